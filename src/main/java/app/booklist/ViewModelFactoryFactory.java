package app.booklist;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;
import injection.ScopedProvider;

public final class ViewModelFactoryFactory implements ScopedProvider<ViewModelProvider.Factory> {

  /**
   * Builds the factory around the supplied view model instance using the module.
   */
  public static ViewModelProvider.Factory provideViewModelFactory(
    BookListModule instance, BookListViewModel bookListViewModel) {
    return Preconditions.checkNotNull(instance.provideViewModelFactory(bookListViewModel));
  }
}
