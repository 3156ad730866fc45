/*
 * Supplies the search screen's BookAdapter by passing SearchModule's new adapter through
 * Preconditions.checkNotNullFromProvides.
 */
package com.bririlix.app.audio_book_librivox.ui.search;

import app.list.BookAdapter;
import injection.Preconditions;

@SuppressWarnings("ALL")
public final class BookAdapterFactory {
  public static BookAdapter provideBookAdapter(SearchModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideBookAdapter());
  }
}
