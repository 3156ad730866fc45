package setting;

import com.bririlix.app.audio_book_librivox.ui.setting.SettingFragment;

import injector.AndroidInjector;

/**
 * Injection entry for SettingFragment. Its Builder builds the component.
 */
public interface SettingFragmentSubcomponent extends AndroidInjector<SettingFragment> {
  interface Builder extends AndroidInjector.Factory<SettingFragment> {
    @Override
    SettingFragmentSubcomponent create(SettingFragment instance);
  }
}
