/*
 * Callbacks the details view model makes into its screen for clicks and sharing, plus
 * getSpanCount, which the view model reads to cap the similar-books list.
 */
package com.bririlix.app.audio_book_librivox.ui.book_details;

import android.view.View;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

interface BookDetailsNavigator {


    void onLanguageClick(View view, String language);

    void onDownloadClick(View view);

    void onDescriptionToggle();

    void onShareClick(AudioBook book);

    void onAuthorClick(View view, String authorId, String authorName);

    int getSpanCount();
}
