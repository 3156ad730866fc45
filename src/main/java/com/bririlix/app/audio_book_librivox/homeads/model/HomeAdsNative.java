/*
 * One native ad entry inside HomeAds.nativeAds; fields are filled from JSON keys spelled exactly
 * as named, with id and position read as integers.
 */
package com.bririlix.app.audio_book_librivox.homeads.model;

import com.google.gson.annotations.Expose;

public class HomeAdsNative {
    @Expose
    public int id;
    @Expose
    public String title;
    @Expose
    public String desc;
    @Expose
    public String imgIcon;
    @Expose
    public String imgFeature;
    @Expose
    public String actionTitle;
    @Expose
    public String playStore_link;
    @Expose
    public String pid;
    @Expose
    public int position;
}
