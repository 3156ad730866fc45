/*
 * Static entry point that asks a BookDetailsModule for a new AuthorAdapter and passes it through
 * Preconditions.checkNotNullFromProvides before returning it.
 */
package com.bririlix.app.audio_book_librivox.ui.book_details;

import app.list.AuthorAdapter;
import injection.Preconditions;

public final class BookDetailsModule_ProvideBookAdapterFactory {
    public static AuthorAdapter provideBookAdapter(BookDetailsModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBookAdapter());
    }
}
