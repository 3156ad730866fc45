/*
 * One timed lyric line that Gson maps from the id, start_time and html keys. getStartTime never
 * returns null: it substitutes the text -1 when no start time is set.
 */
package com.bririlix.app.audio_book_librivox.data.model.api;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Lyric implements Serializable {

    @SerializedName("id")
    private long id;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("html")
    private String html;


    public Lyric(long id, String startTime, String html) {
        this.id = id;
        this.startTime = startTime;
        this.html = html;
    }

    public String getHtml() {
        return html;
    }

    public long getId() {
        return id;
    }

    /**
     * Returning -1 as text means LyricDb.fromLyric and other callers never receive null, though
     * the field itself stays null.
     */
    public String getStartTime() {
        if (startTime == null) {
            return "-1";
        }
        return startTime;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
