package launch.hooks;

import android.app.Activity;

/**
 * Runs before MainActivity's super.onCreate. What the app did here is not in the tree; it does
 * nothing.
 */
public final class LaunchHook {
    private LaunchHook() {
    }

    public static void process(Activity activity) {
    }
}
