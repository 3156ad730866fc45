/*
 * Holds the dictionary screen's observable state and runs two independent lookups for a word.
 * search marks both states RUNNING, then fetches a dictionary entry and raw Wikipedia JSON on the
 * io scheduler. Each result is handled on the ui scheduler, so either lookup can finish first.
 * Each lookup ends as SUCCESS, EMPTY or FAILED in its own state field, and a Wikipedia response
 * also makes the navigator load its link. The navigator must therefore be set before the results
 * arrive.
 */
package dictionary;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.Dictionary;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.DictionaryResults;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.Wikipedia;

import org.json.JSONArray;

import base.BaseViewModel;
import app.data.DataSource;
import scheduler.SchedulerProvider;
import app.model.status.Status;

public class DictionaryViewModel extends BaseViewModel<DictionaryView> {
    public ObservableList<DictionaryResults> results = new ObservableArrayList<>();
    public ObservableField<Wikipedia> wikipedia = new ObservableField<>();
    
    public ObservableField<Status> dictionaryState;
    public ObservableField<Status> wikipediaState;
    public ObservableBoolean progressVisible = new ObservableBoolean(true);
    /**
     * Package-private: the fragment fills it from its arguments, then reads it through getWord to
     * build the search URLs.
     */
    ObservableField<String> word;
    /**
     * Stays false until the fragment finds an activity that handles web search.
     */
    public ObservableBoolean webSearchAvailable;
    
    DictionaryViewModel(DataSource dataSource, SchedulerProvider scheduler) {
        super(dataSource, scheduler);

        dictionaryState = new ObservableField<>(Status.EMPTY);
        wikipediaState = new ObservableField<>(Status.EMPTY);
        word = new ObservableField<>();
        webSearchAvailable = new ObservableBoolean(false);
    }

    public void setLoading(boolean flag) {
        AnalyticsTracker.logChangeDictionaryTab(flag);
        progressVisible.set(flag);
    }

    void search(String dictionaryUrl, String wikipediaUrl) {

        dictionaryState.set(Status.RUNNING);
        wikipediaState.set(Status.RUNNING);

        // Both subscriptions go into the composite disposable so they can be disposed together.
        // Their handlers are independent, so a failure in one lookup leaves the other lookup's
        // state untouched.
        getCompositeDisposable().addAll(getDataSource().fetchDictionaryEntry(dictionaryUrl)
                        .subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onDictionaryLoaded, this::onDictionaryError),
                getDataSource().fetchRawJson(wikipediaUrl)
                        .subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onWikipediaLoaded, this::onWikipediaError)
        );
    }

    private void onDictionaryLoaded(Dictionary dictionary)
            throws Exception {
        // Old results are cleared first so a new search never adds to them. A null list and an
        // empty list both end as EMPTY with no results.
        results.clear();
        if (dictionary.getResults() != null) results.addAll(dictionary.getResults());
        dictionaryState.set(dictionary.getResults() == null || dictionary.getResults().size() <= 0
                ? Status.EMPTY : Status.SUCCESS);
    }

    private void onWikipediaLoaded(JSONArray response)
            throws Exception {
        Wikipedia wiki = new Wikipedia();
        // Expects the opensearch shape [query, titles, descriptions, links] with at least one hit.
        // The word comes from the query, and only the first description and link are used.
        if (response.length() == 4 && ((JSONArray) response.get(2)).length() > 0) {
            wiki.setWord(response.get(0).toString());
            wiki.setDefinition(((JSONArray) response.get(2)).get(0).toString());
            wiki.setLink(((JSONArray) response.get(3)).get(0).toString());
            wikipediaState.set(Status.SUCCESS);
        } else {
            wikipediaState.set(Status.EMPTY);
        }

        // The Wikipedia object is published even in the EMPTY case, with no word, definition or
        // link set.
        wikipedia.set(wiki);

        getNavigator().loadUrl(wiki.getLink());
    }

    /*
     *  Error Section
     */

    private void onDictionaryError(Throwable throwable)
            throws Exception {
        // Only the state changes here; the results list keeps whatever an earlier search put
        // there.
        dictionaryState.set(Status.FAILED);
    }

    private void onWikipediaError(Throwable throwable)
            throws Exception {
        wikipediaState.set(Status.FAILED);
    }

    public void onWebSearchClick() {
        getNavigator().onWebSearchClicked();
    }

    public void onCloseClick() {
        getNavigator().onCloseClicked();
    }

    String getWord() {
        return word.get();
    }
}
