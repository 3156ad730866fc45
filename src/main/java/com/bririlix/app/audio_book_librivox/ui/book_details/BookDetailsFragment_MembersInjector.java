/*
 * Static setters that hand already-built adapters and a ViewModelProvider.Factory to a
 * BookDetailsFragment's fields; the caller runs them on the fragment, and nothing here creates
 * objects.
 */
package com.bririlix.app.audio_book_librivox.ui.book_details;

import androidx.lifecycle.ViewModelProvider;

import app.list.AudioBookAdapter2;
import app.list.AudioTrackAdapter;
import app.list.AuthorAdapter;

/**
 * Each setter assigns a field directly, so those fields must be visible from this package, and the
 * value is stored exactly as passed in.
 */
public final class BookDetailsFragment_MembersInjector {
    public static void injectBookAdapter(BookDetailsFragment instance,
                                         AuthorAdapter bookAdapter) {
        instance.similarBooksAdapter = bookAdapter;
    }

    public static void injectTrackAdapter(BookDetailsFragment instance,
                                          AudioBookAdapter2 trackAdapter) {
        instance.bookInfoAdapter = trackAdapter;
    }

    public static void injectChapterAdapter(BookDetailsFragment instance,
                                            AudioTrackAdapter chapterAdapter) {
        instance.chaptersAdapter = chapterAdapter;
    }

    public static void injectViewModelFactory(BookDetailsFragment instance,
                                              ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }
}
