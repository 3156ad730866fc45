/*
 * Sets each injected field of MainActivity from outside the class, one static setter per field
 * with no checks or logic. It sits in the same package because those fields have package-private
 * access. The values it writes are later read in MainActivity's onCreate, onDestroy,
 * createViewModel and androidInjector.
 */
package com.bririlix.app.audio_book_librivox.ui.main;

import androidx.lifecycle.ViewModelProvider;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import ads.NativeAdManager;
import injector.MapFactory;

// dependency injector setter
public final class MainActivityInjector {

    public static void setAndroidInjector(MainActivity mainActivity, MapFactory<Object> androidInjector) {
        mainActivity.androidInjector = androidInjector;
    }

    public static void setAdLoader(MainActivity mainActivity, BannerAdManager adLoader) {
        mainActivity.adLoader = adLoader;
    }

    public static void setInterstitialManager(MainActivity mainActivity, InterstitialAdManager interstitialManager) {
        mainActivity.interstitialManager = interstitialManager;
    }

    public static void setViewModelFactory(MainActivity mainActivity, ViewModelProvider.Factory viewModelFactory) {
        mainActivity.viewModelFactory = viewModelFactory;
    }

    public static void setBannerManager(MainActivity mainActivity, NativeAdManager bannerManager) {
        mainActivity.bannerManager = bannerManager;
    }
}
