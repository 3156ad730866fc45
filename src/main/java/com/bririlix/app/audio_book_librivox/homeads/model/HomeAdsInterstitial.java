/*
 * One interstitial ad entry inside HomeAds.intersAds; Gson fills each field from the JSON key of
 * the same name, and nRate is kept as text.
 */
package com.bririlix.app.audio_book_librivox.homeads.model;

import com.google.gson.annotations.Expose;

public class HomeAdsInterstitial {
    @Expose
    public int id;
    @Expose
    public String title;
    @Expose
    public String nRate;
    @Expose
    public String shortDesc;
    @Expose
    public String noTitle;
    @Expose
    public String desc;
    @Expose
    public String imgIcon;
    @Expose
    public String imgFeature;
    @Expose
    public String actionTitle;
    @Expose
    public String pid;
}
