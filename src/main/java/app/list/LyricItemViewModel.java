package app.list;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;

/**
 * One transcript line; expanded marks it as the line being played, which shows highlighted.
 */
public class LyricItemViewModel {
    public final ObservableField<Lyric> lyric = new ObservableField<>();
    public final ObservableBoolean expanded = new ObservableBoolean(false);
    private final int position;
    private final Listener listener;

    public LyricItemViewModel(Lyric lyric, int position, Listener listener) {
        this.lyric.set(lyric);
        this.position = position;
        this.listener = listener;
    }

    public void setHighlighted(boolean highlighted) {
        expanded.set(highlighted);
    }

    public void toggleExpanded() {
        expanded.set(!expanded.get());
    }

    /** What the transcript page does with a line. */
    public interface Listener {
        /** The upgrade row asks for the whole transcript. */
        void onExpand();

        /** A line was tapped: play from its start time. */
        void onLyricSelected(int time, int position);

        /** The line being played moved to this position. */
        void onHighlight(int position);

        /** A word was selected for the dictionary. */
        void onTranslate(String query);
    }
}
