/*
 * Loads and shows a Google Mobile Ads app-open ad whenever MainActivity resumes. The constructor
 * starts the first load, registers the instance for activity lifecycle callbacks and adds it as an
 * observer of the process lifecycle. onActivityResumed hands MainActivity to showAdIfAvailable,
 * which shows the held ad only when none is showing and the configured delay has passed; otherwise
 * it may start a load. appOpenAd, isLoading and isShowing are shared between the load and
 * full-screen callbacks, and each dismissal or show failure drops the used ad and starts the next
 * load, so at most one ad is held at a time.
 */
package com.bririlix.app.audio_book_librivox.utils.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import app.binding.adapters.AppLog;

public class OpenAdManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private final String tag = "OpenAdManager";

    private AppOpenAd appOpenAd = null;
    private boolean isLoading = false;

    private boolean isShowing = false;

    private final String adUnitId;

    private final Context context;

    public OpenAdManager(Application myApplication, String appOpenAdUnit) {
        super();
        this.adUnitId = appOpenAdUnit;
        this.context = myApplication;
        // Loading starts before the callbacks are registered, so an ad may already be ready for
        // the first MainActivity resume.
        loadAd();
        AppLog.logInfo("%s - Ad open unit id %s", tag, adUnitId);
        myApplication.registerActivityLifecycleCallbacks(this);

        // Get a ProcessLifecycleOwner
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Compares the stored last-view time in milliseconds with the remote config value
     * time_delay_inter, read as seconds: a stored 10,000 with a delay of 30 requires the current
     * time to exceed 40,000. With no stored value, the default 0 makes the gap the whole current
     * epoch time. Nothing in this class writes the stored key.
     */
    private boolean isDelayElapsed(){
         SharedPreferences settings = context.getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE);
         long pref_time_view_before = settings.getLong("PREF_KEY_TIME_VIEW_BEFORE", 0);
         long currentTime = System.currentTimeMillis();
        return currentTime - pref_time_view_before > FirebaseRemoteConfig.getInstance().getLong("time_delay_inter") * 1000L;
    }

    /**
     * Load an app open ad.
     */
    private void loadAd() {
        // Do not load an ad if there is an unused ad or one is already loading.
        if (isLoading || isAdAvailable() || context == null) {
            AppLog.logInfo("%s - Cannot load ad at this time", tag);
            return;
        }

        // Set before the asynchronous request so that calls arriving while it runs return at the
        // guard above; both load callbacks clear it.
        isLoading = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                context,
                adUnitId,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                        OpenAdManager.this.appOpenAd = appOpenAd;
                        isLoading = false;
                        AppLog.logInfo("%s - onAdLoaded.", tag);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // appOpenAd stays null after a failure, so the next showAdIfAvailable call
                        // that passes the delay check retries the load.
                        isLoading = false;
                        AppLog.logInfo("%s - onAdFailedToLoad: %s", tag, loadAdError.getMessage());
                    }
                });
    }

    /**
     * Check if ad exists and can be shown.
     */
    private boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Show the ad if one isn't already showing.
     */
    private void showAdIfAvailable(Activity activity) {
        AppLog.logInfo("%s - Show ad if available", tag);
        // If the app open ad is already showing, do not show the ad again.
        if (isShowing) {
            AppLog.logInfo("%s - The app open ad is already showing.", tag);
            return;
        }

        // Checked before availability, so while the delay has not passed, no load is started here
        // either.
        if(!isDelayElapsed()){
            AppLog.logInfo("%s - The app open ad is not enough time to show.", tag);
            return;
        }

        // If the app open ad is not available yet, load one
        if (!isAdAvailable()) {
            AppLog.logInfo("%s - The app open ad is not ready yet.", tag);
            loadAd();
            return;
        }

        AppLog.logInfo("%s - Will show ad.", tag);

        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the ad before loadAd lets its isAdAvailable guard pass, so a
                        // fresh ad is requested.
                        appOpenAd = null;
                        isShowing = false;
                        AppLog.logInfo("%s - onAdDismissedFullScreenContent.", tag);
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        appOpenAd = null;
                        isShowing = false;
                        AppLog.logInfo("%s - onAdFailedToShowFullScreenContent: %s",  tag, adError.getMessage());
                        loadAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The shown ad is kept until dismissal or failure; isShowing was already
                        // set before show().
                        AppLog.logInfo("%s - onAdShowedFullScreenContent.", tag);
                    }
                });
        // Set before show() so that a resume reaching this method while the ad is up returns at
        // the isShowing check.
        isShowing = true;
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        AppLog.logInfo("%s - Activity Created %s", tag, activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AppLog.logInfo("%s - Activity Destroyed %s", tag, activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AppLog.logInfo("%s - Activity Paused %s", tag, activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AppLog.logInfo("%s - Activity Resumed %s", tag, activity.getLocalClassName());
        // Only MainActivity resumes can show an ad; the other lifecycle callbacks below just log.
        if(activity instanceof MainActivity) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        AppLog.logInfo("%s - Activity Started %s", tag, activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        AppLog.logInfo("%s - Activity Stopped %s", tag, activity.getLocalClassName());
    }

}
