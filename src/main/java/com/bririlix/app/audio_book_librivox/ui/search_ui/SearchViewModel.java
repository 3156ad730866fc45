/*
 * Holds the search screen state and reads and writes the stored search history through the data
 * source. recentSearches is the in-memory copy the screen shows.
 */
package com.bririlix.app.audio_book_librivox.ui.search_ui;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import base.BaseViewModel;
import app.data.DataSource;
import scheduler.SchedulerProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SearchViewModel extends BaseViewModel<SearchView> {
    // Whether voice search is available
    public ObservableBoolean enabled = new ObservableBoolean(true);
    public final ObservableList<String> recentSearches = new ObservableArrayList<>();

    SearchViewModel(DataSource dataSource, SchedulerProvider scheduler) {
        super(dataSource, scheduler);
    }

    public void requestVoiceSearch() {
        // Calls the navigator that the fragment registers in onCreate.
        getNavigator().startVoiceSearch();
    }

    /**
     * A repeated query is swapped with the first entry, so history [a, b, c] plus c becomes [c, b,
     * a]. A new query is prepended, so adding d gives [d, a, b, c]. Only the stored history
     * changes here; recentSearches is refreshed by loadHistory.
     */
    void addToHistory(String query) {
        String[] history = getDataSource().getSearchHistory();
        ArrayList<String> queryList = new ArrayList<>(Arrays.asList(history));
        int index = queryList.indexOf(query);
        if (index >= 0) {
            Collections.swap(queryList, 0, index);
        } else {
            queryList.add(0, query);
        }
        getDataSource().setSearchHistory(queryList.toArray(new String[0]));
    }

    /**
     * Empties both the stored history and the list shown on screen.
     */
    void clearHistory() {
        getDataSource().setSearchHistory(new String[0]);
        recentSearches.clear();
    }

    void loadHistory() {
        // Clearing first keeps repeated calls from appending the same history twice.
        recentSearches.clear();
        String[] history = getDataSource().getSearchHistory();
        recentSearches.addAll(Arrays.asList(history));
    }
}
