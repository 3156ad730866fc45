/*
 * Saved playback position within a book. fromData records the book and track ids, the position and
 * the display names. It also stamps date with System.currentTimeMillis, which is milliseconds
 * since the Unix epoch at creation.
 */
package com.bririlix.app.audio_book_librivox.data.model.db;

import java.io.Serializable;

public class BookReading implements Serializable {
    private int bookId;
    private int trackId;
    private int currentPosition;
    private long date;
    private String bookName;
    private String trackName;
    /**
     * fromData never sets id, so it stays 0 until setId is called.
     */
    private int id;

    /**
     * The position is kept as given, with no range check. The date cannot be passed in here and
     * always reflects the time of the call, though setDate can overwrite it later.
     */
    public static BookReading fromData(int bookId, int trackId, int currentPosition, String bookName, String trackName) {
        BookReading reading = new BookReading();
        reading.bookId = bookId;
        reading.trackId = trackId;
        reading.currentPosition = currentPosition;
        reading.bookName = bookName;
        reading.trackName = trackName;
        reading.date = System.currentTimeMillis();
        return reading;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public long getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public int getTrackId() {
        return trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }
}
