/*
 * Returns PlayerModule's factory for the given PlayerViewModel, passed through
 * Preconditions.checkNotNullFromProvides.
 */
package player;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;

public final class PlayerViewModelFactoryProvider {

  public static ViewModelProvider.Factory provideViewModelFactory(PlayerModule instance, PlayerViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(viewModel));
  }

}
