/*
 * Static setters that fill the package-private viewModelFactory and adapter fields of a
 * HomeFragment; they must run before createViewModel and onViewCreated use those fields.
 */
package com.bririlix.app.audio_book_librivox.ui.home;

import androidx.lifecycle.ViewModelProvider;

import app.list.MainPagerAdapter;

/**
 * Sets the injected fields of {@link HomeFragment}.
 */
public final class HomeFragmentMembersInjector {

  public static void injectViewModelFactory(HomeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAdapter(HomeFragment instance, MainPagerAdapter adapter) {
    instance.adapter = adapter;
  }

}
