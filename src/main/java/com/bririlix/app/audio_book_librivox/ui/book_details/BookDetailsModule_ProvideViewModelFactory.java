package com.bririlix.app.audio_book_librivox.ui.book_details;

import app.data.DataSource;
import schedulers.SchedulerProvider;

public final class BookDetailsModule_ProvideViewModelFactory implements kd.c_2<BookDetailsViewModel> {
    /**
     * Returns a new BookDetailsViewModel from the module, built from dataSource and
     * schedulerProvider and passed through kd.e_2.e.
     */
    public static BookDetailsViewModel provideBookDetailsViewModel(BookDetailsModule instance,
                                                                   DataSource dataSource,
                                                                   SchedulerProvider schedulerProvider) {
        return kd.e_2.e(instance.provideBookDetailsViewModel(dataSource,
                schedulerProvider));
    }
}
