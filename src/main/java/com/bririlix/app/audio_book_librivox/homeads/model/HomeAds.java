package com.bririlix.app.audio_book_librivox.homeads.model;

import com.google.gson.Gson;
import com.google.gson.t;
import com.google.gson.annotations.Expose;
import com.bririlix.app.audio_book_librivox.utils.Logs;

public class HomeAds {
    @Expose
    public boolean isEnableNativeAds;
    @Expose
    public boolean isEnableInterAds;
    @Expose
    public HomeAdsNative[] nativeAds;
    @Expose
    public HomeAdsInterstitial[] intersAds;

    /**
     * Returns null when parsing throws, so callers must handle null. With Gson, a null or empty
     * string also yields null.
     */
    public static HomeAds fromJson(String homeAdsStr) {
        try {
            Logs.debug("HomeAds", "parse json: " + homeAdsStr);
            // A plain Gson instance does not enforce @Expose, so every field is read.
            return new Gson().fromJson(homeAdsStr, HomeAds.class);
        } catch (t e) {
            e.printStackTrace();
            return null;
        }
    }
}
