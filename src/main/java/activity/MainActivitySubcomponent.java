package activity;

import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import injector.AndroidInjector;

/**
 * Injection entry for MainActivity. Its Builder builds the component.
 */
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
  interface Builder extends AndroidInjector.Factory<MainActivity> {
    @Override
    MainActivitySubcomponent create(MainActivity instance);
  }
}
