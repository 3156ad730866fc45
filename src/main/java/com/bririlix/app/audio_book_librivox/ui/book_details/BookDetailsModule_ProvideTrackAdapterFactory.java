/*
 * Static entry point that asks a BookDetailsModule for a new AudioBookAdapter2 and passes it
 * through Preconditions.checkNotNullFromProvides before returning it.
 */
package com.bririlix.app.audio_book_librivox.ui.book_details;

import app.list.AudioBookAdapter2;
import injection.Preconditions;

public final class BookDetailsModule_ProvideTrackAdapterFactory {
    public static AudioBookAdapter2 provideTrackAdapter(BookDetailsModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideTrackAdapter());
    }
}
