// Stand-in for Firebase Remote Config (its backend cannot be had): the fetch constant the app's
// settings class reads.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    /** Twelve hours, the default minimum interval between fetches. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;

    private ConfigFetchHandler() {
    }
}
