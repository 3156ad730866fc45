package app.playqueue;

import androidx.lifecycle.m0_2;

public final class PlayQueueViewModelFactoryFactory implements kd.c_2<m0_2.b_2> {
  /**
   * Each call wraps the given view model in a new factory.
   */
  public static m0_2.b_2 provideViewModelFactory(PlayQueueModule module, PlayQueueViewModel viewModel) {
    return kd.e_2.e(module.provideViewModelFactory(viewModel));
  }
}
