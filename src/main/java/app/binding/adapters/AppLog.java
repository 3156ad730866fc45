/*
 * Forwards info, warning and debug messages, with their format arguments, to the matching Timber
 * levels.
 */
package app.binding.adapters;

import timber.log.Timber;

public final class AppLog {

    public static void init() {
    }

    public static void logInfo(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void logWarning(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void logDebug(String message, Object... args) {
        Timber.d(message, args);
    }
}
