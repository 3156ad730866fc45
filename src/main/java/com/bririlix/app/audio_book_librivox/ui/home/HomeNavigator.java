/*
 * Callback that HomeViewModel uses to ask HomeFragment to open the search screen.
 */
package com.bririlix.app.audio_book_librivox.ui.home;

interface HomeNavigator {
    void openSearch();
}
