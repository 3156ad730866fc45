/*
 * Playback control that sets a float playback parameter.
 */
package com.bririlix.app.audio_book_librivox.ui.services;

public interface VolumeControl {
    void setVolume(float volume);
}
