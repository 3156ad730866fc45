package com.bririlix.app.audio_book_librivox.data.model.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One chapter of a book as the server lists it. The server's tracks carry no book id; callers
 * stamp it before saving.
 */
public class AudioTrack implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("book_id")
    private int bookId;

    @SerializedName("title")
    private String title;

    /** The play time as the server writes it, such as "00:12:34". */
    @SerializedName("length")
    private String length;

    @SerializedName("url")
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
