package com.bririlix.app.audio_book_librivox.ui.author_details;

import app.list.AudioBookAdapter2;

import injection.c_2;
import injection.e_2;

public final class AdapterProvider implements c_2<AudioBookAdapter2> {


    /**
     * Static entry point. It delegates to the module and passes the result through e_2.e.
     */
    public static AudioBookAdapter2 provideAdapter(
            AuthorDetailsModule module
    ) {
        return e_2.e(module.provideAdapter());
    }
}
