/*
 * Loads and shows full-screen interstitial ads, gated by Remote Config flags, a remove-ads setting
 * and a minimum gap between showings. init must run first. preload then fetches one ad into a
 * single cached slot and retries a limited number of times on failure. showAd either shows the
 * cached ad or runs the caller's action straight away. Showing clears the slot and records the
 * time in settings, and dismissal starts the next preload. The caller's action runs once the ad is
 * dismissed, fails to show, or is skipped.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bririlix.app.audio_book_librivox.AnalyticsTracker;

import app.binding.adapters.AppLog;
import app.binding.adapters.StringUtils;
import app.settings.SettingsStore;

public class InterstitialAdManager {
    @SuppressLint("StaticFieldLeak")
    private static InterstitialAdManager instance;
    /**
     * Cached ad ready to show. A successful load sets it, and it is cleared on load failure or
     * once the ad opens, so a shown ad is not offered again.
     */
    private InterstitialAd interstitialAd;
    private Context context;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Counts consecutive load failures since the last success; only a successful load resets it.
     */
    private int retryCount = 0;
    private SettingsStore prefs;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    private void loadAd() {
        String adsID = remoteConfig.getString("mediation_inter");
        if (StringUtils.isBlank(adsID)) return;
        try {
            AppLog.logInfo("Admob Interstitial loading with id = " + adsID);
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, adsID, adRequest, new InterstitialAdLoadCallback() {
                private void retryLoad() {
                    preload();
                }
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    super.onAdLoaded(ad);
                    AnalyticsTracker.logInterstitialLoadSuccess();
                    AppLog.logInfo("Admob Interstitial loaded");
                    interstitialAd = ad;
                    retryCount = 0;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    interstitialAd = null;
                    try {
                        AnalyticsTracker.logInterstitialLoadFailed(String.valueOf(loadAdError.getCode()));
                        AppLog.logInfo("Admob Interstitial failed to load");
                        retryCount++;
                        // Retries once: the first failure (count 1) schedules another preload
                        // after 5 s, and the second (count 2) stops. Because only success resets
                        // the count, later failures schedule no retry until a load succeeds.
                        if (retryCount < 2) {
                            // new Handler() binds to the looper of the thread running this
                            // callback. The retry goes through preload, so the remove-ads and
                            // enable checks are applied again.
                            new Handler().postDelayed(this::retryLoad, 5000);
                        }
                    }
                    catch (Exception e) {
                        AnalyticsTracker.logError(e);
                    }
                }
            });
        }
        catch (Exception e) {
            AnalyticsTracker.logError(e);
        }
    }

    public void init(Context context, SettingsStore prefs) {
        this.context = context;
        this.prefs = prefs;
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Checks remove-ads first and then the inters_enable flag; either one blocks loading.
     */
    public void preload() {
        if (prefs.isRemoveAds()) return;
        if (remoteConfig.getBoolean("inters_enable")) {
            loadAd();
        }
    }

    public void showAd(Activity activity, Runnable action) {
        if (prefs.isRemoveAds()) {
            action.run();
            return;
        }
        // If reading the last show time fails, it falls back to 0, which makes the gap very large
        // and lets the ad through.
        long timeViewBefore;
        try {
            timeViewBefore = prefs.getTimeViewBefore();
        }
        catch (Exception e) {
            timeViewBefore = 0;
        }
        long timeDelay = System.currentTimeMillis() - timeViewBefore;
        // time_delay_inter is in seconds. With a value of 60 and a last show 30 s ago, 30000 <
        // 60000, so the action runs with no ad.
        if (timeDelay < (remoteConfig.getLong("time_delay_inter") * 1000)) {
            action.run();
            return;
        }
        // Logged for every attempt that passes the gates above, whether or not an ad is ready.
        AnalyticsTracker.logInterstitialClickToShow();
        if (interstitialAd != null) {
            // The callback is set before show so no show or failure event comes before it.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    AppLog.logInfo("Admob Interstitial closed");
                    // Starts loading the next ad as soon as this one closes; the action is posted
                    // to run 200 ms later instead of running inline.
                    preload();
                    if (action != null) {
                        new Handler().postDelayed(action, 200);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (action != null) action.run();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    AnalyticsTracker.logInterstitialShow();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    AppLog.logInfo("Admob Interstitial opened");
                    // The time is recorded when the ad actually opens, and the gap check above
                    // measures from it; a failed show leaves it unchanged.
                    prefs.setTimeViewBefore(System.currentTimeMillis());
                    // Clears the slot so that a later showAd loads a new ad instead of reusing
                    // this one.
                    interstitialAd = null;
                }
            });
            interstitialAd.show(activity);
        }
        else {
            // With no ad ready, one is requested for next time and the action continues without
            // waiting.
            preload();
            action.run();
        }
    }
}
