/*
 * Lets the view model ask the fragment to start voice input.
 */
package com.bririlix.app.audio_book_librivox.ui.search_ui;

interface SearchView {
    void startVoiceSearch();
}
