package app.binding.adapters;

public final class AppLog {

    /**
     * Does nothing, so calling it has no effect.
     */
    public static void init() {
    }

    public static void logInfo(String message, Object... args) {
        gi.a_2.a(message, args);
    }

    public static void logWarning(String message, Object... args) {
        gi.a_2.b(message, args);
    }

    public static void logDebug(String message, Object... args) {
        gi.a_2.d(message, args);
    }
}
