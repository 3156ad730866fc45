/*
 * Exercises the home tab after the app has launched and shown its first top list: opening a
 * category, paging a top list, recovering from a failed page, loading a cover and bookmarking
 * through a book's popup. The top-list tests find the list on screen by walking the view tree for
 * a visible RecyclerView with a BookAdapter, then count its items through the adapter's current
 * list, polling until the expected count arrives. Each test gets its own CatalogueServer, which
 * the failure test stops and restarts on the same port.
 */
package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.list.BookAdapter;
import catalogue.CatalogueServer;

/** The home tab from the start: category pages, the paged top lists and the book popup. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private CatalogueServer server;
    private Activity app;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Moby Dick"));
    }

    @After
    public void stop() {
        AppRun.stop(server);
    }

    @Test
    public void aCategoryOpensItsBooks() {
        // Tab 0 holds the category pages.
        AppRun.find(app.getWindow().getDecorView(), TabLayout.class).getTabAt(0).select();
        AppRun.waitFor(app, t -> t.contains("Romance"));
        AppRun.tap(app, "Romance");
        List<String> texts = AppRun.waitFor(app, t -> t.contains("Persuasion"));
        assertTrue(texts.toString(), texts.contains("Pride and Prejudice") && texts.contains("Persuasion"));
        // The category's list must hold only its own books, so a book from the top list must be
        // absent.
        assertTrue(texts.toString(), !texts.contains("Moby Dick"));
    }

    @Test
    public void aTopListPagesPastItsFirstPage() {
        RecyclerView list = shownTopList();
        // The first page holds 24 books; scrolling to the end asks for the next page, after which
        // 36 are expected.
        assertEquals(24, books(list));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Polls at most 50 times 100 ms, about 5 s, for the next page.
        for (int i = 0; i < 50 && books(list) < 36; i++) AppRun.idle(100);
        assertEquals(36, books(list));
    }

    @Test
    public void aFailedPageSaysSoAndItsRetryLoadsItOnceTheCatalogueAnswers() throws Exception {
        RecyclerView list = shownTopList();
        // Keeps the port so the new server answers at the same URL the app already uses.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        List<String> texts = AppRun.waitFor(app, t -> {
            // Scrolling again on every poll keeps asking for the next page until the request fails
            // and the error row shows.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return t.contains(app.getString(R.string.title_cannot_load_data));
        });
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.retry)));
        // A fresh server on the old port lets the retry succeed.
        server = new CatalogueServer(port);
        AppRun.tap(app, app.getString(R.string.retry));
        for (int i = 0; i < 50 && books(list) < 36; i++) AppRun.idle(100);
        assertEquals(36, books(list));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBookTileShowsItsCoverFromTheCatalogue() {
        ImageView cover = (ImageView) ((ViewGroup) AppRun.findText(app.getWindow().getDecorView(), "Moby Dick").getParent()).getChildAt(0);
        // Samples one pixel of the placeholder cover; the tile's centre leaving that value shows
        // the real cover was drawn.
        int placeholder = ((BitmapDrawable) app.getDrawable(R.drawable.book_cover_default)).getBitmap().getPixel(30, 40);
        for (int i = 0; i < 50 && centre(cover) == placeholder; i++) AppRun.idle(100);
        assertNotEquals(placeholder, centre(cover));
        // An alpha of 0xff means the loaded cover pixel is fully opaque.
        assertEquals(0xff, Color.alpha(centre(cover)));
    }

    private static int centre(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Samples the middle pixel: a 200 × 300 bitmap gives (100, 150).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void aBookBookmarkedFromThePopupIsInTheLibrary() {
        AppRun.tapInRow(app, "Moby Dick", app.getString(R.string.book_options));
        AppRun.pickFromPopup(app.getString(R.string.title_bookmark));
        AppRun.tap(app, "Library");
        List<String> texts = AppRun.waitFor(app, t -> t.contains("Moby Dick"));
        assertTrue(texts.toString(), texts.contains("Moby Dick"));
    }

    private RecyclerView shownTopList() {
        RecyclerView list = shown(app.getWindow().getDecorView());
        // Polls up to 50 times 100 ms until the list holds any books.
        for (int i = 0; i < 50 && books(list) == 0; i++) AppRun.idle(100);
        return list;
    }

    private static int books(RecyclerView list) {
        BookAdapter adapter = (BookAdapter) list.getAdapter();
        // A null current list, before the first page arrives, counts as 0.
        return adapter.getCurrentList() == null ? 0 : adapter.getCurrentList().size();
    }

    /** The paged list that is on screen (the pager keeps its neighbours laid out beside it). */
    private static RecyclerView shown(View view) {
        // getGlobalVisibleRect is true only when some part of the view is on screen, which tells
        // the shown page from the pager's laid-out neighbours.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BookAdapter
                && view.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first: the first match in child order wins, and null means no visible list
                // exists under this view.
                RecyclerView found = shown(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
