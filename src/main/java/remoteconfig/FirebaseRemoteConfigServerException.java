package remoteconfig;

/**
 * Remote Config server exception with an HTTP status code.
 */
public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {

    /**
     * Stored as given with no range check, so zero, negative or non-HTTP values are kept
     * unchanged.
     */
    private final int httpStatusCode;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * Same as the two-argument form, but also keeps the cause.
     */
    public FirebaseRemoteConfigServerException(int httpStatusCode, String message, Throwable cause) {
        super(message, cause);
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * Returns the HTTP status code.
     *
     * @return The HTTP status code.
     */
    public int getHttpStatusCode() {
        return this.httpStatusCode;
    }
}
