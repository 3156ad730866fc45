/*
 * Writes the fragment's package-private viewModelFactory and adapter fields from outside. Both
 * must run before the fragment's createViewModel and onCreate, which read these fields.
 */
package com.bririlix.app.audio_book_librivox.ui.author_details;

import androidx.lifecycle.ViewModelProvider;

import app.list.AudioBookAdapter2;

public final class AuthorDetailsFragmentInjector {


    public static void injectViewModelFactory(
            AuthorDetailsFragment authorDetailsFragment, ViewModelProvider.Factory viewModelFactory
    ) {
        authorDetailsFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectAdapter(AuthorDetailsFragment authorDetailsFragment, AudioBookAdapter2 adapter) {
        authorDetailsFragment.adapter = adapter;
    }
}
