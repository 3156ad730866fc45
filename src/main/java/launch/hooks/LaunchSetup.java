package launch.hooks;

import android.app.Activity;

/**
 * Runs before MainActivity's super.onCreate, after LaunchHook. What the app did here is not in
 * the tree; it does nothing.
 */
public final class LaunchSetup {
    private LaunchSetup() {
    }

    public static void apply(Activity activity) {
    }
}
