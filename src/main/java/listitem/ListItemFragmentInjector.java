package listitem;

import androidx.lifecycle.ViewModelProvider;
import app.bookoptions.BookOptionsDialog;
import item.ListItemModel;

/**
 * Writes the fragment's injected fields, which therefore must not be private.
 */
public final class ListItemFragmentInjector {
  public static void injectViewModelFactory(BookOptionsDialog instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectViewModel(BookOptionsDialog instance, ListItemModel viewModel) {
    instance.viewModel = viewModel;
  }
}
