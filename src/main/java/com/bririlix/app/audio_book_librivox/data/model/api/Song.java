/*
 * Serializable playback item for one track of a book, whose equality and hashing depend only on
 * trackId.
 */
package com.bririlix.app.audio_book_librivox.data.model.api;

import java.io.Serializable;

public class Song implements Serializable {
    public int trackId;
    public int bookId;
    public String nameTrack;
    public String bookName;
    public String length;
    public String audio;
    public String image;
    public int hasText;

    public Song(int trackId, int bookId, String nameTrack, String bookName, String length, String audio, String image, int hasText) {
        this.trackId = trackId;
        this.bookId = bookId;
        this.nameTrack = nameTrack;
        this.bookName = bookName;
        this.length = length;
        this.audio = audio;
        this.image = image;
        this.hasText = hasText;
    }

    /**
     * Builds an item with only trackId set. Because equals ignores every other field, this is
     * enough to find or remove an equal Song in a collection.
     */
    public Song(int trackId) {
        this.trackId = trackId;
    }


    /**
     * Two songs with the same trackId but different titles or audio compare equal, and hashCode
     * returns trackId so hash-based sets and maps agree with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Song) {
            Song item = (Song) obj;
            return trackId == item.trackId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return trackId;
    }
}
