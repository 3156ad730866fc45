/*
 * Starts the app process. onCreate runs, in this order, injection, local logging, open-ad setup,
 * AppStartup, Mobile Ads, the analytics tracker, vector-resource support and finally the stored
 * night mode. The open-ad step and the night-mode step both read the same librivox_audio_pref
 * preferences file. Because AnalyticsTracker.initialize runs here, analytics events are only sent
 * once onCreate has passed that call.
 */
package com.bririlix.app.audio_book_librivox;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bririlix.app.audio_book_librivox.utils.ads.OpenAdManager;

import androidx.appcompat.app.AppCompatDelegate;

import injector.AndroidInjector;
import injector.MapFactory;
import injector.HasAndroidInjector;

import app.di.DaggerAppComponent;
import startup.AppStartup;
import app.binding.adapters.AppLog;
import app.binding.adapters.AppUtils;

import java.util.Locale;
import java.util.Map;

/**
 * Exposes androidInjector through androidInjector(). The field is set during onCreate, so
 * androidInjector() returns null until then.
 */
public class MyApp extends Application implements HasAndroidInjector {
    /**
     * Package-private so that MyAppInjector, in the same package, can assign it during injection.
     */
    MapFactory<Object> androidInjector;

    /**
     * Called by Mobile Ads once its initialization completes. It writes one log line per adapter
     * with the adapter's description and latency, formatted with the device's default locale.
     */
    private static void logAdapterStatuses(InitializationStatus status) {
        Map<String, AdapterStatus> adapterStatusMap = status.getAdapterStatusMap();
        for (String adapterClass : adapterStatusMap.keySet()) {
            AdapterStatus adapterStatus = adapterStatusMap.get(adapterClass);
            AppLog.logInfo(
                    String.format(
                            Locale.getDefault(),
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass,
                            adapterStatus.getDescription(),
                            adapterStatus.getLatency()));
        }
    }

    private void initOpenAdManager() {
        SharedPreferences pref = getSharedPreferences("librivox_audio_pref", MODE_PRIVATE);
        // the stored flag is read, but ads stay disabled either way
        //noinspection ConstantConditions
        boolean isRemoveAds = pref.getBoolean("PREF_KEY_IS_REMOVE_ADS", false)
                || true;
        if (!isRemoveAds) {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String openAdUnitId = remoteConfig.getString("admob_ad_open");
            if (openAdUnitId.isEmpty()) {
                openAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
            }
            new OpenAdManager(this, openAdUnitId);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs right after super.onCreate, before any other startup step, so
        // androidInjector is set before anything calls androidInjector().
        DaggerAppComponent.builder().application(this).build().inject(this);
        AppLog.init();
        initOpenAdManager();
        AppStartup.init();
        // Initialization is asynchronous; onCreate does not wait for it, and logAdapterStatuses
        // runs when it finishes.
        MobileAds.initialize(this, MyApp::logAdapterStatuses);
        AnalyticsTracker.initialize(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (AppUtils.isNougatOrLater()) {
            SharedPreferences pref = getSharedPreferences("librivox_audio_pref", MODE_PRIVATE);
            // The stored int is passed straight to setDefaultNightMode, so it must be one of
            // AppCompatDelegate's night-mode constants; 1 is used when nothing has been stored.
            int theme = pref.getInt("PREF_KEY_THEME_MODE", 1);
            AppCompatDelegate.setDefaultNightMode(theme);
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
