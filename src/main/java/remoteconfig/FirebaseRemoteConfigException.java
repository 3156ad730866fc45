package remoteconfig;

/**
 * Types of errors that can occur during Remote Config operations.
 */
public class FirebaseRemoteConfigException extends com.google.firebase.FirebaseException {

  public FirebaseRemoteConfigException(String message) {
    super(message);
  }

  public FirebaseRemoteConfigException(String message, Throwable cause) {
    // Keeps the underlying cause so callers can inspect the original failure.
    super(message, cause);
  }
}
