/*
 * The contract the app codes against for settings, which keeps screens unaware of the storage.
 * SettingsPrefs implements it over SharedPreferences. Most members pair a setter with a getter for
 * one value.
 */
package app.settings;

import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;

/**
 * The app's settings and small saved state.
 */
public interface SettingsStore {
    void setTimeViewBefore(long timeViewBefore);

    long getTimeViewBefore();

    boolean isNotificationEnabled();

    void setNotificationEnabled(boolean isNotificationEnabled);

    void setThemeMode(int modeState);

    int getThemeMode();

    void setBackgroundPosition(int position);

    int getBackgroundPosition();

    void setRemoveAds(boolean isRemoveAds);

    boolean isRemoveAds();

    void setHeadsetEnabled(boolean isEnabled);

    boolean isHeadsetEnabled();

    /**
     * SettingsPrefs returns an empty array, never null, when nothing is stored.
     */
    void setSearchHistory(String[] keyword);

    String[] getSearchHistory();

    void setTextConfig(String textConfig);

    String getTextConfig();

    void setFromInApp(boolean isFromInApp);

    boolean isFromInApp();

    void setResumeListening(boolean resumeListening);

    boolean isResumeListening();

    /** The reading position the player last saved for the book, or null. */
    BookReading getBookReading(int bookId);

    void setLastShowUpgrade(long lastShow);

    long getLastShowUpgrade();

    void setLanguageSearch(String languageSearch);

    String getLanguageSearch();

    void setFontFamily(int fontFamilyIndex);

    int getFontFamily();
}
