package activity;

import com.bririlix.app.audio_book_librivox.ui.splash.SplashActivity;

import injector.AndroidInjector;

/**
 * Injection entry for SplashActivity. Its Builder builds the component.
 */
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
  interface Builder extends AndroidInjector.Factory<SplashActivity> {
    @Override
    SplashActivitySubcomponent create(SplashActivity instance);
  }
}
