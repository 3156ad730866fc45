/*
 * Drives search in the launched app against a CatalogueServer that is started before each test and
 * stopped after it. Each test waits for the home list, clicks the first EditText to open the query
 * screen, and submits text as the keyboard's search action. It then polls the visible texts until
 * the expected titles show. The tests cover a language stored in preferences narrowing title
 * results, the saved query history and how it is reused and cleared, a speech result filling the
 * field without searching, and a blank query that runs no search.
 */
package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import catalogue.CatalogueServer;

/** Search from the home tab's search field: the query screen, its history and the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private CatalogueServer server;
    private Activity app;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        AppRun.stop(server);
    }

    /**
     * Waiting for "Moby Dick" means the home list has loaded from the server before the field is
     * clicked, and the 300 ms idle gives the query screen time to open.
     */
    private void openQueryScreen() {
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Moby Dick"));
        AppRun.find(app.getWindow().getDecorView(), EditText.class).performClick();
        AppRun.idle(300);
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH stands for pressing the search key on the keyboard, so
     * the app's editor-action handling runs the search.
     */
    private void query(String text) {
        EditText field = AppRun.find(app.getWindow().getDecorView(), EditText.class);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idle(100);
    }

    @Test
    public void aTitleSearchKeepsToTheChosenLanguage() {
        // The language is written before launch to the same preferences file and key that the
        // settings screen writes, so the first search already uses it.
        ApplicationProvider.getApplicationContext().getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE)
                .edit().putString("PREF_KEY_LANGUAGE_SEARCH", "French").commit();
        openQueryScreen();
        query("le");
        // "le" also matches English titles. The test therefore waits for one French title,
        // requires a second French title, and requires "The Legend of Sleepy Hollow", whose title
        // contains "Le", to be absent.
        List<String> texts = AppRun.waitFor(app, t -> t.contains("Les Misérables"));
        assertTrue(texts.toString(), texts.contains("Le Tour du monde en quatre-vingts jours"));
        assertFalse(texts.toString(), texts.contains("The Legend of Sleepy Hollow"));
    }

    @Test
    public void theHistoryIsKeptUsedAndCleared() {
        openQueryScreen();
        query("dick");
        AppRun.waitFor(app, t -> t.contains("Herman Melville"));
        // Back leaves the results. The wait then needs "dick" shown with the author gone, which
        // means the query screen is back and lists the stored query.
        app.onBackPressed();
        List<String> texts = AppRun.waitFor(app, t -> t.contains("dick") && !t.contains("Herman Melville"));
        assertTrue(texts.toString(), texts.contains("dick"));
        // Tapping the history entry must run that search again.
        AppRun.tap(app, "dick");
        texts = AppRun.waitFor(app, t -> t.contains("Herman Melville"));
        // In the results view the query sits in the toolbar, so "dick" must come before the first
        // result in the text order.
        assertTrue("the toolbar's query above the results: " + texts, texts.indexOf("dick") < texts.indexOf("Moby Dick"));
        app.onBackPressed();
        AppRun.idle(100);
        Toolbar toolbar = AppRun.find(app.getWindow().getDecorView(), Toolbar.class);
        // The menu action is invoked directly. Afterwards both the shown history list and the
        // stored history must be empty, the stored value reading as "[]".
        toolbar.getMenu().performIdentifierAction(R.id.clear_history, 0);
        AppRun.idle(100);
        assertEquals(0, AppRun.listSize(app.getWindow().getDecorView()));
        assertEquals("[]", ApplicationProvider.getApplicationContext().getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE)
                .getString("PREF_KEY_SEARCH_HISTORY", "[]"));
    }

    @Test
    public void aSpokenQueryFillsTheField() {
        Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech.recognizer";
        recognizer.activityInfo.name = "speech.recognizer.Listen";
        recognizer.activityInfo.applicationInfo = new ApplicationInfo();
        // Registers an activity for ACTION_RECOGNIZE_SPEECH in Robolectric's package manager, so a
        // recognizer resolves when the app looks for one.
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addResolveInfoForIntent(speech, recognizer);
        openQueryScreen();
        AppRun.tapDescribed(app, app.getString(R.string.voice_search));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.getAction());
        // The reply carries two candidates. The field must take the first, "moby", and no search
        // may run, which the absent author "Herman Melville" shows.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("moby", "mobile")));
        shadowOf(app).receiveResult(started, Activity.RESULT_OK, result);
        AppRun.idle(100);
        assertEquals("moby", AppRun.find(app.getWindow().getDecorView(), EditText.class).getText().toString());
        assertFalse(AppRun.texts(app).contains("Herman Melville"));
    }

    @Test
    public void aBlankQueryIsNotSearched() {
        openQueryScreen();
        // Whitespace only: the query screen must remain, as its clear_history menu item shows, and
        // no result such as "Moby Dick" may appear.
        query("   ");
        AppRun.idle(300);
        assertTrue(AppRun.find(app.getWindow().getDecorView(), Toolbar.class).getMenu().findItem(R.id.clear_history) != null);
        assertFalse(AppRun.texts(app).contains("Moby Dick"));
    }
}
