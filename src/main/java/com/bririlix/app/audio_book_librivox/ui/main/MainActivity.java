/*
 * Hosts the app's main screen: it sets up bottom-tab navigation, binds to the music service and
 * polls it to mirror the playing song into MainViewModel, routes notification and link intents to
 * the listen or book-details screens, queues chapter downloads, and manages ads, purchases and
 * consent. onCreate wires everything in a fixed order, and onDestroy releases the receiver,
 * billing connection and service binding it created. The navigation LiveData is the shared hub:
 * intents, back handling and dialogs all navigate through its current controller, and each skips
 * navigation while the LiveData is null. A 100 ms self-reposting runnable, started in onResume and
 * removed in onPause, keeps the view model's song and playing state current.
 */
package com.bririlix.app.audio_book_librivox.ui.main;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import ads.NativeAdManager;
import base.BaseActivity;
import billing.BillingManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsFragment;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragment;
import com.bririlix.app.audio_book_librivox.ui.services.ExoMusicService;
import com.bririlix.app.audio_book_librivox.utils.reminder.ReminderManager;

import app.binding.ActivityMainBinding;

import androidx.navigation.NavController;

import injector.AndroidInjector;
import injector.MapFactory;
import injector.HasAndroidInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import launch.hooks.LaunchHook;
import launch.hooks.LaunchSetup;

import app.attrs.ListenFragmentDirections;

import app.binding.adapters.AlarmHourTracker;
import app.binding.adapters.AppLog;
import app.binding.adapters.BottomNavHelper;
import utils.DownloadManagerHelper;
import app.binding.adapters.DownloadReceiver;
import app.binding.adapters.LibrivoxFiles;
import app.binding.adapters.NavHelper;
import utils.PurchaseHelper;
import utils.UpdateDialogHelper;

/**
 * Acts as the navigator for MainViewModel, returns its injected map as the Android injector, and
 * receives purchase results from BillingManager.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel>
        implements MainPlayerControls, HasAndroidInjector,
        BillingManager.PurchaseListener {

    @Inject MapFactory<Object> androidInjector;
    @Inject ViewModelProvider.Factory viewModelFactory;
    @Inject InterstitialAdManager interstitialManager;
    @Inject NativeAdManager bannerManager;
    @Inject BannerAdManager adLoader;
    private ActivityMainBinding binding;
    private MainViewModel viewModel;
    private DownloadManager downloadManager;
    private DownloadReceiver downloadTracker;
    private FirebaseRemoteConfig remoteConfig;
    private LiveData<NavController> navController;

    /**
     * Assigned on connection and kept afterwards; isMusicServiceConnected pairs it with
     * serviceBound because a disconnect leaves this reference non-null.
     */
    private ExoMusicService musicService;
    /**
     * Non-null once a bind has been requested; bindMusicService uses it to bind only once, and
     * onDestroy uses it to decide whether to unbind.
     */
    private Intent serviceIntent;
    private ExoMusicService.LocalBinder musicBinder;
    /**
     * Set only by the connection callbacks. onDestroy unbinds whenever a bind was requested.
     */
    private boolean serviceBound = false;
    private final ServiceConnection serviceConnection =
            new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The binder is the service's LocalBinder, so getService hands back the
                    // service object itself and its methods are called directly.
                    musicBinder = (ExoMusicService.LocalBinder) service;
                    musicService = musicBinder.getService();
                    // Applied on every connection, so a repeat mode set on the service before
                    // reconnecting is overwritten.
                    musicService.setRepeatMode(ExoMusicService.RepeatMode.REPEAT_ALL);
                    serviceBound = true;
                    AppLog.logInfo("Music service connected");
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Only the flag is cleared; getMusicService still returns the old object while
                    // isMusicServiceConnected turns false.
                    serviceBound = false;
                }
            };
    /**
     * A no-op until setupProgressUpdater replaces it with updateSongInfo near the end of onCreate;
     * post, postDelayed and removeCallbacks all use this one field, so onPause removes the
     * instance that was posted.
     */
    private Runnable progressUpdater = MainActivity::noOpRunnable;
    /**
     * Created with the activity on the main thread, so updateSongInfo runs on the UI thread and
     * may touch the view model directly.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    /**
     * Deep-link handler: the last path segment is parsed as a book id, so a path ending in "/123"
     * opens book details for 123 with empty strings for the other two arguments; a missing or
     * non-numeric segment throws, is swallowed and leaves -1, and zero or negative ids navigate
     * nowhere.
     */
    private void openBookFromUri(Uri data) {
        if (data != null) {
            int bookId = -1;
            try {
                bookId = Integer.parseInt(data.getLastPathSegment());
            } catch (Exception ignore) {
            }

            if (bookId > 0) {
                BookDetailsArgs args = new BookDetailsArgs(bookId, "", "");
                ListenFragmentDirections.BookDetailsAction action =
                        ListenFragmentDirections.fromBookDetails(args);
                if (navController != null)
                    NavHelper.navigateWithController(navController.getValue(), action);
            }
        }
    }

    /**
     * Shows at most one startup prompt: the update dialog wins; otherwise a user without purchases
     * or removed ads gets the start dialog 3 s later when more than 24 hours have passed since the
     * stored time. The first run only stores the current time, so the earliest prompt comes a day
     * later; e.g. stored at 09:00, a launch at 09:30 the next day qualifies, one at 08:00 does
     * not.
     */
    private void checkStartupDialogs() {
        // Initialized before isPurchased is queried below.
        PurchaseHelper.init(this);

        UpdateDialogHelper upgradeDialog = new UpdateDialogHelper(this);
        if (upgradeDialog.shouldShow()) {
            upgradeDialog.create().show();
        } else if (!PurchaseHelper.isPurchased(this)
                && !viewModel.getDataSource().isRemoveAds()) {
            long firstLaunch = viewModel.getDataSource().getLastShowUpgrade();
            long currentTime = System.currentTimeMillis();
            if (firstLaunch == 0) {
                viewModel.getDataSource().setLastShowUpgrade(currentTime);
            } else {
                // at most once a day
                if (currentTime - firstLaunch > 24L * 60 * 60 * 1000) {
                    viewModel.getDataSource().setLastShowUpgrade(currentTime);
                    // The no-argument Handler posts to this thread's looper, so the dialog opens 3
                    // s later on the UI thread.
                    new Handler().postDelayed(this::showStartDialog, 3000);
                }
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the null check on serviceIntent
     * turns repeat calls into no-ops.
     */
    private void bindMusicService() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, ExoMusicService.class);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void showStartDialog() {
        navigateToDialog("dialog_start");
    }

    /**
     * Polling body, rescheduled every 100 ms in both branches. While disconnected it clears
     * currentSong; when connected it stores a song only when the track id differs (stored 5,
     * service 5: kept; service 7: replaced), so a new Song object for the same track does not
     * replace the stored one, while isPlaying is refreshed on every tick.
     */
    private void updateSongInfo() {
        if (!isMusicServiceConnected()) {
            handler.postDelayed(progressUpdater, 100);
            viewModel.currentSong.set( null);
            return;
        }
        Song currentSong = musicService.getCurrentSong();
        Song oldSong = this.viewModel.currentSong.get();
        if (currentSong != null && (oldSong == null || oldSong.trackId != currentSong.trackId)) {
            AppLog.logInfo("UPDATE SONG INFO");
            viewModel.currentSong.set(currentSong);
        }
        viewModel.isPlaying.set(musicService.isPlaying());
        handler.postDelayed(progressUpdater, 100);
    }

    private void showNotificationDialog() {
        navigateToDialog("notification");
    }

    //Google ads
    private static void logConsentUpdateError(FormError formError) {
        // Logs the error code and message from a failed consent-info update.
        AppLog.logInfo(
                String.format("Consent error 2 %s: %s", formError.getErrorCode(), formError.getMessage()));
    }

    /**
     * Called when the consent form flow ends; a null error means it finished without failure, so
     * nothing is logged.
     */
    private static void logConsentLoadError(FormError formError) {
        if (formError != null) {
            AppLog.logInfo(
                    String.format(
                            "Consent error 1 %s: %s", formError.getErrorCode(), formError.getMessage()));
        }
    }

    /**
     * Requests fresh consent status and, on success, loads and shows the consent form only when
     * the platform reports it is required; failures are just logged, so startup continues either
     * way.
     */
    private void requestUserConsent() {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID")
                .build();
        ConsentRequestParameters paramsRequestConsent = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .setTagForUnderAgeOfConsent(false)
                .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                paramsRequestConsent,
                this::showConsentForm,
                MainActivity::logConsentUpdateError);
    }

    /**
     * Builds the three bottom-nav tabs in order home, library, settings. Runs once per activity
     * creation, from onCreate on a fresh start or from onRestoreInstanceState after recreation, so
     * navController is null until then.
     */
    private void setupNavigation() {
        List<Integer> navIds = new ArrayList<>();
        navIds.add(R.navigation.home);
        navIds.add(R.navigation.library);
        navIds.add(R.navigation.setting);
        navController = BottomNavHelper.setupNavigation(
                binding.bottomNav, navIds, getSupportFragmentManager(), R.id.navHost, getIntent());
        // A lifecycle-bound observer that does nothing; every use reads the controller through
        // getValue at that moment.
        navController.observe(this, MainActivity::noOpNavObserver);
    }

    /**
     * Queues a chapter download through the system DownloadManager over Wi-Fi or mobile data but
     * not roaming, saved at the path LibrivoxFiles builds from the audio URL and chapter name. A
     * song already registered only gets a toast; a disabled DownloadManager gets a dialog whose OK
     * button opens its settings; any exception while building or enqueuing the request is logged
     * and shown as a toast, and the song is not registered.
     */
    public void downloadSong(Song song, String chapterName, String bookName) {
        if (downloadTracker.isRegistered(song)) {
            Toast.makeText(this, "This audio is downloading", Toast.LENGTH_SHORT).show();
        } else {
            // check if download manager is enabled
            if (!DownloadManagerHelper.isEnabled(this)) {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(this);
                builder.setMessage(R.string.turn_on_download_manager)
                        .setTitle(R.string.download_title)
                        .setPositiveButton(
                                R.string.button_ok,
                                (dialog, which) -> openDownloadSettings(dialog, which));
                builder.create();
                builder.show();
            } else {
                try {
                    Uri downloadUri = Uri.parse(song.audio);
                    AppLog.logInfo("Download url:  " + downloadUri);
                    String destination = LibrivoxFiles.getMusicFilePath(
                            this, song.audio, chapterName);
                    DownloadManager.Request request =
                            new DownloadManager.Request(downloadUri);
                    // A file URI makes DownloadManager write straight to the computed path.
                    request.setDestinationUri(Uri.fromFile(new File(destination)));
                    request.setAllowedNetworkTypes(
                                    DownloadManager.Request.NETWORK_WIFI
                                            | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(false)
                            .setTitle(bookName)
                            .setDescription("Downloading " + song.nameTrack)
                            .setVisibleInDownloadsUi(true);
                    long downloadId = this.downloadManager.enqueue(request);
                    // Recording the id lets isRegistered reject repeat requests for this song.
                    downloadTracker.registerDownload(song, downloadId);
                } catch (Exception e) {
                    AppLog.logInfo("Download request failed:: " + e.toString());
                    Toast.makeText(
                                    this,
                                    "Something errors. Can't perform downloaded!",
                                    Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * Receives the purchase state from billing; the flag is saved to the data source, and
     * runOnUiThread lets the banner be toggled whichever thread this is called on.
     */
    @Override
    public void setHasPurchases(boolean hasPurchases) {
        AppLog.logInfo("onUpgradeStatus " + hasPurchases);
        viewModel.getDataSource().setRemoveAds(hasPurchases);
        runOnUiThread(() -> updateBannerVisibility(hasPurchases));
    }

    /**
     * Result of a purchase attempt: the remove-ads flag is stored either way; on success the
     * banner is hidden and PurchaseHelper is told, on failure only a toast is shown.
     */
    @Override
    public void setPro(boolean purchased) {
        AppLog.logInfo("onUpgradeAction " + purchased);
        viewModel.getDataSource().setRemoveAds(purchased);
        if (purchased) {
            Toast.makeText(
                            getApplicationContext(), "Purchase Successful", Toast.LENGTH_SHORT)
                    .show();
            runOnUiThread(this::hideBanner);
            PurchaseHelper.onPurchased(this);
        } else Toast.makeText(
                        getApplicationContext(), "Purchase verification failed", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void stopMusic() {
        // Calls togglePlayPause, so a paused service resumes; before the first connection it does
        // nothing.
        if (musicService != null) musicService.togglePlayPause();
    }

    /**
     * When the remote-config flag inters_first is true, closeAds goes to the interstitial manager
     * as its close action; otherwise it runs at once with no ad.
     */
    public void runWithInterstitial(Runnable closeAds) {
        if (remoteConfig.getBoolean("inters_first")) {
            showInterstitial(closeAds);
        } else closeAds.run();
    }

    /**
     * Opens the upgrade destination tagged with argument as its source; the start and notification
     * dialogs use this with "dialog_start" and "notification".
     */
    public void navigateToDialog(String argument) {
        ListenFragmentDirections.UpgradeAction action =
                ListenFragmentDirections.actionUpgrade();
        action.setSource(argument);
        if (navController != null)
            NavHelper.navigateWithController(navController.getValue(), action);
    }

    /**
     * Leaving the listen screen shows an interstitial only when inters_first is false, the
     * opposite setting from runWithInterstitial, with nothing run after it closes. Then, at the
     * graph's start destination, the default back handling runs; elsewhere the nav host navigates
     * up, found through the binding or, without one, by view id.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        if (currentFragment instanceof ListenFragment
                && !remoteConfig.getBoolean("inters_first")) {
            showInterstitial(MainActivity::noOpAction);
        }

        // compare current start destination
        if (navController != null
                && navController.getValue() != null
                && navController.getValue().getCurrentDestination().getId()
                        == navController.getValue().getGraph().getStartDestinationId()) super.onBackPressed();
        else {
            if (binding != null)
                NavHelper.navigateUp(binding.navHostFragment);
            else {
                View navHost =
                        this.findViewById(R.id.navHost);
                NavHelper.navigateUp(navHost);
            }
        }
    }

    /**
     * LaunchHook and LaunchSetup run before super.onCreate; the rest relies on the binding and on
     * viewModel, which createViewModel assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LaunchHook.process(this);
        LaunchSetup.apply(this);
        super.onCreate(savedInstanceState);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        binding = this.getViewDataBinding();
        downloadManager = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE));
        // Listens for completed downloads for the activity's lifetime; onDestroy unregisters it.
        downloadTracker = new DownloadReceiver();
        androidx.core.content.ContextCompat.registerReceiver(
                this,
                downloadTracker,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                2);

        // The view model calls back into this activity for stopMusic and openPlayScreen.
        viewModel.setNavigator(this);
        initPurchases();

        adLoader.showBanner(binding.adsContainer);
        bannerManager.load();
        interstitialManager.preload();

        checkStartupDialogs();
        try {
            // A scheduling failure goes to analytics instead of aborting startup.
            AlarmHourTracker.trackAndScheduleAlarm(this);
        } catch (Exception e) {
            AnalyticsTracker.logError(e);
        }
        ReminderManager reminderManager = ReminderManager.getInstance(this);
        reminderManager.restartReminder();
        reminderManager.restartListeningReminder();

        // The bind completes asynchronously; until onServiceConnected runs, updateSongInfo treats
        // the service as absent.
        bindMusicService();
        if (savedInstanceState == null) {
            setupNavigation();
        }

        // The launching intent goes through the same routing as later intents. On a recreated
        // activity navController is still null here, since setupNavigation waits for
        // onRestoreInstanceState, so its navigation steps are skipped.
        if (getIntent() != null) {
            onNewIntent(getIntent());
        }
        setupProgressUpdater();

        requestUserConsent();
    }

    /**
     * Releases what onCreate acquired; unbindService can throw, so that error is only logged and
     * super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        adLoader.destroy();
        bannerManager.destroy();
        if (downloadTracker != null) {
            unregisterReceiver(downloadTracker);
        }
        BillingManager.instance.endConnection();
        try {
            if (serviceIntent != null) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
        } catch (Exception e) {
            AnalyticsTracker.logError(e);
        }
        super.onDestroy();
    }

    /**
     * Routes an intent by its extras in priority order: listen_args, then download_args, then
     * BOOK_DETAILS_ARG; type_notify is checked separately afterwards, and any data URI goes to
     * openBookFromUri last. The two early returns when the listen screen is showing also skip the
     * type_notify and URI handling.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Fragment currentFragment = null;
            // Takes the screen shown inside the nav host, not the host itself; it stays null when
            // the host is absent.
            if (getSupportFragmentManager().findFragmentById(R.id.navHost)
                    != null)
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.navHost)
                        .getChildFragmentManager()
                        .getPrimaryNavigationFragment();
            ListenArgs downloadArgs = (ListenArgs) bundle.getSerializable("download_args");
            ListenArgs listenArgs = (ListenArgs) bundle.getSerializable("listen_args");
            BookDetailsArgs book = (BookDetailsArgs) bundle.getSerializable("BOOK_DETAILS_ARG");

            if (listenArgs != null) {
                AnalyticsTracker.logOpenListen(
                        "media_notification", listenArgs.bookId, listenArgs.bookName);
                // Already on the listen screen: the open is logged but nothing changes.
                if (currentFragment instanceof ListenFragment) {
                    return;
                }

                ListenFragmentDirections.ListenAction action =
                        ListenFragmentDirections.fromListen(listenArgs);
                if (navController != null) {
                    NavHelper.navigateWithController(navController.getValue(), action);
                }
            } else if (downloadArgs != null) {
                AnalyticsTracker.logOpenListen(
                        "download_notification", downloadArgs.bookId, downloadArgs.bookName);
                // Unlike listen_args, a download notification reloads the visible listen screen
                // with the new arguments instead of navigating.
                if (currentFragment instanceof ListenFragment) {
                    ((ListenFragment) currentFragment).applyBookArgs(downloadArgs);
                    return;
                }

                ListenFragmentDirections.ListenAction action =
                        ListenFragmentDirections.fromListen(downloadArgs);
                if (navController != null) {
                    NavHelper.navigateWithController(navController.getValue(), action);
                }
            } else if (book != null) {
                // Navigates unless the visible book-details screen's getCurrentChapterIndex
                // already equals this book id.
                if (!(currentFragment instanceof BookDetailsFragment)
                        || ((BookDetailsFragment) currentFragment).getCurrentChapterIndex()
                                != book.getBookId()) {
                    ListenFragmentDirections.BookDetailsAction action =
                            ListenFragmentDirections.fromBookDetails(book);
                    if (navController != null) {
                        NavHelper.navigateWithController(navController.getValue(), action);
                    }
                }
            }

            // Reads 0 when absent, so neither branch runs. For 1000, a non-numeric book_id is ignored.
            int typeNotify = bundle.getInt("type_notify");
            String bookId = bundle.getString("book_id");
            String bookName = bundle.getString("title");
            // E.g. book_id "42" with title "X" opens book details for 42 with bookName "X", unless
            // the same check as above finds that screen showing.
            if (typeNotify == 1000) {
                if (bookId != null && bookName != null && bookId.matches("\\d+")) {
                    if (!(currentFragment instanceof BookDetailsFragment)
                            || ((BookDetailsFragment) currentFragment).getCurrentChapterIndex()
                                    != Integer.parseInt(bookId)) {
                        ListenFragmentDirections.BookDetailsAction action =
                                ListenFragmentDirections.fromBookDetails(
                                        new BookDetailsArgs(Integer.parseInt(bookId), bookName, null));
                        if (navController != null) {
                            NavHelper.navigateWithController(navController.getValue(), action);
                        }
                    }
                }
            } else if (typeNotify == 1002) {
                // The notification dialog opens 3 s later through navigateToDialog.
                new Handler().postDelayed(this::showNotificationDialog, 3000);
            }
        }

        // Runs even when the intent has no extras, so plain view links are handled too.
        openBookFromUri(intent.getData());
    }

    @Override
    public void onPause() {
        // Stops polling while paused; onResume posts it again, so pausing and resuming restart one
        // chain of posts.
        handler.removeCallbacks(progressUpdater);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Recreated activities skip setupNavigation in onCreate and build navigation here instead.
        setupNavigation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts polling at once; updateSongInfo then reposts itself every 100 ms.
        handler.post(progressUpdater);
    }

    /**
     * Rebuilds listen-screen arguments from the song the poller last stored; with no song stored,
     * the tap does nothing.
     */
    @Override
    public void openPlayScreen(View view) {
        Song currentSong = viewModel.currentSong.get();
        if (currentSong == null) {
            return;
        }

        ListenArgs listenArgs = new ListenArgs();
        listenArgs.bookId = currentSong.bookId;
        listenArgs.hasText = currentSong.hasText;
        listenArgs.bookName = currentSong.bookName;
        listenArgs.imageBook = currentSong.image;
        listenArgs.trackId = currentSong.trackId;

        ListenFragmentDirections.ListenAction action =
                ListenFragmentDirections.fromListen(listenArgs);
        if (navController != null) {
            NavHelper.navigateWithController(navController.getValue(), action);
        }
    }

    /**
     * Ads show only when requested and the remove-ads flag is off, e.g. visible true with ads
     * removed still gives GONE; without a binding the container is looked up by id.
     */
    public void setAdsVisibility(boolean visible) {
        int adsVisibility =
                visible && !(viewModel.getDataSource().isRemoveAds())
                        ? View.VISIBLE
                        : View.GONE;
        if (binding != null)
            binding.adsContainer.setVisibility(adsVisibility);
        else
            ((FrameLayout) this.findViewById(R.id.ads_container))
                    .setVisibility(adsVisibility);
    }

    /**
     * True hides the bar; the fallback lookup skips a missing view.
     */
    public void setBottomNavVisibility(boolean hide) {
        if (binding != null)
            binding.bottomNav.setVisibility(hide
                            ? View.GONE
                            : View.VISIBLE);
        else {
            BottomNavigationView navigationView =
                    (BottomNavigationView) this.findViewById(R.id.bottom_nav);
            if (navigationView != null) {
                navigationView.setVisibility(
                        hide
                                ? View.GONE
                                : View.VISIBLE);
            }
        }
    }

    public void setIsInPlayScreen(boolean isInPlayScreen) {
        AppLog.logInfo("SetIsInPlayScreen " + isInPlayScreen);
        viewModel.isInPlayScreen.set(isInPlayScreen);
    }

    /**
     * From Android O on, a service started from here must be a foreground start via
     * startForegroundService; older versions use startService.
     */
    public void startMusicService() {
        Intent intent = new Intent(this, ExoMusicService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AnalyticsTracker.logStartForegroundService();
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void initPurchases() {
        BillingManager.instance.init(this, this, viewModel.getDataSource());
    }

    /**
     * Swaps the no-op for the real poller; onCreate calls it before the first onResume posts
     * progressUpdater.
     */
    private void setupProgressUpdater() {
        progressUpdater = this::updateSongInfo;
    }

    private void openDownloadSettings(DialogInterface dialog, int which) {
        DownloadManagerHelper.openSettings(this);
    }

    private static void noOpRunnable() {}

    private static void noOpAction() {}

    private void hideBanner() {
        binding.adsContainer.setVisibility(View.GONE);
    }

    /**
     * Unlike setAdsVisibility, this uses the callback value directly rather than the stored flag.
     */
    private void updateBannerVisibility(boolean hasPurchases) {
        binding.adsContainer.setVisibility(
                hasPurchases
                        ? View.GONE
                        : View.VISIBLE);
    }

    private void showConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, MainActivity::logConsentLoadError);
    }

    private static void noOpNavObserver(NavController navController) {}

    public ExoMusicService.LocalBinder getMusicBinder() {
        return musicBinder;
    }

    public ExoMusicService getMusicService() {
        return musicService;
    }

    /**
     * Creates the view model through the injected factory and keeps it in the field the other
     * methods read.
     */
    @Override
    public MainViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory)
                                .get(MainViewModel.class);
        return viewModel;
    }

    public boolean isMusicServiceConnected() {
        // musicService survives a disconnect, so serviceBound decides once a connection has
        // happened.
        return getMusicService() != null && serviceBound;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.getValue() != null && navController.getValue().navigateUp();
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public void showInterstitial(Runnable closeAction) {
        interstitialManager.showAd(this, closeAction);
    }

    public void showBannerAd(FrameLayout container, int nativeColor) {
        bannerManager.show(container, nativeColor);
    }
}
