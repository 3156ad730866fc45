package option;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;

/**
 * Static access point that builds the view model factory from the module.
 */
public final class OptionViewModelFactoryProvider {
  public static ViewModelProvider.Factory provideViewModelFactory(OptionModule module,
      OptionViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(viewModel));
  }
}
