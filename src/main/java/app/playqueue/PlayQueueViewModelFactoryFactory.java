/*
 * Static provider that wraps the given PlayQueueViewModel in the module's factory and passes it
 * through Preconditions.checkNotNullFromProvides.
 */
package app.playqueue;

import androidx.lifecycle.ViewModelProvider;
import injection.Preconditions;

public final class PlayQueueViewModelFactoryFactory {
  public static ViewModelProvider.Factory provideViewModelFactory(PlayQueueModule module, PlayQueueViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(viewModel));
  }
}
