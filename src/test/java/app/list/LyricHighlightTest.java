/*
 * Feeds LyricAdapter playback times and records the line positions it reports to onHighlight, the
 * callback the page scrolls with. Reporting starts only once the transcript is expanded.
 */
package app.list;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The transcript line that playback highlights, and when the page is told to scroll to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LyricHighlightTest {
    @Test
    public void theLineStartedLastIsHighlightedOnceWhileTheTranscriptIsOpen() {
        // The three lines start at 0, 5000 and 9000, and each time picks the last line started at
        // or before it.
        List<Lyric> lines = new Gson().fromJson("[{\"start_time\":\"0\"},{\"start_time\":\"5000\"},{\"start_time\":\"9000\"}]",
                new TypeToken<List<Lyric>>() { }.getType());
        LyricAdapter adapter = new LyricAdapter(new ArrayList<>(lines));
        List<Integer> scrolled = new ArrayList<>();
        adapter.setListener(new LyricItemViewModel.Listener() {
            @Override
            public void onExpand() {
            }

            @Override
            public void onLyricSelected(int time, int position) {
            }

            @Override
            public void onHighlight(int position) {
                scrolled.add(position);
            }

            @Override
            public void onTranslate(String query) {
            }
        });
        adapter.highlightAt(6000);
        assertEquals(List.of(), scrolled);
        adapter.setExpanded(true);
        adapter.highlightAt(6000);
        adapter.highlightAt(7000);
        adapter.highlightAt(12000);
        adapter.highlightAt(100);
        assertEquals(List.of(1, 2, 0), scrolled);
    }
}
