package com.bririlix.app.audio_book_librivox.data.model.db;

/**
 * Row of book_type: puts a book on one of the library's lists (BookDb.BOOK_TYPE: bookmarked,
 * reading, completed).
 */
public class BookType {
    private int id;
    private int bookId;
    private int type;

    public static BookType fromData(int bookId, int type) {
        BookType bookType = new BookType();
        bookType.bookId = bookId;
        bookType.type = type;
        return bookType;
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

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
