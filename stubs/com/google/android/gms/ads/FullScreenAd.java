// Stand-in for the Google Mobile Ads SDK: what interstitial and app-open ads share here. Showing
// one opens a full-screen placeholder dialog ("Ad" and a Close button); closing it dismisses the ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd() {
    }

    /** Answers a load: the ad when the unit id is well formed, else the SDK's invalid-request error. */
    public static <T extends FullScreenAd> void answer(String adUnitId, T ad, java.util.function.Consumer<T> loaded,
                                                       java.util.function.Consumer<LoadAdError> failed) {
        LoadAdError error = LoadAdError.check(adUnitId);
        if (error == null) loaded.accept(ad);
        else failed.accept(error);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (shown) {
            handler.post(() -> {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown."));
            });
            return;
        }
        shown = true;
        // The ad is a plain dialog over the caller's activity rather than a separate ad activity
        // as in the SDK, and no click or paid event ever fires.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.rgb(255, 193, 7));
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setTextSize(32);
        content.addView(label);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        handler.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        });
    }
}
