package com.bririlix.app.audio_book_librivox.data.model.db;

/**
 * Row of book_author: links a book to one of its authors.
 */
public class BookAuthor {
    private int id;
    private final int bookId;
    private final int authorId;

    public BookAuthor(int bookId, int authorId) {
        this.bookId = bookId;
        this.authorId = authorId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public int getAuthorId() {
        return authorId;
    }
}
