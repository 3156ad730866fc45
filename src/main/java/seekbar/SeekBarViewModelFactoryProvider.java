package seekbar;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;

/**
 * Static access point that builds the view model factory from the module.
 */
public final class SeekBarViewModelFactoryProvider {
  public static ViewModelProvider.Factory provideViewModelFactory(SeekBarModule module,
      SeekBarViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(viewModel));
  }
}
