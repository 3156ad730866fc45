package upgrade;

import com.bririlix.app.audio_book_librivox.ui.upgrade.UpgradeFragment;

import injector.AndroidInjector;

/**
 * Injection entry for UpgradeFragment. Its Builder builds the component.
 */
public interface UpgradeFragmentSubcomponent extends AndroidInjector<UpgradeFragment> {
  interface Builder extends AndroidInjector.Factory<UpgradeFragment> {
    @Override
    UpgradeFragmentSubcomponent create(UpgradeFragment instance);
  }
}
