/*
 * On launch, shows the splash layout and starts a remote configuration request whose completion
 * callback decides where the user goes next. The callback reads a JSON object stored under
 * "update_setting" and picks one of three outcomes: a dialog pointing to another app's store page,
 * a dialog pointing to this app's own store listing, or straight on to MainActivity. Parsing or
 * package-lookup failures fall back to MainActivity. In each dialog, the force flag decides
 * whether the second button quits or continues into the app.
 */
package com.bririlix.app.audio_book_librivox.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.e;

import com.google.android.gms.e.c;
import com.google.android.gms.e.g;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.d.a;
import com.google.firebase.d.f;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends e {

    /**
     * Assigned in fetchRemoteConfig before the request starts; the completion callback and
     * checkAppVersion read it later, so checkAppVersion depends on fetchRemoteConfig having run
     * first.
     */
    private a remoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        fetchRemoteConfig();
    }

    private void fetchRemoteConfig() {
        remoteConfig = a.a();
        f configSettings = new f.a()
                .a(false)
                .a();
        remoteConfig.a(R.xml.remote_config_defaults);
        remoteConfig.a(configSettings);
        long cacheExpiration = 1800;
        // no caching while developer mode is on
        if (remoteConfig.c().a().a())
            cacheExpiration = 0;
        // The listener is registered against this activity, and its callback is the only place
        // that moves the user off the splash screen.
        remoteConfig.a(cacheExpiration).a(this, new c<Void>() {
            @Override
            public void a(g<Void> task) {
                // remoteConfig.b() is called only when task.b() is true, but checkAppVersion runs
                // either way, reading whatever values remoteConfig holds at that point, including
                // those loaded from remote_config_defaults.
                if (task.b()) {
                    remoteConfig.b();
                }
                // A malformed JSON string, a missing key or a failed package lookup all land in
                // this catch. It prints and reports the exception, then continues to MainActivity
                // so the app does not stop on the splash screen.
                try {
                    checkAppVersion();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.a(e);
                    openMainActivity();
                }
            }
        });
    }

    private void checkAppVersion() throws PackageManager.NameNotFoundException, JSONException {
        JSONObject jsonObject = new JSONObject(remoteConfig.b("update_setting"));
        // The switch-app branch takes precedence: when switch_app_enable is true, update_version
        // is never read and no version comparison happens.
        if (jsonObject.getBoolean("switch_app_enable")) {
            showSwitchAppDialog(jsonObject.getString("switch_app_title"), jsonObject.getString("switch_app_msg"), jsonObject.getString("switch_app_package"), jsonObject.getBoolean("switch_app_force"));
        } else {
            int onlineVersion = jsonObject.getInt("update_version");
            int currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // Both conditions must hold for the update dialog. For example, installed versionCode
            // 12 with update_version 15 but update_enable false falls through to MainActivity.
            if (currentVersion < onlineVersion && jsonObject.getBoolean("update_enable")) {
                showUpdateDialog(jsonObject.getString("update_title"), jsonObject.getString("update_msg"), jsonObject.getBoolean("update_force"));
            } else {
                openMainActivity();
            }
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing the splash means pressing back from MainActivity does not return here.
        SplashActivity.this.finish();
    }

    /**
     * Null or empty title and message are replaced with fixed English text. When force is true,
     * the second button reads "Quit" and the dialog cannot be dismissed by back or an outside tap,
     * so the user must pick a button.
     */
    private void showSwitchAppDialog(String title, String message, final String packageName, final boolean force) {
        if (message == null || message.length() == 0) {
            message = "Please update to the latest version.";
        }
        if (title == null || title.length() == 0) {
            title = "New Update Available";
        }
        String laterBtn = force ? "Quit" : "Later";
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(message).setTitle(title);
        dialog.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The splash finishes before the store page is opened, so coming back does not
                // show this dialog again.
                SplashActivity.this.finish();
                AppUtils.openAppPage(SplashActivity.this, packageName, "librivox", "switch_update");
            }
        });
        dialog.setNegativeButton(laterBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (force) {
                    SplashActivity.this.finish();
                } else {
                    openMainActivity();
                }
            }
        });
        AlertDialog alert11 = dialog.create();
        // Only the forced variant blocks back presses and outside taps; the optional one can still
        // be dismissed that way.
        if (force) {
            alert11.setCancelable(false);
            alert11.setCanceledOnTouchOutside(false);
        }
        alert11.show();
    }

    /**
     * Unlike showSwitchAppDialog, empty title or message is not replaced, and the dialog is
     * non-cancellable whatever force is. Update Now opens this app's own listing rather than
     * another package's.
     */
    public void showUpdateDialog(String title, String message, final boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(false);
        final String laterBtn = force ? "Quit" : "Later";
        builder.setMessage(message);
        builder.setPositiveButton("Update Now",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SplashActivity.this.finish();
                        openPlayStore();
                    }
                });
        builder.setNegativeButton(laterBtn,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (force) {
                            SplashActivity.this.finish();
                        } else {
                            openMainActivity();
                        }
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    private void openPlayStore() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
