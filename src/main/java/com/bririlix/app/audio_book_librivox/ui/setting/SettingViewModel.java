/*
 * Holds the settings screen's observable state and fills it from DataSource in loadSettings.
 * Language lists come from SharedPreferences as JSON under "LANGUAGE_KEY" when cached, or else
 * from fetchAuthorNames on the io scheduler, with the result shown and cached on the ui scheduler.
 * Theme choices map between dialog positions, stored modes and AppCompatDelegate night modes.
 * Every public method reaches the SettingView navigator, so setNavigator has to be called before
 * any of them.
 */
package com.bririlix.app.audio_book_librivox.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import base.BaseViewModel;

import app.binding.adapters.AppUtils;
import app.data.DataSource;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import scheduler.SchedulerProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SettingViewModel extends BaseViewModel<SettingView> {

    /**
     * All three start true and are overwritten by loadSettings; the fragment also writes them when
     * checkboxes change.
     */
    public final ObservableBoolean autoPlayEnabled = new ObservableBoolean(true);
    public final ObservableBoolean downloadEnabled = new ObservableBoolean(true);
    public final ObservableBoolean notificationEnabled = new ObservableBoolean(true);
    /**
     * Mirrors DataSource.isRemoveAds through updateKeepScreenOn.
     */
    public final ObservableBoolean keepScreenOn = new ObservableBoolean(false);
    /**
     * Set from isFromInApp in loadSettings.
     */
    public final ObservableBoolean offlineModeEnabled = new ObservableBoolean(false);
    public final ObservableField<String> languageFilter = new ObservableField<>();
    /**
     * Theme label; loadSettings sets it to null when AppUtils.isNougatOrLater() is false.
     */
    public final ObservableField<String> themeName = new ObservableField<>();
    /**
     * The dialog receives this same list object; it is cleared and refilled on each load rather
     * than replaced.
     */
    private List<String> languages = new ArrayList<>();

    /**
     * Scroll offset the fragment saves on stop and restores when its view is recreated.
     */
    public int scrollY;

    SettingViewModel(DataSource dataSource,
                     SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    /**
     * which is the dialog position: 0 stores mode 1 and sets MODE_NIGHT_NO, 1 stores 2 and sets
     * MODE_NIGHT_YES, 2 stores -1 and sets MODE_NIGHT_FOLLOW_SYSTEM. The night mode applies at
     * once, recreating started activities.
     */
    private void onThemeSelected(List finalItems, DialogInterface dialog, int which) {
        themeName.set((String) finalItems.get(which));
        switch (which) {
            case 0: // Light
                getDataSource().setThemeMode(1);
                AppCompatDelegate.setDefaultNightMode(1);
                break;

            case 1: // Dark
                getDataSource().setThemeMode(2);
                AppCompatDelegate.setDefaultNightMode(2);
                break;

            case 2: // System default
                getDataSource().setThemeMode(-1);
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
        }
    }

    private void saveLanguagePreference(List<String> languages) {
        Context context = getNavigator().getContext();

        if (context != null) {
            Gson jsonParser = new Gson();
            String json = jsonParser.toJson(languages);
            // Same file and key that loadLanguageList reads; apply() writes in the background.
            SharedPreferences prefs = context.getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LANGUAGE_KEY", json);
            editor.apply();
        }
    }

    /**
     * Network work runs on io and results arrive on ui; the subscription is tracked in the
     * composite disposable.
     */
    private void fetchLanguages() {
        getCompositeDisposable().add(getDataSource().fetchAuthorNames()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(data -> onLanguagesLoaded(data), e -> onLanguagesError(e)));
    }

    /**
     * Failures show a short message instead of the dialog.
     */
    private void onLanguagesError(Throwable e) throws Exception {
        Context context = getNavigator().getContext();
        if (context != null) {
            Toast.makeText(context, R.string.title_cannot_load_data, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refills the shared list, shows the dialog, then caches the list so the next loadLanguageList
     * call reads it from preferences instead of the network.
     */
    private void onLanguagesLoaded(ResponseData data) throws Exception {
        languages.clear();
        languages.addAll((Collection) data.getData());
        getNavigator().showLanguageDialog(languages);
        saveLanguagePreference((List<String>) data.getData());
    }

    public void loadLanguageList() {
        AnalyticsTracker.logClickChangeLanguageSearch();

        Context context = getNavigator().getContext();

        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE);

            String languagesJson = prefs.getString("LANGUAGE_KEY", "");

            // A missing key returns the empty default and triggers a fetch; any cached JSON is
            // used as is.
            if (languagesJson.length() == 0) {
                fetchLanguages();
            }else {
                Gson jsonParser = new Gson();

                Type type = new TypeToken<ArrayList<String>>() {}.getType();
                List<String> languages = (List<String>) jsonParser.fromJson(languagesJson, type);
                this.languages.clear();
                this.languages.addAll(languages);

                getNavigator().showLanguageDialog(this.languages);
            }
        }else {
            // Without a context the preferences cannot be read, so the list is fetched; saving
            // afterwards is skipped if the context is still null then.
            fetchLanguages();
        }
    }

    public void showThemeDialog() {
        Context context = getNavigator().getContext();

        if (context != null) {
            // Initialize dialog
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);

            // set custom title
            dialog.setTitle("Theme");
            // Stored mode to dialog position: -1 to 2, 1 to 0, 2 to 1; any other mode preselects
            // 0.
            int which = 0;
            switch (getDataSource().getThemeMode()) {

                case -1:
                    which = 2;
                    break;
                case 1:
                    which = 0;
                    break;
                case 2:
                    which = 1;
                    break;
            }

            // Copied into an ArrayList so "System default" can be appended; that entry is offered
            // only from Android 10.
            List<String> items = new ArrayList(Arrays.asList("Light", "Dark"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                items.add("System default");
            }

            // Picking an item applies the theme right away and writes its label into themeName.
            dialog.setSingleChoiceItems(items.toArray(new String[0]), which,
                    (dialog1, which1) -> {
                        onThemeSelected(items, dialog1, which1);
                    });
            // show dialog
            dialog.show();
        }
    }

    /**
     * code is the text chosen in the language dialog; it is stored both in the observable and in
     * DataSource.
     */
    void setLanguageFilter(String code) {
        languageFilter.set(code);
        getDataSource().setLanguageSearch(code);
    }

    /**
     * Runs from the fragment's onCreate after setNavigator; each observable reads the same
     * DataSource value that its checkbox writes in SettingFragment.
     */
    void loadSettings() {
        autoPlayEnabled.set(getDataSource().isNotificationEnabled());
        downloadEnabled.set(getDataSource().isHeadsetEnabled());
        notificationEnabled.set(getDataSource().isResumeListening());
        offlineModeEnabled.set(getDataSource().isFromInApp());

        // With no stored search, the localized "All" label is shown, the same entry the language
        // dialog puts first.
        if (getDataSource().getLanguageSearch() != null) {
            languageFilter.set(getDataSource().getLanguageSearch());
        } else {
            languageFilter.set(getNavigator().getContext().getString(R.string.all));
        }

        if (AppUtils.isNougatOrLater()) {
            // Mode 3 shows "Auto Battery"; any unlisted mode leaves themeName unchanged.
            switch (getDataSource().getThemeMode()) {
                case -1:
                    themeName.set("System default");
                    break;
                case 1:
                    themeName.set("Light");
                    break;
                case 2:
                    themeName.set("Dark");
                    break;
                case 3:
                    themeName.set("Auto Battery");
                    break;

            }
        }else {
            themeName.set(null);
        }

        updateKeepScreenOn();

    }

    private void updateKeepScreenOn() {
        keepScreenOn.set(getDataSource().isRemoveAds());
    }

    /**
     * Lets the fragment set up navigation from its root view.
     */
    public void bindViews(View view) {
        getNavigator().initViews(view);
    }

    public void onDownloadToggled() {
        getNavigator().toggleDownload();
    }

    public void onAutoPlayToggled() { getNavigator().toggleAutoPlay(); }

    public void openAppStore() {
        getNavigator().openAppStore();
    }

    public void onNotificationClicked() {
        getNavigator().toggleNotification();
    }

    public void onAboutClicked() {
        getNavigator().showAboutDialog();
    }

    /**
     * Forwards to openSettingScreen, which logs an upgrade click and opens the "setting" dialog in
     * MainActivity.
     */
    public void getAppVersion() {
        getNavigator().openSettingScreen();
    }

    public String getVersion() {
        return getNavigator().getAppVersion();
    }

    public void onBookReaderClicked() {
        getNavigator().openBookReaderApp();
    }
}
