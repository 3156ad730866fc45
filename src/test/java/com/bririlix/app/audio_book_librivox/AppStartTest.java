package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;

import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;
import com.bririlix.app.audio_book_librivox.ui.services.ExoMusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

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
        CatalogueServer server = null;
        if (System.getProperty("catalogue.url") == null) {
            server = new CatalogueServer(0);
            System.setProperty("catalogue.url", server.baseUrl());
        }
        try {
            Activity shown = launch();
            assertTrue(shown instanceof MainActivity);
            // The home tab opens on the first top list, beside the languages page.
            List<String> texts = waitFor(shown, t -> t.contains("Moby Dick") && t.contains("English"));
            assertTrue(texts.toString(), texts.contains("Popular") && texts.contains("Moby Dick") && texts.contains("English"));
            find(shown.getWindow().getDecorView(), TabLayout.class).getTabAt(0).select();
            texts = waitFor(shown, t -> t.contains("Romance"));
            System.out.println("Screen: " + texts);
            String shot = System.getProperty("screenshot");
            if (shot != null) screenshot(shown, shot);
            assertTrue(texts.toString(), texts.contains("Romance"));
        } finally {
            if (server != null) {
                server.stop();
                System.clearProperty("catalogue.url");
            }
        }
    }

    /**
     * The launcher activity, then each activity it hands over to, until one stays. As on a phone,
     * binding to the player service hands over the running service's binder.
     */
    static Activity launch() {
        Intent service = new Intent(ApplicationProvider.getApplicationContext(), ExoMusicService.class);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                service, service.getComponent(), Robolectric.setupService(ExoMusicService.class).onBind(service));
        Intent intent = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(ApplicationProvider.getApplicationContext().getPackageName());
        assertNotNull(intent);
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main thread while the network answers, until the shown texts pass the check. */
    static List<String> waitFor(Activity activity, Predicate<List<String>> done) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
            if (done.test(texts)) break;
            Thread.sleep(100);
        }
        return texts;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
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
