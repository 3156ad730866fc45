package com.bririlix.app.audio_book_librivox;

/**
 * The binding variable ids, as the binding classes use them: 0 for every field, 2 for the
 * view model variable of each layout.
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 2;
}
