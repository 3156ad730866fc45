package com.bririlix.app.audio_book_librivox.ui.book_details;

import app.list.AudioTrackAdapter;

public final class BookDetailsModule_ProvideChapterAdapterFactory implements kd.c_2<AudioTrackAdapter> {
    /**
     * Returns the module's AudioTrackAdapter after passing it through kd.e_2.e.
     */
    public static AudioTrackAdapter provideChapterAdapter(BookDetailsModule instance) {
        return kd.e_2.e(instance.provideChapterAdapter());
    }
}
