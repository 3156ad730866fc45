/*
 * Gets the ViewModelProvider factory for the given view model from the module and passes it
 * through checkNotNull.
 */
package app.booklist;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;

public final class ViewModelFactoryFactory {

  public static ViewModelProvider.Factory provideViewModelFactory(
    BookListModule instance, BookListViewModel bookListViewModel) {
    return Preconditions.checkNotNull(instance.provideViewModelFactory(bookListViewModel));
  }
}
