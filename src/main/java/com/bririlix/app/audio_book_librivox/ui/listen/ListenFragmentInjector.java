package com.bririlix.app.audio_book_librivox.ui.listen;

import androidx.lifecycle.ViewModelProvider;

import adapter.ChildFragmentAdapter;

/**
 * Writes ListenFragment's injected fields, which therefore must not be private.
 */
public final class ListenFragmentInjector {
    public static void setViewModelFactory(ListenFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void setPagerAdapter(ListenFragment instance, ChildFragmentAdapter pagerAdapter) {
        instance.pagerAdapter = pagerAdapter;
    }
}
