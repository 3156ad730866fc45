package option;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes the fragment's injected fields, which therefore must not be private.
 */
public final class OptionFragmentInjector {
  public static void injectViewModelFactory(OptionFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectViewModel(OptionFragment instance, OptionViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
