package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bririlix.app.audio_book_librivox.ui.services.ExoMusicService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import catalogue.CatalogueServer;

/** Drives the running app the way a user does: launches it, reads the screen, taps texts. */
public final class AppRun {
    private AppRun() {
    }

    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> launched = new ArrayList<>();

    /**
     * Ends a test's app: destroys the activities it launched (so static registries such as
     * AppCompat's night-mode list drop them), stops the server and forgets its address.
     */
    public static void stop(CatalogueServer server) {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the test itself
            }
        }
        launched.clear();
        server.stop();
        System.clearProperty("catalogue.url");
    }

    /** The catalogue server the app is pointed at, started on a free port. */
    public static CatalogueServer startServer() throws Exception {
        CatalogueServer server = new CatalogueServer(0);
        System.setProperty("catalogue.url", server.baseUrl());
        return server;
    }

    /**
     * The launcher activity, then each activity it hands over to, until one stays. As on a phone,
     * binding to the player service hands over the running service's binder.
     */
    public static ExoMusicService service;
    /** The activity launch ended on, to hand it new intents. */
    public static org.robolectric.android.controller.ActivityController<? extends Activity> shown;

    public static Activity launch() {
        service = Robolectric.setupService(ExoMusicService.class);
        Intent bind = new Intent(ApplicationProvider.getApplicationContext(), ExoMusicService.class);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), service.onBind(bind));
        Intent intent = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(ApplicationProvider.getApplicationContext().getPackageName());
        assertNotNull(intent);
        shown = Robolectric.buildActivity(activityClass(intent), intent).setup();
        launched.add(shown);
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(shown.get()).getNextStartedActivity();
            if (next == null) break;
            shown = Robolectric.buildActivity(activityClass(next), next).setup();
            launched.add(shown);
        }
        return shown.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main thread while the network and the database answer, until the texts pass. */
    public static List<String> waitFor(Activity activity, Predicate<List<String>> done) {
        List<String> texts = texts(activity);
        for (int i = 0; i < 100 && !done.test(texts); i++) {
            idle(100);
            texts = texts(activity);
        }
        return texts;
    }

    /** From the home tab, opens Pride and Prejudice's details once its tracks and its play button show. */
    public static void openBook(Activity app) {
        tap(app, "Pride and Prejudice");
        waitFor(app, t -> t.contains("Chapter 2") && t.contains(app.getString(R.string.listen)));
    }

    /** Taps Listen, closes the interstitial in front of it, and waits until the player has a track. */
    public static void listen(Activity app) {
        tap(app, app.getString(R.string.listen));
        idle(300);
        closeAd();
        for (int i = 0; i < 50 && service.getCurrentSong() == null; i++) idle(20);
    }

    /** Lets the main thread's clock run on by that much, and the other threads work as long. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the shown views, in layout order, then those of a dialog shown over them. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        View dialog = dialogView();
        if (dialog != null) collect(dialog, texts);
        return texts;
    }

    /** The window of the dialog shown last, while it shows. */
    public static View dialogView() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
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

    /** The first shown view of the type, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view that shows the text (not a field being typed in). */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && !(view instanceof android.widget.EditText) && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text: the nearest clickable view holding it, or its row in a list. */
    public static void tap(Activity activity, String text) {
        View view = clickable(activity, text, false);
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    public static void longPress(Activity activity, String text) {
        View view = clickable(activity, text, true);
        view.performLongClick();
        ShadowLooper.idleMainLooper();
    }

    private static View clickable(Activity activity, String text, boolean longClick) {
        View dialog = dialogView();
        View view = dialog == null ? null : findText(dialog, text);
        if (view == null) view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("No " + text + " in " + texts(activity));
        while (!(longClick ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Closes the full-screen ad shown last, if one is showing. */
    public static void closeAd() {
        android.app.Dialog ad = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing()) {
            findText(ad.getWindow().getDecorView(), "Close").performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Taps the shown view described so. */
    public static void tapDescribed(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (view.isShown()) {
                view.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("Nothing shown is described as " + description);
    }

    /** Whether a shown list row shows the text. */
    public static boolean inList(Activity activity, String text) {
        ArrayList<View> matches = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(matches, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : matches) {
            if (!view.isShown()) continue;
            for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
                if (parent instanceof RecyclerView) return true;
            }
        }
        return false;
    }

    /** Taps the view described so in the shown list row that shows the text. */
    public static void tapInRow(Activity activity, String text, String description) {
        ArrayList<View> matches = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(matches, text, View.FIND_VIEWS_WITH_TEXT);
        for (View row : matches) {
            if (!row.isShown()) continue;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            if (!(row.getParent() instanceof RecyclerView)) continue;
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            found.get(0).performClick();
            ShadowLooper.idleMainLooper();
            return;
        }
        throw new AssertionError("No row with " + text + " in " + texts(activity));
    }

    /** Picks the item of the popup menu shown last (the platform's, else AppCompat's list popup). */
    public static void pickFromPopup(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup == null) {
            android.widget.PopupWindow window = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
            android.widget.ListView list = find(window.getContentView(), android.widget.ListView.class);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (title.contentEquals(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                    list.performItemClick(null, i, list.getAdapter().getItemId(i));
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (title.contentEquals(popup.getMenu().getItem(i).getTitle())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("No " + title + " in the popup");
    }

    /** The first shown list's adapter size. */
    public static int listSize(View root) {
        RecyclerView list = find(root, RecyclerView.class);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
