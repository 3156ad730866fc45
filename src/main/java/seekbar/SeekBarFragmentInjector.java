package seekbar;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes the fragment's injected fields, which therefore must not be private.
 */
public final class SeekBarFragmentInjector {
  public static void injectViewModelFactory(SeekBarFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectViewModel(SeekBarFragment instance, SeekBarViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
