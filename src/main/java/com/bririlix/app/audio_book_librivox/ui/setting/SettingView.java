/*
 * Contract the settings view model calls back through its navigator; SettingFragment implements it
 * to open dialogs, other apps and the store, flip checkboxes and supply its context.
 */
package com.bririlix.app.audio_book_librivox.ui.setting;

import android.content.Context;
import android.view.View;

import java.util.List;

interface SettingView {

    void openBookReaderApp();

    void showLanguageDialog(List<String> languages);

    String getAppVersion();

    void openSettingScreen();

    void toggleAutoPlay();

    void showAboutDialog();

    void toggleDownload();

    void openAppStore();

    void toggleNotification();

    Context getContext();

    void initViews(View view);
}
