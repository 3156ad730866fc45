/*
 * Maps each setting to one key in a private SharedPreferences file. Booleans, ints, longs and
 * strings are stored as they are, while the search history array and saved book positions go
 * through the one Gson instance as JSON. Every setter writes with apply(), which updates the
 * in-memory values at once and saves to disk in the background, so a getter called right after a
 * setter sees the new value. Getters fall back to fixed defaults when a key was never written.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;
import com.google.gson.Gson;

/**
 * SettingsStore kept in the app's SharedPreferences file. The keys that other parts of the app
 * read directly (the PREF_KEY_* flags, book_reading_<bookId>) are the same here.
 */
public class SettingsPrefs implements SettingsStore {
    /**
     * Each key string is the name on disk; renaming one leaves the values already saved under the
     * old name unreachable.
     */
    private static final String PREF_KEY_TIME_VIEW_BEFORE = "PREF_KEY_TIME_VIEW_BEFORE";
    private static final String PREF_KEY_SETTING_NOTIFICATION = "PREF_KEY_SETTING_NOTIFICATION";
    private static final String PREF_KEY_THEME_MODE = "PREF_KEY_THEME_MODE";
    private static final String PREF_KEY_BACKGROUND_POSITION = "PREF_KEY_BACKGROUND_POSITION";
    private static final String PREF_KEY_IS_REMOVE_ADS = "PREF_KEY_IS_REMOVE_ADS";
    private static final String PREF_KEY_SETTING_HEADSET = "PREF_KEY_SETTING_HEADSET";
    private static final String PREF_KEY_SEARCH_HISTORY = "PREF_KEY_SEARCH_HISTORY";
    private static final String PREF_KEY_TEXT_CONFIG = "PREF_KEY_TEXT_CONFIG";
    private static final String PREF_KEY_IS_FROM_IN_APP = "PREF_KEY_IS_FROM_IN_APP";
    private static final String PREF_KEY_RESUME_LISTENING = "PREF_KEY_RESUME_LISTENING";
    private static final String PREF_KEY_LAST_SHOW_UPGRADE = "PREF_KEY_LAST_SHOW_UPGRADE";
    private static final String PREF_KEY_LANGUAGE_SEARCH = "PREF_KEY_LANGUAGE_SEARCH";
    private static final String PREF_KEY_FONT_FAMILY = "PREF_KEY_FONT_FAMILY";
    private static final String BOOK_READING_PREFIX = "book_reading_";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public SettingsPrefs(Context context, String prefName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    @Override
    public void setTimeViewBefore(long timeViewBefore) {
        prefs.edit().putLong(PREF_KEY_TIME_VIEW_BEFORE, timeViewBefore).apply();
    }

    @Override
    public long getTimeViewBefore() {
        return prefs.getLong(PREF_KEY_TIME_VIEW_BEFORE, 0);
    }

    @Override
    public boolean isNotificationEnabled() {
        // Notifications count as on until the user turns them off.
        return prefs.getBoolean(PREF_KEY_SETTING_NOTIFICATION, true);
    }

    @Override
    public void setNotificationEnabled(boolean isNotificationEnabled) {
        prefs.edit().putBoolean(PREF_KEY_SETTING_NOTIFICATION, isNotificationEnabled).apply();
    }

    @Override
    public void setThemeMode(int modeState) {
        prefs.edit().putInt(PREF_KEY_THEME_MODE, modeState).apply();
    }

    @Override
    public int getThemeMode() {
        // Mode 1 is returned until a mode has been saved.
        return prefs.getInt(PREF_KEY_THEME_MODE, 1);
    }

    @Override
    public void setBackgroundPosition(int position) {
        prefs.edit().putInt(PREF_KEY_BACKGROUND_POSITION, position).apply();
    }

    @Override
    public int getBackgroundPosition() {
        return prefs.getInt(PREF_KEY_BACKGROUND_POSITION, 0);
    }

    @Override
    public void setRemoveAds(boolean isRemoveAds) {
        prefs.edit().putBoolean(PREF_KEY_IS_REMOVE_ADS, isRemoveAds).apply();
    }

    @Override
    public boolean isRemoveAds() {
        return prefs.getBoolean(PREF_KEY_IS_REMOVE_ADS, false);
    }

    @Override
    public void setHeadsetEnabled(boolean isEnabled) {
        prefs.edit().putBoolean(PREF_KEY_SETTING_HEADSET, isEnabled).apply();
    }

    @Override
    public boolean isHeadsetEnabled() {
        // Defaults to true until a value is saved.
        return prefs.getBoolean(PREF_KEY_SETTING_HEADSET, true);
    }

    @Override
    public void setSearchHistory(String[] keyword) {
        // Stored as a JSON array of strings; a null array is stored as the JSON literal null.
        prefs.edit().putString(PREF_KEY_SEARCH_HISTORY, gson.toJson(keyword)).apply();
    }

    /** Most recent first; empty when nothing was searched. */
    @Override
    public String[] getSearchHistory() {
        // Gson yields null both for a missing key, which passes null in, and for a stored JSON
        // null. The next line turns either case into an empty array.
        String[] history = gson.fromJson(prefs.getString(PREF_KEY_SEARCH_HISTORY, null), String[].class);
        return history == null ? new String[0] : history;
    }

    @Override
    public void setTextConfig(String textConfig) {
        prefs.edit().putString(PREF_KEY_TEXT_CONFIG, textConfig).apply();
    }

    /** The TextConfig preset as JSON (such as "\"LARGE\""), or null for the default. */
    @Override
    public String getTextConfig() {
        return prefs.getString(PREF_KEY_TEXT_CONFIG, null);
    }

    @Override
    public void setFromInApp(boolean isFromInApp) {
        prefs.edit().putBoolean(PREF_KEY_IS_FROM_IN_APP, isFromInApp).apply();
    }

    @Override
    public boolean isFromInApp() {
        return prefs.getBoolean(PREF_KEY_IS_FROM_IN_APP, false);
    }

    @Override
    public void setResumeListening(boolean resumeListening) {
        prefs.edit().putBoolean(PREF_KEY_RESUME_LISTENING, resumeListening).apply();
    }

    @Override
    public boolean isResumeListening() {
        // Defaults to true until a value is saved.
        return prefs.getBoolean(PREF_KEY_RESUME_LISTENING, true);
    }

    /** Reads the JSON the player writes under book_reading_<bookId>. */
    @Override
    public BookReading getBookReading(int bookId) {
        // The key is the prefix plus the id, so book 42 is read from book_reading_42. A key that
        // holds malformed JSON makes Gson throw rather than return null.
        String json = prefs.getString(BOOK_READING_PREFIX + bookId, null);
        return json == null ? null : gson.fromJson(json, BookReading.class);
    }

    @Override
    public void setLastShowUpgrade(long lastShow) {
        prefs.edit().putLong(PREF_KEY_LAST_SHOW_UPGRADE, lastShow).apply();
    }

    @Override
    public long getLastShowUpgrade() {
        // Returns 0 until a time has been saved.
        return prefs.getLong(PREF_KEY_LAST_SHOW_UPGRADE, 0);
    }

    @Override
    public void setLanguageSearch(String languageSearch) {
        prefs.edit().putString(PREF_KEY_LANGUAGE_SEARCH, languageSearch).apply();
    }

    /** The language search results are limited to, or null for all. */
    @Override
    public String getLanguageSearch() {
        return prefs.getString(PREF_KEY_LANGUAGE_SEARCH, null);
    }

    @Override
    public void setFontFamily(int fontFamilyIndex) {
        prefs.edit().putInt(PREF_KEY_FONT_FAMILY, fontFamilyIndex).apply();
    }

    @Override
    public int getFontFamily() {
        // Index 0 until a font has been chosen.
        return prefs.getInt(PREF_KEY_FONT_FAMILY, 0);
    }
}
