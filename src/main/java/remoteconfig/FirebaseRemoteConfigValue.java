/*
 * Reads one config value as a string, long, double or boolean, and reports its source.
 */
package remoteconfig;

public interface FirebaseRemoteConfigValue {
  String asString();

  long asLong() throws IllegalArgumentException;

  double asDouble() throws IllegalArgumentException;

  boolean asBoolean() throws IllegalArgumentException;

  int getSource();
}
