/*
 * Loads the items for one tab into the observable items list, choosing the source by tabIndex and
 * falling back when a source fails. For tab 0 it requests categories from the data source and
 * saves a successful reply. If that request fails, it reads saved categories, then a bundled asset
 * file. For other tabs it uses a JSON language list cached in shared preferences, or else requests
 * the list and caches the reply, falling back to a bundled asset. Each successful source clears
 * and refills items and resets the loading and error flags. Rx work runs on the io scheduler and
 * delivers on the ui scheduler, and each subscription is held in the composite disposable.
 */
package ui.category;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import app.data.DataSource;
import app.binding.adapters.AppLog;
import app.binding.adapters.LibrivoxFiles;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.data.model.api.Category;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import base.BaseViewModel;
import scheduler.SchedulerProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class CategoryViewModel<T> extends BaseViewModel<ContextHolder> {

    /**
     * Holds Category or String elements depending on tabIndex. Every fill uses an unchecked cast,
     * so callers test element types, as CategoryFragment does.
     */
    public final ObservableList<T> items = new ObservableArrayList<>();

    /**
     * 0 selects categories and any other value selects languages. It is read only when loadData
     * runs.
     */
    public int tabIndex;

    CategoryViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    // Uses the cached language list when present, otherwise requests it.
    private void loadLanguagesFromPrefs() {
        // Needs the navigator; CategoryFragment sets it in onCreate, before loadData is called.
        Context context = getNavigator().getContext();
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE);
            String languages = sharedPreferences.getString("LANGUAGE_KEY", "");
            if (languages.length() == 0) {
                loadLanguagesFromApi();
            } else {
                // The anonymous TypeToken subclass keeps the ArrayList<String> type argument, so
                // Gson builds a list of strings.
                Type listType = new TypeToken<ArrayList<String>>() {
                }.getType();
                List<String> langs = new Gson().fromJson(languages, listType);
                items.clear();
                items.addAll((Collection<? extends T>) langs);
                setIsLoading(false);
                setIsError(false);
            }

        } else {
            loadLanguagesFromApi();
        }
    }

    private void loadCategoriesFromDatabase() {
        getCompositeDisposable().add(getDataSource().fetchCategories()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onDatabaseCategoriesLoaded, this::onDatabaseCategoriesError)
        );
    }

    private void loadCategoriesFromAssets() {
        try {
            // A null list leaves items and the loading flag unchanged; only an exception sets the
            // error flag.
            List<Category> categories = LibrivoxFiles.loadCategories(getNavigator().getContext(), "data/new_category.json");
            if (categories != null) {
                items.clear();
                items.addAll((Collection<? extends T>) categories);
                setIsLoading(false);
                setIsError(false);
            }
        } catch (Exception e) {
            setIsLoading(false);
            setIsError(true);
            AnalyticsTracker.logError(e);
        }
    }

    private void loadLanguagesFromAssets() {
        try {
            List<String> languages = LibrivoxFiles.loadStringList(getNavigator().getContext(), "data/default_language.json");
            if (languages != null) {
                items.clear();
                items.addAll((Collection<? extends T>) languages);
                setIsLoading(false);
                setIsError(false);
            }
        } catch (Exception e) {
            setIsLoading(false);
            setIsError(true);
            AnalyticsTracker.logError(e);
        }
    }

    private void loadLanguagesFromApi() {
        getCompositeDisposable().add(getDataSource().fetchAuthorNames()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onLanguagesLoaded, this::onLanguagesError)
        );
    }

    private void insertCategories(List<Category> categories) {
        // The result of this save only reaches the log, through onInsertSuccess or onInsertError;
        // items are not touched.
        getCompositeDisposable().add(getDataSource().saveCategories(categories)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(CategoryViewModel::onInsertSuccess, CategoryViewModel::onInsertError));
    }

    private void onCategoriesLoaded(ResponseData responseData) throws Exception {
        // The reply data is cast unchecked to a list of categories.
        AppLog.logInfo("List categories size  " + ((List<Category>) responseData.getData()).size());
        items.clear();
        items.addAll((Collection<? extends T>) responseData.getData());
        setIsLoading(false);
        setIsError(false);
        // Saving happens after the items are shown. The saved copy is what
        // onDatabaseCategoriesLoaded reads when a later request fails.
        insertCategories((List<Category>) responseData.getData());
    }

    private void onDatabaseCategoriesLoaded(List<Category> categories) throws Exception {
        AppLog.logInfo("List categories size from db " + categories.size());
        // An empty database result is handled like an error and falls back to the asset file.
        if (!categories.isEmpty()) {
            items.clear();
            items.addAll((Collection<? extends T>) categories);
            setIsLoading(false);
            setIsError(false);
        } else {
            loadCategoriesFromAssets();
        }
    }

    private void onDatabaseCategoriesError(Throwable throwable) throws Exception {
        AppLog.logInfo("Load category from db error  " + throwable);
        loadCategoriesFromAssets();
    }

    private void onLanguagesLoaded(ResponseData responseData) throws Exception {
        AppLog.logInfo("LIST LANGUAGE SIZE  " + ((List<String>) responseData.getData()).size());
        items.clear();
        items.addAll((Collection<? extends T>) responseData.getData());
        setIsLoading(false);
        setIsError(false);
        // Caches the reply, so the next language-tab load is served from preferences without a
        // request.
        saveLanguages((List<String>) responseData.getData());
    }

    private void saveLanguages(List<String> langs) {
        Context context = getNavigator().getContext();
        // Without a context nothing is cached, so the next load requests the list again.
        if (context != null) {
            try {
                String languages = new Gson().toJson(langs);
                SharedPreferences sharedPreferences = context.getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("LANGUAGE_KEY", languages);
                // apply commits the edit in memory and writes it to disk asynchronously, without
                // blocking the caller.
                editor.apply();
            } catch (Exception e) {
                AnalyticsTracker.logError(e);
            }
        }
    }

    private void loadCategoriesFromApi() {
        getCompositeDisposable().add(getDataSource().fetchCategories2()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onCategoriesLoaded, this::onCategoriesApiError)
        );
    }

    public void loadData() {
        // Loading is marked before a source is chosen. Each source that fills items clears the
        // flag again.
        setIsLoading(true);
        setIsError(false);
        if (tabIndex == 0) {
            loadCategoriesFromApi();
        } else {
            loadLanguagesFromPrefs();
        }
    }

    // Falls back to the categories stored in the database.
    private void onCategoriesApiError(Throwable throwable) throws Exception {
        loadCategoriesFromDatabase();
    }

    // Falls back to the bundled language list.
    private void onLanguagesError(Throwable throwable) throws Exception {
        loadLanguagesFromAssets();
    }

    /**
     * Logs the Boolean that saveCategories reports; the shown items are unaffected.
     */
    private static void onInsertSuccess(Boolean result) throws Exception {
        AppLog.logInfo("Insert category result " + result);
    }

    private static void onInsertError(Throwable throwable) throws Exception {
        AppLog.logInfo("Insert categories error  " + throwable);
    }
}
