package player;

import androidx.lifecycle.ViewModelProvider;

import injection.c_2;
import injection.e_2;

public final class PlayerViewModelFactoryProvider implements c_2<ViewModelProvider.Factory> {

  public static ViewModelProvider.Factory provideViewModelFactory(PlayerModule instance, PlayerViewModel viewModel) {
    // Delegates to PlayerModule.provideViewModelFactory and passes the result through e_2.e.
    return e_2.e(instance.provideViewModelFactory(viewModel));
  }

}
