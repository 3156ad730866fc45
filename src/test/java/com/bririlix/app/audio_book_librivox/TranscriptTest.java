/*
 * Tests the listen screen's transcript page and the word look-up dialog against a CatalogueServer.
 * Each test opens Pride and Prejudice with the player set to repeat one track, starts listening,
 * and waits until the first transcript line shows. It then checks the SpeakFragment, found
 * anywhere in the fragment tree, along with its RecyclerView of lines, the text settings dialog,
 * and the dictionary and encyclopedia pages that a word opens. Purchases set through TestPurchases
 * decide whether the whole transcript shows, and they are cleared after each test.
 */
package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.TestPurchases;
import com.bririlix.app.audio_book_librivox.ui.services.ExoMusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import catalogue.CatalogueServer;
import speak.SpeakFragment;

/** The listen screen's transcript page and the dictionary a word opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TranscriptTest {
    /**
     * The text of the first transcript line; its appearance is taken as the sign that the page has
     * loaded.
     */
    private static final String LINE_1 = "It is a truth universally acknowledged,";
    private static final String LINE_10 = "\"have you heard that Netherfield Park is let at last?\"";
    private static final String LINE_12 = "\"But it is,\" returned she;";
    private CatalogueServer server;
    private Activity app;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        TestPurchases.clear();
        AppRun.stop(server);
    }

    /** Listens to Pride and Prejudice and turns to the transcript page. */
    private List<String> transcript() {
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Pride and Prejudice"));
        // Set before listening so the player keeps to the first track while the test inspects it,
        // as REPEAT_ONE does in RepeatRulesTest.
        AppRun.service.setRepeatMode(ExoMusicService.RepeatMode.REPEAT_ONE);
        AppRun.openBook(app);
        AppRun.listen(app);
        AppRun.waitFor(app, t -> t.contains(LINE_1));
        return AppRun.texts(app);
    }

    private SpeakFragment speakPage() {
        return find(((FragmentActivity) app).getSupportFragmentManager(), SpeakFragment.class);
    }

    /**
     * Depth-first search through each fragment and then its child fragments. It returns the first
     * fragment of the type, or null when none is attached.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T found = find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The first RecyclerView in the page's view, which holds the transcript lines. Its adapter
     * count is the number of rows shown.
     */
    private androidx.recyclerview.widget.RecyclerView lines() {
        return AppRun.find(speakPage().getView(), androidx.recyclerview.widget.RecyclerView.class);
    }

    @Test
    public void withAdsTheTranscriptStopsAtAnUpgradeRow() {
        transcript();
        // 12 lines: the first 10, then the upgrade row.
        assertEquals(11, lines().getAdapter().getItemCount());
    }

    @Test
    public void paidUsersReadTheWholeTranscriptAndALineSeeks() throws Exception {
        TestPurchases.ownSubscription("upgrade_pro_month");
        transcript();
        // With a monthly subscription all 12 lines show and there is no upgrade row.
        assertEquals(12, lines().getAdapter().getItemCount());
        ExoMusicService player = AppRun.service;
        // Pauses playback so the position read later is not moved on by playing. The loop runs up
        // to 100 rounds of 10 ms and ends once the player is in state 3 and not playing. It
        // toggles play and pause whenever the player is in state 3 and still playing.
        for (int i = 0; i < 100 && (player.getPlayerState() != 3 || player.isPlaying()); i++) {
            if (player.getPlayerState() == 3 && player.isPlaying()) player.togglePlayPause();
            AppRun.idle(10);
        }
        TextView line = AppRun.findText(lines(), "that a single man in possession of a good fortune,");
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms apart at (5, 5) make a tap on the second line. After
        // the idle and the wait for state 3, the player must report position 2000.
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppRun.idle(400);
        for (int i = 0; i < 50 && player.getPlayerState() != 3; i++) AppRun.idle(10);
        assertEquals(2000, player.getPlayPosition());
    }

    @Test
    public void aFontRowGetsTheCheckMarkAndTheTranscriptItsFont() {
        transcript();
        // The typeface before the change is kept, so the last assertion can show that choosing
        // Lato changed the transcript's font.
        Typeface before = AppRun.findText(lines(), LINE_1).getTypeface();
        AppRun.tapDescribed(app, app.getString(R.string.text_settings));
        AppRun.idle(300);
        AppRun.tap(app, "Lato");
        AppRun.idle(300);
        // Each font row is the parent of its label. Only the chosen Lato row has a shown
        // ImageView, the check mark, and the Default row must have none.
        View lato = (View) AppRun.findText(AppRun.dialogView(), "Lato").getParent();
        View standard = (View) AppRun.findText(AppRun.dialogView(), "Default").getParent();
        assertTrue(AppRun.find(lato, ImageView.class).isShown());
        assertNull(AppRun.find(standard, ImageView.class));
        assertNotEquals(before, AppRun.findText(lines(), LINE_1).getTypeface());
    }

    @Test
    public void aWordOpensItsDictionaryEntryAndEncyclopediaPage() {
        transcript();
        // Calls the fragment's look-up directly instead of tapping a word. The dialog must show
        // the definition and its example, not the not-found text, and its wv_wiki WebView must
        // load the server's page for "Truth".
        speakPage().onTranslate("truth");
        String shown = String.join("\n", AppRun.waitFor(app, t -> String.join("\n", t).contains("the true facts about something")));
        assertTrue(shown, shown.contains("She told us the truth."));
        assertFalse(shown, shown.contains(app.getString(R.string.word_not_found)));
        WebView page = AppRun.dialogView().findViewById(R.id.wv_wiki);
        assertEquals(server.baseUrl() + "wiki/Truth", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aWordWithNoEntrySaysSo() {
        transcript();
        // A word the dictionary has no entry for must bring up the word_not_found text.
        speakPage().onTranslate("zyzzyva");
        List<String> texts = AppRun.waitFor(app, t -> t.contains(app.getString(R.string.word_not_found)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.word_not_found)));
    }
}
