/*
 * Holds the home ads settings: two enable flags and arrays of native and interstitial ads.
 * fromJson logs the raw text, then parses it with a plain Gson that maps fields by name whether or
 * not they carry @Expose, and returns null for malformed JSON.
 */
package com.bririlix.app.audio_book_librivox.homeads.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

import app.binding.adapters.AppLog;

public class HomeAds {
    @Expose
    public boolean isEnableNativeAds;
    @Expose
    public boolean isEnableInterAds;
    @Expose
    public HomeAdsNative[] nativeAds;
    @Expose
    public HomeAdsInterstitial[] intersAds;

    public static HomeAds fromJson(String homeAdsStr) {
        try {
            AppLog.logDebug("HomeAds: parse json: " + homeAdsStr);
            return new Gson().fromJson(homeAdsStr, HomeAds.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
