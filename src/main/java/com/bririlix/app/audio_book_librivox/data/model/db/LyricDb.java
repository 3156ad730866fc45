/*
 * Storage form of one lyric line tied to a track. fromLyric copies a Lyric and attaches the
 * trackId passed in, and this class has no conversion in the other direction.
 */
package com.bririlix.app.audio_book_librivox.data.model.db;

import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;

public class LyricDb{
    private int trackId;
    private int id;
    private String startTime;
    private String sentence;

    /**
     * The long id is narrowed by a cast that keeps only its low 32 bits, so an id above
     * Integer.MAX_VALUE changes value. startTime comes from getStartTime, so a missing time is
     * stored as the text -1 rather than null, and html is stored as sentence.
     */
    public static LyricDb fromLyric(int trackId, Lyric lyric) {
        LyricDb db = new LyricDb();
        db.id = (int)lyric.getId();
        db.trackId = trackId;
        db.startTime = lyric.getStartTime();
        db.sentence = lyric.getHtml();
        return db;
    }
    public int getId() {
        return id;
    }

    public String getSentence() {
        return sentence;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }
}
