package utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system download manager, which downloadSong hands the files to: whether the user has
 * disabled it, and its settings page to enable it again.
 */
public final class DownloadManagerHelper {
    private static final String PACKAGE = "com.android.providers.downloads";

    private DownloadManagerHelper() {
    }

    public static boolean isEnabled(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(PACKAGE);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // Not installed as a package of its own on this device: the framework serves it.
            return true;
        }
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
