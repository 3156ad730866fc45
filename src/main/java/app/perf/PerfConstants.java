/*
 * Fixed static constants: a version string, a library name, and a debug flag set to false.
 */
package app.perf;

public final class PerfConstants {

    public static final String versionName;
    public static final Boolean debugEnabled = Boolean.FALSE;
    public static final String libraryName;

    static {
        versionName = "20.3.1";
        libraryName = "FIREPERF";
    }
}
