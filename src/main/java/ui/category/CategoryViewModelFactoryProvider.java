/*
 * Static provider that asks CategoryModule for a factory wrapping the given view model. It checks
 * the result with Preconditions.checkNotNullFromProvides.
 */
package ui.category;

import androidx.lifecycle.ViewModelProvider;
import injection.Preconditions;

public final class CategoryViewModelFactoryProvider {

  public static ViewModelProvider.Factory provideViewModelFactory(CategoryModule module,
      CategoryViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(viewModel));
  }
}
