/*
 * Callbacks AuthorDetailsFragment implements for author clicks and the book grid's span count.
 */
package com.bririlix.app.audio_book_librivox.ui.author_details;

import android.view.View;

interface AuthorDetailsCallbacks {
    void onAuthorClicked(View view, int authorId, String authorName);
    int getSpanCount();
}
