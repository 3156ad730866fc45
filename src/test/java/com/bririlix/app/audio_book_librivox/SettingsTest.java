/*
 * Exercises the settings tab, the upgrade dialog and its billing, and the upgrade prompt at start,
 * each against a CatalogueServer per test. Purchases are set through TestPurchases and cleared
 * after each test. Most tests open settings by tapping its label once the home list shows, then
 * act by tapping visible texts. They check both the views and the values stored in the
 * librivox_audio_pref preferences that the app reads and writes.
 */
package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.TestPurchases;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import catalogue.CatalogueServer;

/** The settings tab, the upgrade dialog and billing, and the start-up prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SettingsTest {
    /**
     * The same preferences file the app uses; the tests read it to see what a setting stored and
     * write to it to set up the start-up prompt.
     */
    private final SharedPreferences prefs = ApplicationProvider.getApplicationContext()
            .getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE);
    private CatalogueServer server;
    private Activity app;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        // Clears the purchases set through TestPurchases, so that a subscription owned in one test
        // does not reach the next.
        TestPurchases.clear();
        AppRun.stop(server);
    }

    /**
     * The theme row's label showing is taken as the sign that the settings page is open.
     */
    private void openSettings() {
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Moby Dick"));
        AppRun.tap(app, "Settings");
        AppRun.waitFor(app, t -> t.contains(app.getString(R.string.setting_theme)));
    }

    /**
     * Returns the checked state of each shown CheckBox in the window, in the order the tree walk
     * meets them, so list positions follow the rows' order in the layout.
     */
    private List<Boolean> checkBoxes() {
        List<Boolean> checked = new ArrayList<>();
        List<android.view.View> boxes = new ArrayList<>();
        collect(app.getWindow().getDecorView(), boxes);
        for (android.view.View box : boxes) checked.add(((CheckBox) box).isChecked());
        return checked;
    }

    private static void collect(android.view.View view, List<android.view.View> boxes) {
        // Pre-order walk: a box is added before its children are visited. isShown leaves out boxes
        // that are invisible themselves or sit under an invisible parent.
        if (view instanceof CheckBox && view.isShown()) boxes.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), boxes);
        }
    }

    @Test
    public void eachSettingIsKeptAndReadBack() {
        openSettings();
        List<String> texts = AppRun.texts(app);
        // Reads the text one place after the first app-info label, which must be the version row.
        assertEquals("the version row, once", "Version 1.0", texts.get(texts.indexOf(app.getString(R.string.setting_app_info)) + 1));
        // All three boxes start checked on a fresh install. Tapping each label turns its box off,
        // and a new launch must read the three false values back from storage.
        assertEquals(List.of(true, true, true), checkBoxes());
        AppRun.tap(app, app.getString(R.string.setting_notifications));
        AppRun.tap(app, app.getString(R.string.setting_headset));
        AppRun.tap(app, app.getString(R.string.setting_resume));
        assertEquals(List.of(false, false, false), checkBoxes());
        openSettings();
        assertEquals(List.of(false, false, false), checkBoxes());
        assertFalse(prefs.getBoolean("PREF_KEY_SETTING_HEADSET", true));
    }

    @Test
    public void theChosenSearchLanguageAndThemeAreKeptAndUsed() {
        openSettings();
        AppRun.tap(app, app.getString(R.string.setting_language));
        AppRun.waitFor(app, t -> t.contains("French"));
        AppRun.tap(app, "French");
        AppRun.idle(200);
        assertEquals("French", prefs.getString("PREF_KEY_LANGUAGE_SEARCH", null));
        assertTrue(AppRun.texts(app).contains("French"));
        AppRun.tap(app, app.getString(R.string.setting_theme));
        AppRun.idle(200);
        AppRun.tap(app, "Dark");
        AppRun.idle(200);
        // Choosing Dark must set AppCompat's default night mode to MODE_NIGHT_YES and store 2
        // under PREF_KEY_THEME_MODE, which is the value of that constant.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(2, prefs.getInt("PREF_KEY_THEME_MODE", 0));
        // Back to the light theme the app starts with, so later tests start as the app does.
        AppRun.tap(app, app.getString(R.string.setting_theme));
        AppRun.idle(200);
        AppRun.tap(app, "Light");
        AppRun.idle(200);
    }

    @Test
    public void aboutShowsTheAppsPageAndItsBackIconReturns() {
        openSettings();
        AppRun.tap(app, app.getString(R.string.setting_about));
        AppRun.idle(200);
        WebView page = AppRun.find(app.getWindow().getDecorView(), WebView.class);
        // The about row must load the bundled asset page. The first ImageButton in the toolbar,
        // the back icon, must then return to the settings list, and no WebView may remain.
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
        Toolbar toolbar = AppRun.find(app.getWindow().getDecorView(), Toolbar.class);
        AppRun.find(toolbar, ImageButton.class).performClick();
        List<String> texts = AppRun.waitFor(app, t -> t.contains(app.getString(R.string.setting_theme)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.setting_about)));
        assertNull(AppRun.find(app.getWindow().getDecorView(), WebView.class));
    }

    @Test
    public void theUpgradeDialogShowsThePlansAndAnUnpaidPurchaseLeavesAdsOn() {
        openSettings();
        AppRun.tap(app, app.getString(R.string.setting_upgrade));
        // The joined text is searched rather than exact entries, so a price that forms part of a
        // longer label is still found.
        List<String> texts = AppRun.waitFor(app, t -> t.toString().contains("€15.99"));
        assertTrue(texts.toString(), texts.toString().contains("€0.99") && texts.toString().contains("€2.49"));
        AppRun.tap(app, "€2.49");
        // The confirm button reads either UPGRADE or CHANGE, so the test taps whichever is shown.
        // No subscription is owned in this test, so the remove-ads flag must stay false.
        AppRun.tap(app, AppRun.texts(app).contains("UPGRADE") ? "UPGRADE" : "CHANGE");
        AppRun.idle(200);
        assertFalse(prefs.getBoolean("PREF_KEY_IS_REMOVE_ADS", false));
    }

    @Test
    public void theStartPromptShowsAtMostOnceADayToUnpaidUsers() {
        // The last prompt is set 25 hours ago (90,000,000 ms), more than a day, so the first
        // launch must show the plans within the 3.5 s wait and store a new time. The second launch
        // comes well within a day and must leave that time as it was.
        prefs.edit().putLong("PREF_KEY_LAST_SHOW_UPGRADE", System.currentTimeMillis() - 25L * 60 * 60 * 1000).commit();
        app = AppRun.launch();
        AppRun.idle(3500);
        assertTrue(AppRun.texts(app).toString(), AppRun.texts(app).toString().contains("€15.99"));
        long shown = prefs.getLong("PREF_KEY_LAST_SHOW_UPGRADE", 0);
        // A stored time within 10 s of now shows that the stamp was written by this launch.
        assertTrue(shown > System.currentTimeMillis() - 10000);
        app.finish();
        app = AppRun.launch();
        AppRun.idle(3500);
        assertEquals(shown, prefs.getLong("PREF_KEY_LAST_SHOW_UPGRADE", 0));
    }

    @Test
    public void aPaidUserGetsNoAdsAndNoPrompt() throws Exception {
        // With a yearly subscription owned before launch, the app must set the remove-ads flag and
        // show no "Ad" text once the home list has loaded.
        TestPurchases.ownSubscription("upgrade_pro_year");
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Moby Dick"));
        AppRun.idle(500);
        assertTrue(prefs.getBoolean("PREF_KEY_IS_REMOVE_ADS", false));
        assertFalse(AppRun.texts(app).toString(), AppRun.texts(app).contains("Ad"));
        // The next start, a day after the last prompt, prompts nothing.
        prefs.edit().putLong("PREF_KEY_LAST_SHOW_UPGRADE", 1).commit();
        app.finish();
        app = AppRun.launch();
        AppRun.idle(3500);
        // A stamp of 1 ms is far more than a day old, so only the paid state can keep the prompt
        // away and leave the stored value at 1.
        assertEquals(1, prefs.getLong("PREF_KEY_LAST_SHOW_UPGRADE", 0));
    }
}
