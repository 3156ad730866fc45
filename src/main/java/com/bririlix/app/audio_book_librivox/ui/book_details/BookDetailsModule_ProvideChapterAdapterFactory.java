/*
 * Static entry point that asks a BookDetailsModule for a new AudioTrackAdapter and passes it
 * through Preconditions.checkNotNullFromProvides before returning it.
 */
package com.bririlix.app.audio_book_librivox.ui.book_details;

import app.list.AudioTrackAdapter;
import injection.Preconditions;

public final class BookDetailsModule_ProvideChapterAdapterFactory {
    public static AudioTrackAdapter provideChapterAdapter(BookDetailsModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideChapterAdapter());
    }
}
