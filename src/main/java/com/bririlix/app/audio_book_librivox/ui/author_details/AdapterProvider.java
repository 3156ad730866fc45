/*
 * Supplies the module's AudioBookAdapter2 after passing it through
 * Preconditions.checkNotNullFromProvides.
 */
package com.bririlix.app.audio_book_librivox.ui.author_details;

import app.list.AudioBookAdapter2;

import injection.Preconditions;

public final class AdapterProvider {


    public static AudioBookAdapter2 provideAdapter(
            AuthorDetailsModule module
    ) {
        return Preconditions.checkNotNullFromProvides(module.provideAdapter());
    }
}
