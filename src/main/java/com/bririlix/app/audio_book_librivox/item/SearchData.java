/*
 * Describes one search: a display title, the query text, a search type from the SEARCH_ constants
 * and an optional source book. createTaskGetAudioBooks turns it into a GetAudioBooksTask, and
 * saveSearchData and restoreFromBundle store and read it in a Bundle under one shared key.
 */
package com.bririlix.app.audio_book_librivox.item;

import android.content.Context;
import android.os.Bundle;

import com.bririlix.app.audio_book_librivox.task.GetAudioBooksTask;

import java.io.Serializable;

public class SearchData implements Serializable {
    public static final int SEARCH_TITLE = 1;
    public static final int SEARCH_CATEGORY = 2;
    public static final int SEARCH_AUTHOR = 3;
    public static final int SEARCH_ADVANCE = 4;

    private AudioBook bookRef;
    private String searchTitle;
    private String query;
    private int searchType;

    public SearchData() {
    }

    public SearchData(String searchTitle, String query, int searchType, AudioBook bookRef) {
        this.searchTitle = searchTitle;
        this.query = query;
        this.searchType = searchType;
        this.bookRef = bookRef;
    }

    public GetAudioBooksTask createTaskGetAudioBooks(Context context) {
        GetAudioBooksTask loader = null;
        // The query goes into one of five string arguments by type: title and any unknown type use
        // the first, author the second, category the fourth and advanced the fifth, with the rest
        // empty. The no-argument constructor leaves type 0, so it takes the default.
        switch (searchType) {
            default:
                loader = new GetAudioBooksTask(context, query, "", "", "", "");
                break;
            case 2:
                loader = new GetAudioBooksTask(context, "", "", "", query, "");
                break;
            case 3:
                loader = new GetAudioBooksTask(context, "", query, "", "", "");
                break;
            case 4:
                loader = new GetAudioBooksTask(context, "", "", "", "", query);
                break;
        }
        return loader;
    }

    // save instance sate
    public void saveSearchData(Bundle state) {
        state.putSerializable("search_data", this);
    }

    // restore search data from bundle
    public static SearchData restoreFromBundle(Bundle state) {
        // Returns null when nothing was saved under "search_data".
        return (SearchData) state.getSerializable("search_data");
    }

    // Getter
    public String getSearchTitle() {
        return searchTitle;
    }

    public String getQuery() {
        return query;
    }

    public AudioBook getBookRef() {
        return bookRef;
    }

    public int getSearchType() { // 1: search title
        return searchType;
    }
}
