package com.bririlix.app.audio_book_librivox.data.model.api;

import java.io.Serializable;

/**
 * What the book details screen opens with: the book's id, and its title and cover to show while
 * the details load.
 */
public class BookDetailsArgs implements Serializable {
    private final int bookId;
    private final String title;
    private final String image;

    public BookDetailsArgs(int bookId, String title, String image) {
        this.bookId = bookId;
        this.title = title;
        this.image = image;
    }

    public int getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
