/*
 * View model for the home screen that forwards a search click to its HomeNavigator.
 */
package com.bririlix.app.audio_book_librivox.ui.home;

import base.BaseViewModel;

import app.data.DataSource;

import scheduler.SchedulerProvider;

public class HomeViewModel extends BaseViewModel<HomeNavigator> {

    public HomeViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    public void onSearchClick() {
        // Needs the navigator that HomeFragment sets in onCreate.
        getNavigator().openSearch();
    }

}
