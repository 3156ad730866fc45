package remoteconfig;

/**
 * Defines configuration options for Remote Config.
 */
public class FirebaseRemoteConfigSettings {

  private final long fetchTimeoutInSeconds;
  private final long minimumFetchIntervalInSeconds;

  /**
   * Values are copied when build runs, so later changes to the builder do not alter settings
   * already built.
   */
  private FirebaseRemoteConfigSettings(Builder builder) {
    this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
    this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
  }

  /**
   * Returns the network connection timeout in seconds.
   */
  public long getFetchTimeoutInSeconds() {
    return fetchTimeoutInSeconds;
  }

  /**
   * Returns the minimum interval for fetch operations in seconds.
   */
  public long getMinimumFetchIntervalInSeconds() {
    return minimumFetchIntervalInSeconds;
  }

  /**
   * Builder for {@link FirebaseRemoteConfigSettings}.
   */
  public static class Builder {
    /**
     * Used when the setter is never called.
     */
    private long fetchTimeoutInSeconds = 60L;
    /**
     * Default interval comes from a shared constant and is kept unless the setter is called.
     */
    private long minimumFetchIntervalInSeconds = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

    /**
     * Sets the timeout for remote config client's network requests.
     * Default timeout is 60 seconds. Timeout should be a non-negative number.
     */
    public Builder setFetchTimeoutInSeconds(long fetchTimeoutInSeconds)
        throws IllegalArgumentException {
      // Zero is accepted; only negatives are rejected, and then the builder keeps its previous
      // value.
      if (fetchTimeoutInSeconds < 0) {
        throw new IllegalArgumentException(
            String.format(
                "Fetch connection timeout has to be a non-negative number. "
                    + "%d is an invalid argument",
                fetchTimeoutInSeconds));
      }
      this.fetchTimeoutInSeconds = fetchTimeoutInSeconds;
      return this;
    }

    /**
     * Sets the minimum interval for fetch operations in seconds.
     * The interval should be a non-negative number.
     */
    public Builder setMinimumFetchIntervalInSeconds(long minimumFetchIntervalInSeconds) {
      // Same rule as the timeout: zero passes, negatives throw and leave the builder unchanged.
      if (minimumFetchIntervalInSeconds < 0) {
        throw new IllegalArgumentException(
            "Minimum interval between fetches has to be a non-negative number. "
                + minimumFetchIntervalInSeconds
                + " is an invalid argument");
      }

      this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
      return this;
    }

    /**
     * Creates a {@link FirebaseRemoteConfigSettings} instance containing the settings defined on
     * this builder.
     */
    public FirebaseRemoteConfigSettings build() {
      // Each call returns a new independent instance, so one builder can produce several settings
      // objects.
      return new FirebaseRemoteConfigSettings(this);
    }
  }
}
