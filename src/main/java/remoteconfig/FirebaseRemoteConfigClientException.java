/*
 * Subclass of FirebaseRemoteConfigException whose constructors pass a message, and optionally a
 * cause, unchanged to the parent.
 */
package remoteconfig;

/**
 * Remote Config client exception.
 */
public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {

    public FirebaseRemoteConfigClientException(String message) {
        super(message);
    }

    public FirebaseRemoteConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }

}
