/*
 * Serializable model of one track with JSON keys title, url, length and anchor. The field
 * listenUrl is reached through getUrl and setUrl, and is read and written under the key "url".
 * Both toJsonString methods build a Gson that serializes only @Expose fields, which here covers
 * all four.
 */
package com.bririlix.app.audio_book_librivox.item;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AudioTrack implements Serializable {
    // Track title
    @Expose
    @SerializedName("title")
    private String title;

    // Track url
    @Expose
    @SerializedName("url")
    private String listenUrl;

    // Track length
    @Expose
    @SerializedName("length")
    private String length;

    @Expose
    @SerializedName("anchor")
    private String anchor;

    // Getter and Setters
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return listenUrl;
    }

    public void setUrl(String url) {
        this.listenUrl = url;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    /**
     * Serializes just this track, building a new Gson on each call.
     */
    public String toJsonString() {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        return gson.toJson(this);
    }

    /**
     * Serializes a whole array into one JSON array with the same settings.
     */
    public static String toJsonString(AudioTrack[] audioTracks) {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        return gson.toJson(audioTracks);
    }
}
