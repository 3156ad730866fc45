/*
 * Static setters that write the package-private viewModelFactory and pagerAdapter fields of a
 * BookmarkFragment; both must run before createViewModel and onViewCreated read them.
 */
package com.bririlix.app.audio_book_librivox.ui.bookmark;

import androidx.lifecycle.ViewModelProvider;

import app.list.SimplePagerAdapter;

/**
 * Sets the injected fields of {@link BookmarkFragment}.
 */
public final class BookmarkFragmentMembersInjector {

  public static void injectViewModelFactory(BookmarkFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAdapter(BookmarkFragment instance, SimplePagerAdapter pagerAdapter) {
    instance.pagerAdapter = pagerAdapter;
  }

}
