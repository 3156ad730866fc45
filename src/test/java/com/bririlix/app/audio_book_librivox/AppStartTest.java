package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import catalogue.CatalogueServer;

/**
 * Starts the app the way a phone does: the manifest's launcher activity, then whatever it starts,
 * against the catalogue server (the one at -Dcatalogue.url, else one started here). Prints the
 * texts the screen shows; -Dscreenshot=FILE saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensHomeWithCataloguePages() throws Exception {
        CatalogueServer server = System.getProperty("catalogue.url") == null ? AppRun.startServer() : null;
        try {
            Activity shown = AppRun.launch();
            assertTrue(shown instanceof MainActivity);
            // The home tab opens on the first top list, beside the languages page.
            List<String> texts = AppRun.waitFor(shown, t -> t.contains("Moby Dick") && t.contains("English"));
            assertTrue(texts.toString(), texts.contains("Popular") && texts.contains("Moby Dick") && texts.contains("English"));
            AppRun.find(shown.getWindow().getDecorView(), TabLayout.class).getTabAt(0).select();
            texts = AppRun.waitFor(shown, t -> t.contains("Romance"));
            System.out.println("Screen: " + texts);
            String shot = System.getProperty("screenshot");
            if (shot != null) screenshot(shown, shot);
            assertTrue(texts.toString(), texts.contains("Romance"));
        } finally {
            if (server != null) {
                AppRun.stop(server);
            }
        }
    }

    private static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
