/*
 * Holds the observable player state the main layout binds to, currentSong, isPlaying and
 * isInPlayScreen, which MainActivity fills from its polling of the music service and screen
 * changes, and forwards clicks to its navigator, the activity registered through setNavigator.
 */
package com.bririlix.app.audio_book_librivox.ui.main;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import base.BaseViewModel;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import app.data.DataSource;
import javax.inject.Inject;
import scheduler.SchedulerProvider;

public class MainViewModel extends BaseViewModel<MainPlayerControls> {

    public ObservableField<Song> currentSong = new ObservableField<>();
    public ObservableBoolean isPlaying = new ObservableBoolean(false);
    public ObservableBoolean isInPlayScreen = new ObservableBoolean(false);

    @Inject
    public MainViewModel(DataSource dm, SchedulerProvider schedulerProvider) {
        super(dm, schedulerProvider);
    }

    /**
     * Forwards to stopMusic, which toggles play and pause.
     */
    public void stopPlayback() {
        getNavigator().stopMusic();
    }

    public void onPlayScreenClicked(View v) {
        getNavigator().openPlayScreen(v);
    }
}
