/*
 * Assigns the factory that PlayerFragment.createViewModel passes to ViewModelProvider.
 */
package player;

import androidx.lifecycle.ViewModelProvider;

public final class PlayerFragmentInjector {

  public static void injectViewModelFactory(PlayerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

}
