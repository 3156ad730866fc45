/*
 * Holds the song shown in one row, plus a playing flag, for binding. Row clicks are reported to a
 * listener as a selection at the position fixed at construction.
 */
package app.list;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.bririlix.app.audio_book_librivox.data.model.api.Song;

public class SongItemViewModel {

    public final ObservableField<Song> song = new ObservableField<>();
    /**
     * Starts false and is not changed by this class.
     */
    public final ObservableBoolean isPlaying = new ObservableBoolean(false);
    private final SongClickListener listener;
    private int position;

    SongItemViewModel(int index, Song song, SongClickListener listener) {
        this.position = index;
        this.song.set(song);
        this.listener = listener;
    }

    /**
     * Only onSongSelected is called from here; onSongPlay is never invoked by this class.
     */
    public void onClick() {
        listener.onSongSelected(position);
    }

    public interface SongClickListener {
        void onSongSelected(int position);
        void onSongPlay(int position);
    }

}
