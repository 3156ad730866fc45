package com.google.firebase.remoteconfig;

/** Test-only: changes a value the Remote Config stand-in answers with, as a fetch would. */
public final class TestRemoteConfig {
    private TestRemoteConfig() {
    }

    public static void set(String key, String value) {
        FirebaseRemoteConfig.getInstance().defaults.put(key, value);
    }
}
