package com.bririlix.app.audio_book_librivox.ui.book_details;

import app.list.AudioBookAdapter2;

public final class BookDetailsModule_ProvideTrackAdapterFactory implements kd.c_2<AudioBookAdapter2> {
    /**
     * Returns the module's AudioBookAdapter2 after passing it through kd.e_2.e.
     */
    public static AudioBookAdapter2 provideTrackAdapter(BookDetailsModule instance) {
        return kd.e_2.e(instance.provideTrackAdapter());
    }
}
