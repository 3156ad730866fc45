/*
 * Declares the context that SearchViewModel reads from its view to resolve resource strings.
 */
package com.bririlix.app.audio_book_librivox.ui.search;

import android.content.Context;

interface SearchView {
    Context getContext();
}
