/*
 * Records a book id together with a type string and a creation timestamp. fromData sets date from
 * TimeUtils.currentUtcTimestamp at the moment it is called, so each call gets a new timestamp.
 */
package com.bririlix.app.audio_book_librivox.data.model.db;

import java.io.Serializable;

import app.binding.adapters.TimeUtils;

public class BookListenDb implements Serializable {

    private int bookId;
    private String type;
    private String date;

    /**
     * type is stored as given, with no check against any set of allowed values.
     */
    public static BookListenDb fromData(int bookId, String type) {
        BookListenDb db = new BookListenDb();
        db.bookId = bookId;
        db.type = type;
        db.date = TimeUtils.currentUtcTimestamp();
        return db;
    }

    public int getBookId() {
        return bookId;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String type) {
        this.type = type;
    }
}
