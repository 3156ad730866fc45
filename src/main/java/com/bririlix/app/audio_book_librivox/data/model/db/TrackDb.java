/*
 * Serializable holder for one track's length, title, url, track id and book id, filled only
 * through setters. Unlike TrackDb2, it has no separate id field and no conversion to or from
 * AudioTrack.
 */
package com.bririlix.app.audio_book_librivox.data.model.db;

import java.io.Serializable;

public class TrackDb implements Serializable {
    /**
     * Kept as a String, and nothing here parses it into a duration.
     */
    private String length;
    private String title;
    private String url;
    private int trackId;
    private int bookId;

    public int getBookId() {
        return bookId;
    }

    public String getLength() {
        return length;
    }

    public String getTitle() {
        return title;
    }

    public int getTrackId() {
        return trackId;
    }

    public String getUrl() {
        return url;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
