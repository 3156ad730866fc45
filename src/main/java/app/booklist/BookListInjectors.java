/*
 * Writes injected dependencies straight into the fragment's package-private fields. Both must be
 * set before createViewModel and onCreate read them.
 */
package app.booklist;

import androidx.lifecycle.ViewModelProvider;

import app.list.AudioBookAdapter;

public final class BookListInjectors {
  public static void injectViewModelFactory(BookListFragment instance,
                                            ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAdapter(BookListFragment instance, AudioBookAdapter bookListAdapter) {
    instance.adapter = bookListAdapter;
  }
}
