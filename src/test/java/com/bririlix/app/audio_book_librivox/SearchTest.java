package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    private void openQueryScreen() {
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Moby Dick"));
        AppRun.find(app.getWindow().getDecorView(), EditText.class).performClick();
        AppRun.idle(300);
    }

    private void query(String text) {
        EditText field = AppRun.find(app.getWindow().getDecorView(), EditText.class);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idle(100);
    }

    @Test
    public void aTitleSearchKeepsToTheChosenLanguage() {
        ApplicationProvider.getApplicationContext().getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE)
                .edit().putString("PREF_KEY_LANGUAGE_SEARCH", "French").commit();
        openQueryScreen();
        query("le");
        List<String> texts = AppRun.waitFor(app, t -> t.contains("Les Misérables"));
        assertTrue(texts.toString(), texts.contains("Le Tour du monde en quatre-vingts jours"));
        assertFalse(texts.toString(), texts.contains("The Legend of Sleepy Hollow"));
    }

    @Test
    public void theHistoryIsKeptUsedAndCleared() {
        openQueryScreen();
        query("dick");
        AppRun.waitFor(app, t -> t.contains("Herman Melville"));
        app.onBackPressed();
        List<String> texts = AppRun.waitFor(app, t -> t.contains("dick") && !t.contains("Herman Melville"));
        assertTrue(texts.toString(), texts.contains("dick"));
        AppRun.tap(app, "dick");
        texts = AppRun.waitFor(app, t -> t.contains("Herman Melville"));
        assertTrue(texts.toString(), texts.contains("Moby Dick"));
        app.onBackPressed();
        AppRun.idle(100);
        Toolbar toolbar = AppRun.find(app.getWindow().getDecorView(), Toolbar.class);
        toolbar.getMenu().performIdentifierAction(R.id.clear_history, 0);
        AppRun.idle(100);
        assertEquals(0, AppRun.listSize(app.getWindow().getDecorView()));
        assertEquals("[]", ApplicationProvider.getApplicationContext().getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE)
                .getString("PREF_KEY_SEARCH_HISTORY", "[]"));
    }

    @Test
    public void aBlankQueryIsNotSearched() {
        openQueryScreen();
        query("   ");
        AppRun.idle(300);
        assertTrue(AppRun.find(app.getWindow().getDecorView(), Toolbar.class).getMenu().findItem(R.id.clear_history) != null);
        assertFalse(AppRun.texts(app).contains("Moby Dick"));
    }
}
