/*
 * Holds one audio track for binding and reports a click on its row to a listener, together with
 * the row position given at construction.
 */
package app.list;

import androidx.databinding.ObservableField;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;

public class TrackItemViewModel {

    public final ObservableField<AudioTrack> track = new ObservableField<>();
    private final TrackClickListener listener;
    private int position;

    TrackItemViewModel(int index, AudioTrack track, TrackClickListener listener) {
        this.position = index;
        this.track.set(track);
        this.listener = listener;
    }

    /**
     * The position is the index captured at construction, not looked up at click time.
     */
    public void onClick() {
        listener.onTrackClick(position);
    }

    public interface TrackClickListener {
        void onTrackClick(int position);
    }

}
