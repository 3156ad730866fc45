/*
 * Reads the update settings once, in the constructor, then reports whether the prompt applies and
 * builds it; callers check shouldShow before create. Missing or malformed settings fall back to an
 * empty object, so the prompt does not apply.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.binding.adapters.AppUtils;

/**
 * The update prompt: remote config's update_setting (a JSON object with update_enable,
 * update_version, update_title, update_msg and update_force) asks for it when the installed
 * version code is older than update_version. A forced update closes the app on Later.
 */
public class UpdateDialogHelper {
    private final Activity activity;
    private JSONObject setting;

    public UpdateDialogHelper(Activity activity) {
        this.activity = activity;
        try {
            // A string that is not a JSON object throws here. The empty object that replaces it
            // makes every opt call return its default.
            setting = new JSONObject(FirebaseRemoteConfig.getInstance().getString("update_setting"));
        } catch (JSONException e) {
            setting = new JSONObject();
        }
    }

    public boolean shouldShow() {
        try {
            int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // optBoolean and optInt default to false and 0, so a missing key hides the prompt.
            // With update_version 42, installed code 40 shows the prompt and 42 does not.
            return setting.optBoolean("update_enable") && installed < setting.optInt("update_version");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Dialog create() {
        boolean force = setting.optBoolean("update_force");
        String title = setting.optString("update_title");
        String message = setting.optString("update_msg");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title.isEmpty() ? "New Update Available" : title)
                .setMessage(message.isEmpty() ? "Please update to the latest version." : message)
                .setPositiveButton("Update Now", (d, which) -> AppUtils.openPlayStore(activity))
                .setNegativeButton(force ? "Quit" : "Later", (d, which) -> {
                    // Only a forced update finishes the activity. Otherwise the button just
                    // dismisses the dialog.
                    if (force) activity.finish();
                })
                .create();
        // A forced prompt cannot be closed with back or an outside touch, which leaves Update Now
        // or Quit as the only ways out.
        dialog.setCancelable(!force);
        return dialog;
    }
}
