package startup;

/**
 * Called once by MyApp.onCreate. What the app did here is not in the tree; it does nothing.
 */
public final class AppStartup {
    private AppStartup() {
    }

    public static void init() {
    }
}
