package com.bririlix.app.audio_book_librivox.ui.listen;

import com.bririlix.app.audio_book_librivox.data.model.api.Song;

import java.util.List;

/**
 * What the listen screen's view model asks of the screen.
 */
public interface ListenView {
    void onBookHasText();

    void onTracksNotFound();

    void setSongs(List<Song> songs);

    void startPlaying();

    void pausePlaying();

    void openDetails();

    void showPlayerScreen();

    void showChaptersList();

    void showSleepTimerDialog();

    void showSpeedDialog();
}
