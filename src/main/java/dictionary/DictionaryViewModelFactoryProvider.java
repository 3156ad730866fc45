/*
 * Supplies the ViewModelProvider.Factory for the dictionary screen. get first takes a view model
 * from the injected provider, then passes it to DictionaryModule.provideViewModelFactory and
 * checks that the result is not null. Each get asks viewModelProvider again, so whether factories
 * share one view model depends on that provider.
 */
package dictionary;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;
import injection.ScopedProvider;
import javax.inject.Provider;

public final class DictionaryViewModelFactoryProvider implements ScopedProvider<ViewModelProvider.Factory> {
  private final DictionaryModule module;

  private final Provider<DictionaryViewModel> viewModelProvider;

  public DictionaryViewModelFactoryProvider(DictionaryModule module, Provider<DictionaryViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideViewModelFactory(module, viewModelProvider.get());
  }

  public static ViewModelProvider.Factory provideViewModelFactory(DictionaryModule module,
      DictionaryViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(viewModel));
  }
}
