/*
 * Writes the fragment's package-visible adapter and viewModelFactory fields directly. Both must be
 * set before TopBooksFragment.onCreate and createViewModel, which read them.
 */
package app.ui.topbooks;

import androidx.lifecycle.ViewModelProvider;

import app.list.BookAdapter;

public final class TopBooksInjector {

    public static void injectAdapter(TopBooksFragment fragment, BookAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void injectViewModelFactory(TopBooksFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
