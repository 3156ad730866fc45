/*
 * Reports user actions, ad lifecycle events and playback controls as Firebase Analytics events,
 * and sends caught errors to Crashlytics. Each public log method packs its arguments into
 * alternating key and value strings, turning numbers and booleans into text with String.valueOf,
 * and hands them to logEvent. logEvent writes a line to AppLog and then builds a Bundle for the
 * shared static FirebaseAnalytics instance. That instance exists only after initialize has run,
 * which MyApp.onCreate does at startup; events raised before then reach the local log but are not
 * sent. Several methods share one event name and differ only in their keys.
 */
package com.bririlix.app.audio_book_librivox;

import android.content.Context;
import android.os.Bundle;

import app.binding.adapters.AppLog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;

public class AnalyticsTracker {
    /**
     * Null until initialize runs. logEvent checks it on every call, so callers may log at any time
     * without a crash, but only events raised after initialization are sent.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Package-private, so only code in this package can set the instance. Calling it again
     * replaces the field with whatever FirebaseAnalytics.getInstance returns for the given
     * context.
     */
    static void initialize(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Expects params as key, value, key, value, so the count must be even. An odd count makes
     * params[i + 1] throw ArrayIndexOutOfBoundsException on the last key; the catch below swallows
     * it, so that event is logged locally and never sent.
     */
    private static void logEvent(String event, String... params) {
        // Runs before the try block and before the null check, so every call leaves a local trace
        // even when sending fails or analytics is not initialized.
        AppLog.logInfo("Tracking " + event + ":" + Arrays.toString(params));
        try {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                // Steps by two so each pass reads one pair. For logForward(12, 3) the params are
                // book_id, 12, track_id, 3, and the bundle ends up with book_id="12" and
                // track_id="3". With no params the loop does not run and an empty bundle is sent.
                for (int i = 0; i < params.length; i += 2) {
                    bundle.putString(params[i], params[i + 1]);
                }
                firebaseAnalytics.logEvent(event, bundle);
            }
        } catch (Exception e) {
            // An exception thrown while building or sending an event is printed and dropped rather
            // than rethrown, so it does not reach the caller.
            e.printStackTrace();
        }
    }

    public static void logForward(int bookId, int trackId) {
        logEvent("forward",
                "book_id", String.valueOf(bookId),
                "track_id", String.valueOf(trackId));
    }

    public static void logBackward(int bookId, int trackId) {
        logEvent("backward",
                "book_id", String.valueOf(bookId),
                "track_id", String.valueOf(trackId));
    }

    public static void logOnStartTrackingTouch(String fromName, int progress) {
        logEvent("on_start_tracking_touch",
                "from", fromName,
                "progress", String.valueOf(progress));
    }

    public static void logOnStopTrackingTouch(String fromName, int progress) {
        logEvent("on_stop_tracking_touch",
                "from", fromName,
                "progress", String.valueOf(progress));
    }

    /**
     * The startDownload flag is sent under the key is_downloaded as the text true or false.
     */
    public static void logClickDownload(int bookId, int trackId, boolean startDownload) {
        logEvent("click_download",
                "book_id", String.valueOf(bookId),
                "track_id", String.valueOf(trackId),
                "is_downloaded", String.valueOf(startDownload));
    }

    public static void logClickMenu(String clickFrom) {
        logEvent("click_menu", "from", clickFrom);
    }

    public static void logShowTranslateDialog(String selectedText) {
        logEvent("show_translate_dialog",
                "selected_text", selectedText);
    }

    public static void logStartNotification() {
        logEvent("start_notification");
    }

    /**
     * Sends the same event name as logOnStartForegroundServiceAndroidO, but with no parameters.
     */
    public static void logStartForegroundService() {
        logEvent("start_foreground_service_android_O");
    }

    public static void logGoBack(String from) {
        logEvent("go_back", "from", from);
    }

    public static void logClickPlayAudio() {
        logEvent("click_play_audio");
    }

    public static void logClickChangeSpeed() {
        logEvent("click_change_speed");
    }

    /**
     * Does not go through logEvent, so it works even before initialize. The throwable is printed
     * and then recorded with Crashlytics as a non-fatal exception. A null argument throws
     * NullPointerException at printStackTrace.
     */
    public static void logError(Throwable e) {
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void logClickBookmarkOption() {
        logEvent("click_bookmark_option");
    }

    public static void logOpenSearch(String fromFragment, String query) {
        logEvent("open_search", "from", fromFragment, "query", query);
    }

    public static void logOnScrollPlayQueue(int position) {
        logEvent("on_scroll_play_queue", "position", String.valueOf(position));
    }

    public static void logOnSeekToOnNotification() {
        logEvent("on_seek_to_on_notification");
    }

    public static void logOnNextOnNotification() {
        logEvent("on_next_on_notification");
    }

    public static void logOnPreviousOnNotification() {
        logEvent("on_previous_on_notification");
    }

    public static void logOnPlayOnNotification() {
        logEvent("on_play_on_notification");
    }

    public static void logOnPauseOnNotification() {
        logEvent("on_pause_on_notification");
    }

    public static void logOnTabLibrarySelected(int tabIndex) {
        logEvent("on_tab_library_selected", "position", String.valueOf(tabIndex));
    }

    /**
     * Shares the event name click_bookmark with logClickBookmarkToggle; this one carries a
     * free-text status, the other an is_bookmark boolean.
     */
    public static void logClickBookmarkStatus(String fromFragment, int bookId, String bookName, String status) {
        logEvent("click_bookmark",
                "from", fromFragment,
                "book_id", String.valueOf(bookId),
                "book_name", bookName,
                "status", status);
    }

    public static void logClickListenOption() {
        logEvent("click_listen_option");
    }

    public static void logChangeBackground(int index) {
        logEvent("change_background",
                "position", String.valueOf(index));
    }

    public static void logClickChangeLanguageSearch() {
        logEvent("click_change_language_search");
    }

    public static void logClickUpgrade(String from) {
        logEvent("click_upgrade", "fragment", from);
    }

    public static void logChangeFontFamily(int index) {
        logEvent("change_font_family",
                "position", String.valueOf(index));
    }

    /**
     * Shares the event name click_item_book with logClickItemBookTab, which adds tab_index and
     * takes the book id as a String.
     */
    public static void logClickItemBook(String from, int bookId) {
        logEvent("click_item_book", "from", from,
                "book_id", String.valueOf(bookId));
    }

    public static void logChangeFontSize(int fontSize) {
        logEvent("change_font_size",
                "font_size", String.valueOf(fontSize));
    }

    public static void logChangeDictionaryTab(boolean isWordTab) {
        logEvent("change_dictionary_tab", "is_dictionary_tab", String.valueOf(isWordTab));
    }

    public static void logSearchGoogle(String word) {
        logEvent("search_google", "word", word);
    }

    public static void logClickCancelLanguageSetting() {
        logEvent("click_cancel_language_setting");
    }

    /**
     * bookId arrives as a String and is sent unchanged, unlike logOpenListen, which converts an
     * int.
     */
    public static void logOpenBook(String from, String bookId, String bookName) {
        logEvent("open_book", "from", from,
                "book_id", bookId,
                "book_name", bookName);
    }

    public static void logOpenListen(String from, int bookId, String bookName) {
        logEvent("open_listen", "from", from,
                "book_id", String.valueOf(bookId),
                "book_name", bookName);
    }

    public static void logOpenMore(String from) {
        logEvent("open_more", "from", from);
    }

    public static void logBannerClick() {
        logEvent("banner_click");
    }

    public static void logBannerLoadFailed(String reason) {
        logEvent("banner_load_failed", "reason", reason);
    }

    public static void logBannerLoadSuccess() {
        logEvent("banner_load_success");
    }

    public static void logBannerShow() {
        logEvent("banner_show");
    }

    /**
     * Both share methods send click_share with the same keys; this one takes an int id and
     * logClickShareStringBook takes a String one.
     */
    public static void logClickShareBook(int bookId, String bookName) {
        logEvent("click_share",
                "book_id", String.valueOf(bookId),
                "book_name", bookName
        );
    }

    public static void logClickShareStringBook(String bookId, String bookName) {
        logEvent("click_share",
                "book_id", bookId,
                "book_name", bookName
        );
    }

    public static void logOnStartForegroundServiceAndroidO(int bookId, int trackId) {
        logEvent("start_foreground_service_android_O",
                "book_id", String.valueOf(bookId),
                "track_id", String.valueOf(trackId)
        );
    }

    public static void logShowTextSetting() {
        logEvent("show_text_setting");
    }

    public static void logOnClickBookOption(int bookId, int currentFragmentPosition) {
        logEvent("on_click_book_option",
                "book_id", String.valueOf(bookId),
                "book_type", String.valueOf(currentFragmentPosition)
        );
    }

    public static void logOnClickRemoveBookType(int bookId, int type) {
        logEvent("on_click_remove_book_type",
                "book_id", String.valueOf(bookId),
                "book_type", String.valueOf(type)
        );
    }

    public static void logOnFragmentViewCreate(String currentFragment) {
        logEvent("on_fragment_view_create", "from", currentFragment);
    }

    /**
     * String.valueOf on a CharSequence turns a null title into the text null rather than failing.
     */
    public static void logOnTabBarChange(CharSequence title) {
        logEvent("on_tab_bar_change", "title", String.valueOf(title));
    }

    public static void logOnClickStopService(int bookId) {
        logEvent("on_click_stop_service", "book_id", String.valueOf(bookId));
    }

    /**
     * Uses the key tab_index, while logOnTabLibrarySelected reports its tab index under position.
     */
    public static void logOnShowFragmentTopBook(int currentTabSwipe) {
        logEvent("on_show_fragment_top_book", "tab_index", String.valueOf(currentTabSwipe));
    }

    public static void logOnMarkFinishBook(int bookId, int type) {
        logEvent("on_mark_finish_book",
                "book_id", String.valueOf(bookId),
                "book_type", String.valueOf(type)
        );
    }

    public static void logOnClickBookDetails(int bookId, int type) {
        logEvent("on_click_book_details",
                "book_id", String.valueOf(bookId),
                "book_type", String.valueOf(type)
        );
    }

    public static void logOnClickDeleteSong(int bookId, int songId) {
        logEvent("on_click_delete_song",
                "book_id", String.valueOf(bookId),
                "track_id", String.valueOf(songId)
        );
    }

    public static void logUndoDelete(int songId, String songName) {
        logEvent("undo_delete",
                "book_id", String.valueOf(songId),
                "book_name", songName
        );
    }

    public static void logClosePlaylist(String playlistName) {
        logEvent("close_playlist", "from", playlistName);
    }

    /**
     * Interstitial events use the prefix inters; a load failure carries its reason text exactly as
     * given.
     */
    public static void logInterstitialLoadFailed(String reason) {
        logEvent("inters_load_failed", "reason", reason);
    }

    public static void logInterstitialLoadSuccess() {
        logEvent("inters_load_success");
    }

    public static void logInterstitialClickToShow() {
        logEvent("inters_click_to_show");
    }

    public static void logInterstitialShow() {
        logEvent("inters_show");
    }

    public static void logGoToGutenberg() {
        logEvent("go_to_gutenberg");
    }

    public static void logOnClickSongInQueue(int songId, String songName) {
        logEvent("on_click_item_song_in_queue",
                "track_id", String.valueOf(songId),
                "track_name", songName);
    }

    public static void logNativeLoadFailed(String reason) {
        logEvent("native_load_failed", "reason", reason);
    }

    public static void logNativeLoadSuccess() {
        logEvent("native_load_success");
    }

    public static void logNativeClick() {
        logEvent("native_click");
    }

    public static void logNativeShow() {
        logEvent("native_show");
    }

    /**
     * The three enable methods receive the status already as a String and send it under the key
     * status without conversion.
     */
    public static void logEnableHeadset(String enable) {
        logEvent("enable_headset", "status", enable);
    }

    public static void logEnableNotification(String enable) {
        logEvent("enable_notification", "status", enable);
    }

    public static void logEnableAutoResume(String enable) {
        logEvent("enable_auto_resume", "status", enable);
    }


    public static void logOnClickAlarm() {
        logEvent("on_click_alarm");
    }

    public static void logCloseTimerDialog() {
        logEvent("close_timer_dialog");
    }

    public static void logOnClickCancelDialog(String from) {
        logEvent("on_click_cancel_dialog", "from", from);
    }

    public static void logRetry(String from) {
        logEvent("retry", "from", from);
    }

    public static void logClickItemBookTab(String from, int tabIndex, String bookId) {
        logEvent("click_item_book", "from", from,
                "tab_index", String.valueOf(tabIndex),
                "book_id", bookId
        );
    }

    public static void logClickOptionItemBook(String from, int tabIndex, String bookId) {
        logEvent("click_option_item_book", "from", from,
                "tab_index", String.valueOf(tabIndex),
                "book_id", bookId);
    }

    public static void logCloseDictionary() {
        logEvent("close_dictionary");
    }

    /**
     * The upgrade events use their own key names: source for the screen, sku for the product id
     * and reason for the failure message.
     */
    public static void logUpgradeShow(String from) {
        logEvent("upgrade_show", "source", from);
    }

    public static void logUpgradeStart(String productId) {
        logEvent("upgrade_start", "sku", productId);
    }

    public static void logUpgradeFailed(String message) {
        logEvent("upgrade_failed", "reason", message);
    }

    public static void logUpgradeSuccess() {
        logEvent("upgrade_success");
    }

    public static void logOpenAuthorDetail() {
        logEvent("open_author_detail");
    }

    public static void logClickItemCategory(String from, String categoryName) {
        logEvent("click_item_category", "from", from, "title", categoryName);
    }

    public static void logClickItemLanguage(String languageName) {
        logEvent("click_item_language", "language", languageName);
    }

    /**
     * The boolean goes out under is_bookmark as the text true or false.
     */
    public static void logClickBookmarkToggle(String from, int bookId, String bookName, boolean status) {
        logEvent("click_bookmark",
                "from", from,
                "book_id", String.valueOf(bookId),
                "book_name", bookName,
                "is_bookmark", String.valueOf(status));
    }
}
