/*
 * Static helper that asks TopBooksModule for a new BookAdapter and passes it through
 * Preconditions.checkNotNullFromProvides.
 */
package app.ui.topbooks;

import app.list.BookAdapter;

import injection.Preconditions;

public final class AdapterFactory {
    public static BookAdapter provideAdapter(TopBooksModule module) {
        return Preconditions.checkNotNullFromProvides(module.createAdapter());
    }
}
