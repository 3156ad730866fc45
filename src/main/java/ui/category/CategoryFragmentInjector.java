/*
 * Static helpers that write the adapter and view model factory into CategoryFragment's
 * package-private fields. Both are needed before the fragment's onCreate and createViewModel use
 * them.
 */
package ui.category;

import androidx.lifecycle.ViewModelProvider;

import app.list.ItemAdapter;

public final class CategoryFragmentInjector {

  public static void injectAdapter(CategoryFragment instance, ItemAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModelFactory(CategoryFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
