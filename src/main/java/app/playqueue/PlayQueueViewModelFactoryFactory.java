package app.playqueue;

import androidx.lifecycle.m0_2;
import injection.Preconditions;

public final class PlayQueueViewModelFactoryFactory {
  /**
   * Each call wraps the given view model in a new factory.
   */
  public static m0_2.b_2 provideViewModelFactory(PlayQueueModule module, PlayQueueViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(viewModel));
  }
}
