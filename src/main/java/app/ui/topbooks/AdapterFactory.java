package app.ui.topbooks;

import app.list.BookAdapter;

import injection.e_2;

public final class AdapterFactory {
    /**
     * Each call returns a new BookAdapter.
     */
    public static BookAdapter provideAdapter(TopBooksModule module) {
        return e_2.e(module.createAdapter());
    }
}
