package com.bririlix.app.audio_book_librivox.ui.book_details;

import app.list.AuthorAdapter;

public final class BookDetailsModule_ProvideBookAdapterFactory implements kd.c_2<AuthorAdapter> {
    /**
     * Returns the module's AuthorAdapter after passing it through kd.e_2.e.
     */
    public static AuthorAdapter provideBookAdapter(BookDetailsModule instance) {
        return kd.e_2.e(instance.provideBookAdapter());
    }
}
