/*
 * Runs the whole app against a fresh catalogue server for each test. The first test counts "Ad"
 * texts on a book's details screen before and after a subscription is owned. The second follows
 * Listen through the interstitial dialog, then makes the next interstitial fail to load and checks
 * that Listen still reaches the player. After each test, purchases are cleared and the launched
 * activities and the server are stopped.
 */
package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.TestPurchases;
import com.bririlix.app.audio_book_librivox.ui.services.ExoMusicService;
import com.google.firebase.remoteconfig.TestRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import catalogue.CatalogueServer;

/** The ads around the app's screens, and the actions that wait for an interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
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

    private List<String> openDetails() {
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Pride and Prejudice"));
        AppRun.service.setRepeatMode(ExoMusicService.RepeatMode.REPEAT_ONE);
        AppRun.tap(app, "Pride and Prejudice");
        return AppRun.waitFor(app, t -> t.contains("Chapter 2") && t.contains(app.getString(R.string.listen)));
    }

    private static long ads(List<String> texts) {
        // Only exact "Ad" texts count, not texts that merely contain the word.
        return texts.stream().filter("Ad"::equals).count();
    }

    @Test
    public void adsShowUntilTheUserHasPaid() throws Exception {
        assertEquals(2, ads(openDetails()));
        TestPurchases.ownSubscription("upgrade_pro_year");
        // The first activity is finished before the relaunch, so openDetails reads a launch that
        // sees the owned subscription.
        app.finish();
        assertEquals(0, ads(openDetails()));
    }

    @Test
    public void aGatedActionRunsAfterTheInterstitialAndWithoutOneWhenNoneLoads() {
        openDetails();
        AppRun.tap(app, app.getString(R.string.listen));
        AppRun.idle(100);
        // The interstitial shows as a dialog, and texts also reads the details screen behind it.
        assertTrue(AppRun.dialogView() != null);
        assertTrue(AppRun.texts(app).contains("Elizabeth Bennet and Mr Darcy overcome their first impressions."));
        // The next interstitial will not load.
        TestRemoteConfig.set("mediation_inter", "no-such-unit");
        AppRun.closeAd();
        AppRun.idle(300);
        assertTrue(AppRun.waitFor(app, t -> t.contains("1.00x")).contains("1.00x"));
        app.onBackPressed();
        AppRun.idle(300);
        // Moves the main clock 61 seconds past the first interstitial before Listen is tapped
        // again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        AppRun.tap(app, app.getString(R.string.listen));
        AppRun.idle(300);
        // No dialog means no interstitial showed, yet the player still opens.
        assertNull(AppRun.dialogView());
        assertTrue(AppRun.waitFor(app, t -> t.contains("1.00x")).contains("1.00x"));
        assertFalse(AppRun.texts(app).contains(app.getString(R.string.share)));
    }
}
