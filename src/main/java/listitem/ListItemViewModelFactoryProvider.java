package listitem;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;
import item.ListItemModel;

/**
 * Static access point that builds the view model factory from the module.
 */
public final class ListItemViewModelFactoryProvider {
  public static ViewModelProvider.Factory provideViewModelFactory(ListItemModule module,
      ListItemModel viewModel) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(viewModel));
  }
}
