/*
 * Serializable arguments for opening playback. The constructor sets trackId and bookId to -1,
 * typeOpen to 1 and the names to empty strings, and leaves isBookmark false and hasText 0.
 */
package com.bririlix.app.audio_book_librivox.data.model.api;

import java.io.Serializable;

public class ListenArgs implements Serializable {
    public int trackId;
    public int bookId;
    public String bookName;
    public String imageBook;
    public boolean isBookmark;
    public int typeOpen;
    public int hasText;
    public ListenArgs(){
        typeOpen = 1;
        trackId = -1;
        bookId = -1;
        bookName = "";
        imageBook = "";
    }

}
