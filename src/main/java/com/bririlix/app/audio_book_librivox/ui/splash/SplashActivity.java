/*
 * Splash screen that loads remote configuration and then opens the main screen. onCreate sets the
 * view model's navigator and starts a config fetch. onStart waits on that fetch, and on completion
 * the fetched values are activated if the fetch succeeded. Navigation to MainActivity is then
 * posted on the main thread.
 */
package com.bririlix.app.audio_book_librivox.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import base.BaseActivity;
import app.binding.ImageOnlyBinding;
import remoteconfig.FirebaseRemoteConfigSettings;
import splash.ImageSource;

public class SplashActivity extends BaseActivity<ImageOnlyBinding, ImageSource> {

  /**
   * Package-visible so SplashActivityInjector can assign it; createViewModel needs it set first.
   */
  ViewModelProvider.Factory viewModelFactory;

  private ImageSource viewModel;

  private FirebaseRemoteConfig remoteConfig;

  private Task<Void> fetchTask;

  @Override
  public ImageSource createViewModel() {
    viewModel = new ViewModelProvider(this, viewModelFactory).get(ImageSource.class);
    return viewModel;
  }

  @Override
  public int getBindingVariable() {
    return 2;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // viewModel is only assigned in createViewModel, so that must have run before this line.
    viewModel.setNavigator(this);
    initRemoteConfig();
  }

  @Override
  protected void onStart() {
    super.onStart();
    fetchTask.addOnCompleteListener(this, task -> onConfigFetched(task));
  }

  private void initRemoteConfig() {
    remoteConfig = FirebaseRemoteConfig.getInstance();

    final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
        .build();
    // Minimum age in seconds of cached values before fetch goes to the server, so 1800 is 30
    // minutes.
    long cacheExpiration = 1800L;
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    remoteConfig.setConfigSettingsAsync(configSettings);
    // The listener is attached in onStart and bound to this activity, so it is removed when the
    // activity stops.
    fetchTask = remoteConfig.fetch(cacheExpiration);
  }

  private void onConfigFetched(Task<Void> task) {
    if (task.isSuccessful()) {
      remoteConfig.activate();
    }
    // Navigation runs whether or not the fetch succeeded, so a failed fetch never leaves the user
    // on the splash screen.
    scheduleMainNavigation();
  }

  private void scheduleMainNavigation() {
    getAppExecutors().mainThread().post(this::openMainActivity);
  }

  public void openMainActivity() {
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    finish();
  }
}
