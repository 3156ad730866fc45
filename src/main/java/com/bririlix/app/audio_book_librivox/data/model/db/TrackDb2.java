/*
 * Storage form of an audio track. fromTrack copies five fields from an AudioTrack, and
 * toAudioTrack writes the same five into a new AudioTrack. The extra id field exists only in this
 * class.
 */
package com.bririlix.app.audio_book_librivox.data.model.db;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;

import java.io.Serializable;

public class TrackDb2 implements Serializable {
    private String length;
    private String title;
    private String url;
    private int trackId;
    private int bookId;
    /**
     * fromTrack does not set id and toAudioTrack does not read it, so it stays 0 until setId is
     * called and never reaches an AudioTrack.
     */
    private int id;

    /**
     * AudioTrack's id becomes trackId; a null track throws NullPointerException at the first
     * getter.
     */
    public static TrackDb2 fromTrack(AudioTrack track) {
        TrackDb2 db = new TrackDb2 ();
        db.trackId = track.getId();
        db.bookId = track.getBookId();
        db.length = track.getLength();
        db.url = track.getUrl();
        db.title = track.getTitle();
        return db;
    }

    /**
     * trackId goes back into AudioTrack's id, so a round trip keeps the id, bookId, title, length
     * and url.
     */
    public AudioTrack toAudioTrack() {
        AudioTrack track = new AudioTrack();
        track.setId(trackId);
        track.setBookId(bookId);
        track.setTitle(title);
        track.setLength(length);
        track.setUrl(url);
        return track;
    }

    public int getBookId() {
        return bookId;
    }

    public int getId() {
        return id;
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

    public void setId(int id) {
        this.id = id;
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
