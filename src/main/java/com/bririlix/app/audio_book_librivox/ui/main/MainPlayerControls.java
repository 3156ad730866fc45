/*
 * Player actions MainViewModel forwards to its navigator, implemented by MainActivity.
 */
package com.bririlix.app.audio_book_librivox.ui.main;

import android.view.View;

interface MainPlayerControls {

    void stopMusic();

    void openPlayScreen(View v);
}
