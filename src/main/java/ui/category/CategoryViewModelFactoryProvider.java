package ui.category;

import androidx.lifecycle.ViewModelProvider;

/**
 * Static access point that builds the view model factory from the module.
 */
public final class CategoryViewModelFactoryProvider implements kd.c_2<ViewModelProvider.Factory> {

  public static ViewModelProvider.Factory provideViewModelFactory(CategoryModule module,
      CategoryViewModel viewModel) {
    return kd.e_2.e(module.provideViewModelFactory(viewModel));
  }
}
