package com.bririlix.app.audio_book_librivox.ui.search;

import app.list.BookAdapter;

/**
 * Static provider returning the BookAdapter built by SearchModule.
 */
@SuppressWarnings("ALL")
public final class BookAdapterFactory implements kd.c_2<BookAdapter> {
  public static BookAdapter provideBookAdapter(SearchModule module) {
    return kd.e_2.e(module.provideBookAdapter());
  }
}
