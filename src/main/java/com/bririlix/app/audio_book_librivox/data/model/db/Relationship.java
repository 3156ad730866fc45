/*
 * Public holder that groups one BookDb with its BookType and with lists of BookAuthor, TrackDb2
 * and BookListenDb entries.
 */
package com.bririlix.app.audio_book_librivox.data.model.db;

import java.util.List;

public class Relationship {
    public BookDb book;
    public BookType bookType;
    public List<BookAuthor> authors;
    public List<TrackDb2> tracks;
    public List<BookListenDb> bookListen;
}
