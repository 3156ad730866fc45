package app.model.config;

import com.google.firebase.messaging.g0_2;

import y9.d_2;

public final class Settings {
  /**
   * Built once with no config set, so its getConfig() returns null.
   */
  private static final Settings defaultInstance = newBuilder().build();
  private final Config config;

  Settings(Config config) {
    this.config = config;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @d_2(tag = 1)
  public Config getConfig() {
    return config;
  }

  public byte[] toByteArray() {
    return g0_2.a(this);
  }

  public static final class Builder {
    /**
     * Stays null unless setConfig is called; build() passes it through unchanged, null included.
     */
    private Config config = null;

    Builder() {
    }

    public Settings build() {
      return new Settings(config);
    }

    public Builder setConfig(Config config) {
      this.config = config;
      return this;
    }
  }
}
