package com.bririlix.app.audio_book_librivox.data.model.api;

import java.io.Serializable;

/**
 * What the search results screen lists: books of a category (type 0, query = category id), by
 * title (1), by an author (2, author id), by the author of a book (3, book id) or in a language
 * (4, language name). The title is what the screen shows.
 */
public class SearchArgs implements Serializable {
    private final int type;
    private final String query;
    private String title;

    public SearchArgs(int type, String query) {
        this.type = type;
        this.query = query;
    }

    public int getType() {
        return type;
    }

    public String getQuery() {
        return query;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
