/*
 * Shows one audiobook, with its chapter text in a WebView when a transcript exists or a spinning
 * cover image when it does not, and drives chapter playback through a bound MusicService. onCreate
 * restores the book from its cached JSON record, sets up the views and web client, then loads the
 * page text and the track list. The track list comes from stored metadata, cached JSON or the
 * network, and only after that is the service bound and started. A Handler loop polls the service
 * every 800 ms and pushes its state into the seek bar, time labels, play button, chapter titles,
 * anchor scroll and download button. Reading settings, scroll position and bookmarks go through
 * PlaybackPrefs, under keys suffixed with the book id where they belong to one book.
 */
package com.bririlix.app.audio_book_librivox.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.b.p;
import com.a.b.u;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.adapter.TrackListAdapter;
import com.bririlix.app.audio_book_librivox.config.ApiConfig;
import com.bririlix.app.audio_book_librivox.network.AudioTrackLoader;
import com.bririlix.app.audio_book_librivox.storage.BookCache;
import com.bririlix.app.audio_book_librivox.storage.PlaybackPrefs;
import com.bririlix.app.audio_book_librivox.item.AudioBook;
import com.bririlix.app.audio_book_librivox.item.AudioBookManager;
import com.bririlix.app.audio_book_librivox.item.AudioTrack;
import com.bririlix.app.audio_book_librivox.services.DownloadService;
import com.bririlix.app.audio_book_librivox.services.MusicService;
import com.bririlix.app.audio_book_librivox.utils.AppUtils;
import com.bririlix.app.audio_book_librivox.utils.FileDownloader;
import com.bririlix.app.audio_book_librivox.utils.ImageLoader;
import com.bririlix.app.audio_book_librivox.utils.LayoutHelper;
import com.bririlix.app.audio_book_librivox.utils.Logger;
import com.bririlix.app.audio_book_librivox.utils.ScreenUtils;
import com.bririlix.app.audio_book_librivox.utils.ShareUtils;
import com.bririlix.app.audio_book_librivox.utils.StringUtils;
import com.bririlix.app.audio_book_librivox.utils.TimeUtils;
import com.bririlix.app.audio_book_librivox.view.CircleImageView;
import com.bririlix.app.audio_book_librivox.view.CustomWebView;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Owns the service connection and the polling Runnable; onDestroy removes the poller and unbinds
 * when a bind was made.
 */
public class BookActivity extends BaseActivity {


    /**
     * Index of the chapter last shown in the UI. Starting at -1 means the first poll with a
     * connected service sees a change and fills in titles, anchor and download button.
     */
    int currentChapter = -1;

    /**
     * Set once the WebView finishes a page; the settings menu shows Print only after that.
     */
    private boolean isPageLoaded = false;


    @BindView(R.id.web_content)
    CustomWebView webView;

    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    @BindView(R.id.img_setting)
    ImageView imgSetting;

    /**
     * Passed with rootView to the LayoutHelper overlay, which is shown and hidden together with
     * the control panel.
     */
    @BindView(R.id.img_cart)
    ImageView imgDict;

    /**
     * Its tag, "DOWNLOAD" or "DELETE", is set by updateDownloadButton and picks the action taken
     * in onClick.
     */
    @BindView(R.id.img_download)
    ImageView imgDownload;
    @BindView(R.id.img_book_cover)
    CircleImageView imgBookCover;

    @BindView(R.id.txt_time_total)
    TextView txtMaxTime;
    @BindView(R.id.txt_time_current)
    TextView txtCurrentTime;

    @BindView(R.id.txt_title_chapter)
    TextView txtTitleChapter;
    @BindView(R.id.txt_chapter_bottom)
    TextView txtChapterBottom;
    @BindView(R.id.txt_page_over)
    TextView txtPageOver;
    @BindView(R.id.txt_reload)
    TextView txtReload;
    @BindView(R.id.img_play)
    ImageView imgPlayPause;
    @BindView(R.id.img_prev)
    ImageView imgPrev;

    @BindView(R.id.img_next)
    ImageView imgNext;

    /**
     * Visible only on Android M and above, matching the version gate on the speed popup in
     * onClick.
     */
    @BindView(R.id.txt_speed)
    TextView txtSpeed;
    @BindView(R.id.layout_control)
    View layoutControl;
    /**
     * Its background switches between dark grey and white with the color mode, and it is handed to
     * the overlay.
     */
    @BindView(R.id.layout_view) View rootView;
    /**
     * Either "font_big" or "font_small"; null until a page first finishes loading, and every
     * reader treats null as small.
     */
    private String fontSize;
    /**
     * Either "dark_mode" or "light_mode"; null is treated as light by the settings menu.
     */
    private String colorMode;
    private MusicService musicService;
    /**
     * Non-null once bindMusicService has run, so the service is bound and started at most once per
     * activity.
     */
    private Intent serviceIntent;
    /**
     * Receives the service once bound; the callbacks run on the main thread, so they share fields
     * with the poller without locking.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MusicService.LocalBinder localBinder = (MusicService.LocalBinder) binder;
            musicService = localBinder.getService();
            isServiceConnected = true;
            Logger.logInfo("Service", "connected");
            // When the service already holds this book its track, position and state are left
            // alone, so reopening the screen does not restart playback.
            if (musicService.isSameBook(book)) {
                Logger.logInfo("BookActivity", "isSameList");

            } else {
                // Otherwise the book and track list replace the service's content and playback
                // starts from the first track; tracks is assigned before bindMusicService, so it
                // is filled by now.
                musicService.setBook(book);
                musicService.setTracks(tracks);
                musicService.selectTrack(0);
                // bindMusicService sets this flag right after requesting the bind, before the
                // connection callback can run on the main thread.
                if (isServiceBound) {
                    musicService.startPlayback();
                }
            }


        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; musicService keeps its old reference, so the poller relies
            // on this flag to stop using the service.
            isServiceConnected = false;
        }
    };
    private boolean isServiceConnected = false;
    private Handler handler;
    /**
     * Set by bindMusicService; gates the automatic start on connection and the unbind in
     * onDestroy.
     */
    private boolean isServiceBound;
    /**
     * Created in setupChapterInfo; everything after that step in onCreate, and the later lifecycle
     * callbacks, use it.
     */
    private PlaybackPrefs settingsStore;
    /**
     * The task posted on handler; setupSeekBar replaces this no-op with the real polling loop
     * before anything posts it.
     */
    private Runnable progressUpdater = new Runnable() {
        public void run() {

        }
    };
    /**
     * Picks transcript view or cover view; onCreate clears it when the book has no HTML link or
     * offline mode is on, and nothing sets it back.
     */
    private boolean isHtmlMode = true;
    private AudioBook book;
    private ArrayList<AudioTrack> tracks;
    public LayoutHelper playerOverlay;

    /**
     * requestWindowFeature has to run before setContentView adds content, otherwise Android
     * throws; the fullscreen flag hides the status bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        // Without a book nothing else can work, so the activity closes and returns before any
        // setup touches the null book.
        if (!loadBookFromIntent()) {
            showMessage("Something error");
            finish();
            return;
        }

        // Order matters: setupViews binds the views, setupChapterInfo creates settingsStore, which
        // the offline check below reads, and setupWebView starts the progress poller.
        setupViews();
        setupChapterInfo();
        setupWebView();

        // Example: a book with an empty HTML link, or any book while offline mode is on, gets the
        // cover image and the playlist button instead of the page.
        if (book.getLinkHtml() == null || book.getLinkHtml().length() <= 0 || settingsStore.isOfflineMode()) {
            isHtmlMode = false;
        }
        if (isHtmlMode) {
            imgSetting.setImageResource(R.drawable.ic_setting);
            loadContent();
        } else {
            imgSetting.setImageResource(R.drawable.ic_playlist_play);
            showImageCover();
        }
        // Track loading runs in both modes, and it is the step that eventually binds the music
        // service.
        loadTrackData();
        k();

    }

    /**
     * Reads the "book_id" extra, fetches that book's JSON from BookCache and parses it with Gson.
     * Missing extras, or a cache miss where Gson gets a null string and yields null, leave book
     * null and make this return false.
     */
    private boolean loadBookFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String bookId = extras.getString("book_id");
            Gson gson = new GsonBuilder()
                    .b()
                    .c();
            BookCache bookCache = new BookCache(this);
            String bookJson = bookCache.getBookJson(bookId);
            book = gson.fromJson(bookJson, AudioBook.class);
        }
        return book != null;
    }

    private void setupViews() {

        ButterKnife.bind(this);
        layoutControl.setVisibility(View.GONE);
        g().c();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            txtSpeed.setVisibility(View.VISIBLE);
        } else {
            txtSpeed.setVisibility(View.INVISIBLE);
        }

        g().b(true);
        g().a(true);
        g().a(R.drawable.ic_action_back);

        imgBookCover.pauseAnimation();
    }

    /**
     * saveBook records this book in PlaybackPrefs as the screen opens. The service is not bound
     * yet when onCreate calls this, so the label starts at 1.00x and the poller replaces it once
     * the service reports a speed above 0.1.
     */
    private void setupChapterInfo() {
        settingsStore = new PlaybackPrefs(this);
        g().a(book.getTitle());
        playerOverlay = new LayoutHelper(this, settingsStore, imgDict, rootView);
        settingsStore.saveBook(book);
        if (musicService != null) {
            txtSpeed.setText(String.format("%.2fx", musicService.getSpeed()));
        } else {
            txtSpeed.setText("1.00x");
        }
    }

    /**
     * Registers the activity with the web view for its page callbacks, installs
     * ContentWebViewClient and a tap detector, then starts the poller through setupSeekBar before
     * attaching the seek listener that stops and restarts it.
     */
    private void setupWebView() {

        webView.bindBookActivity(this);
        webView.setWebViewClient(new ContentWebViewClient());
        // A single tap on the page toggles between hideControls and showControls.
        webView.setGestureDetector(new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent arg0) {
                if (g().d()) {
                    hideControls();
                } else {
                    showControls();
                }
                return super.onSingleTapUp(arg0);
            }
        }));
        setupSeekBar();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }

            // While the user drags, the poller is removed so it does not move the thumb under the
            // finger.
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(progressUpdater);
            }

            // On release the bar value is converted into a playback position with the track
            // duration and sent to the service; the poller is posted again on both the normal and
            // the exception path, so updates resume either way.
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    handler.removeCallbacks(progressUpdater);
                    int duration = musicService.getDuration();
                    int position = TimeUtils.progressToPosition(
                            seekBar.getProgress(), duration);
                    if (musicService != null) {
                        musicService.seekTo(position);
                    }
                    handler.post(progressUpdater);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(progressUpdater);
                }
            }
        });
    }

    /**
     * Prefers a transcript already saved on device storage; otherwise downloads it from
     * ApiConfig.BASE_URL followed by the book's relative HTML link. Both paths end in displayHtml,
     * which also covers an empty result by showing the reload text.
     */
    private void loadContent() {

        if (AppUtils.isStorageReady(this) && AudioBookManager.getInstance().isDownloadedHtml(book)) {
            // the transcript is stored on the device
            FileDownloader.readLocalFile(AudioBookManager.getInstance().getTranscriptDownloadedPath(book),
                    new FileDownloader.HtmlLoadCallback() {
                        @Override
                        public void onHtmlLoaded(String html) {
                            displayHtml(html);
                        }
                    });
        } else {
            FileDownloader.download(this, ApiConfig.BASE_URL + book.getLinkHtml(),
                    new FileDownloader.HtmlLoadCallback() {
                        @Override
                        public void onHtmlLoaded(String html) {
                            displayHtml(html);
                        }
                    });
        }
    }

    /**
     * Switches the content area to the page and hides the reload prompt; showImageCover below does
     * the opposite.
     */
    private void showWebView() {
        findViewById(R.id.layout_image).setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        findViewById(R.id.txt_reload).setVisibility(View.GONE);
    }

    /**
     * Cover mode has no page for the tap detector, so the controls are opened here directly.
     */
    private void showImageCover() {
        findViewById(R.id.layout_image).setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        findViewById(R.id.txt_reload).setVisibility(View.GONE);
        ImageLoader.with(this).load(book.getUrlImage()).into(imgBookCover);
        showControls();
    }

    /**
     * A blank result, such as a failed download, shows the reload text instead of an empty page.
     */
    private void displayHtml(String html) {
        if (!StringUtils.isBlank(html)) {
            showWebView();
            // Removes the page's own script tag, since asset scripts are appended below, and turns
            // preformatted blocks into paragraphs while keeping their attributes: <pre
            // class="x">text</pre> becomes <p class="x">text</p>.
            html = html.replace("<script src=\"js/0.js\"></script>", "");
            html = html.replaceAll("<pre", "<p");
            html = html.replaceAll("</pre>", "</p>");
            // The base URL points into the app's asset folder, and the stylesheet and scripts
            // appended after the page markup load from absolute asset paths.
            webView.loadDataWithBaseURL("file:///android_asset/data", html
                            + "<link rel=\"stylesheet\" href=\"file:///android_asset/data/css/sample.css\"/>\n<script src='file:///android_asset/data/jquery-1.8.3.js'></script>\n<script src='file:///android_asset/data/jpntext.js'></script>\n<script src='file:///android_asset/data/rangy-core.js'></script>\n<script src='file:///android_asset/data/rangy-serializer.js'></script>\n<script src='file:///android_asset/data/android.selection.js'></script>\n<script src='file:///android_asset/data/0.js'></script>",
                    "text/html", "utf-8", "");
        } else {
            findViewById(R.id.txt_reload).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the Handler and the polling Runnable and posts it once; the loop then reposts itself
     * every 800 ms. Other code that posts it again first removes pending callbacks, so two loops
     * never run side by side.
     */
    public void setupSeekBar() {
        seekBar.setMax(100);
        seekBar.setProgress(0);
        handler = new Handler();
        progressUpdater = new Runnable() {

            @Override
            public void run() {

                try {
                    // Until the service connects, the loop only waits and retries.
                    if (!isServiceConnected || musicService == null) {
                        handler.postDelayed(progressUpdater, 800);
                        return;
                    }
                    // Titles, anchor scroll and download button change only when the index moves,
                    // for example from 2 to 3, not on every tick.
                    if (currentChapter != musicService.getCurrentIndex()) {
                        currentChapter = musicService.getCurrentIndex();
                        txtChapterBottom.setText(musicService.getCurrentTrack().getTitle());
                        txtTitleChapter.setText(musicService.getCurrentTrack().getTitle());
                        scrollToAnchor(musicService.getCurrentIndex());
                        updateDownloadButton();
                    }

                    // An ERROR state is reported to the user, the service is asked to recover, and
                    // the rest of this tick is skipped.
                    if (musicService.getState() == MusicService.PlaybackState.ERROR) {
                        showMessageRes(R.string.not_play_and_check);
                        musicService.recover();
                        handler.postDelayed(progressUpdater, 800);
                        return;
                    }

                    // Bar and times refresh only while playing; any other state shows the play
                    // icon and leaves the last values on screen.
                    if (musicService.getState() == MusicService.PlaybackState.PLAYING) {
                        imgPlayPause.setImageResource(R.drawable.ic_control_pause);
                        int nProgress = TimeUtils.calculateProgress(musicService.getPosition(), musicService.getDuration());
                        seekBar.setProgress(nProgress);
                        txtCurrentTime.setText(TimeUtils.formatTime(musicService.getPosition()));
                        txtMaxTime.setText(TimeUtils.formatTime(musicService.getDuration()));
                    } else {
                        imgPlayPause.setImageResource(R.drawable.ic_control_play);
                    }

                    // A reported speed of 0.1 or less leaves the previous label in place.
                    if (musicService.getSpeed() > 0.1f) {
                        txtSpeed.setText(String.format("%.2fx", musicService.getSpeed()));
                    }
                    // In cover mode the disc animation follows playback; checking animating first
                    // avoids resuming or pausing it again on every tick.
                    if (!isHtmlMode) {
                        if (musicService.getState() == MusicService.PlaybackState.PLAYING) {
                            if (!imgBookCover.animating) {
                                imgBookCover.resumeAnimation();
                            }
                        } else {
                            if (imgBookCover.animating) {
                                imgBookCover.pauseAnimation();
                            }
                        }
                    }
                } catch (Exception e) {
                    // The exception is logged and the loop still reposts below, so one failed tick
                    // does not stop updates.
                    Analytics.logException(e);
                }

                handler.postDelayed(progressUpdater, 800);
            }
        };
        handler.post(progressUpdater);
    }

    /**
     * Binds with BIND_AUTO_CREATE and also starts the service, so under Android's rules it keeps
     * running after onDestroy unbinds until it is stopped.
     */
    private void bindMusicService() {
        //start and bind the service
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, MusicService.class);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            startService(serviceIntent);
        }
        isServiceBound = true;
    }

    /**
     * clearAnimation cancels a slide in progress; if the panel is already hidden nothing more
     * happens. The panel becomes GONE only when the slide-out ends, so it stays visible while it
     * animates.
     */
    private void hideControls() {
        g().c();
        layoutControl.clearAnimation();
        if (layoutControl.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation bottomDown = AnimationUtils.loadAnimation(this,
                R.anim.slide_out_bottom);
        bottomDown.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutControl.setVisibility(View.GONE);
            }
        });
        layoutControl.startAnimation(bottomDown);
        playerOverlay.hide();
    }

    /**
     * Mirror of hideControls: the panel turns VISIBLE as the slide-in starts, and a panel already
     * visible is left as is.
     */
    private void showControls() {
        g().b();
        layoutControl.clearAnimation();
        if (layoutControl.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation bottomUp = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_bottom);
        bottomUp.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                layoutControl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        layoutControl.startAnimation(bottomUp);
        playerOverlay.show();
    }

    /**
     * Applies saved reading settings when a page finishes, and swaps the page for the reload
     * prompt on load errors.
     */
    private class ContentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logDebug("BookActivity", "load finished" + webView.getTitle());
            isPageLoaded = true;
            boolean isLargeFont;
            // A per-book size saved by onPause wins; "font_small" or "font_big" decide directly.
            String nSize = settingsStore.getString("nSize" + book.getId(), "");
            if (nSize.equalsIgnoreCase("font_small")) {

                isLargeFont = false;
            } else {
                if (nSize.equalsIgnoreCase("font_big")) {
                    isLargeFont = true;
                } else {
                    // Any other value, such as the "" default when nothing was saved for this
                    // book, falls back to the global large-font preference.
                    isLargeFont = settingsStore.isLargeFontPreferred();
                }
            }

            if (isLargeFont) {
                fontSize = "font_big";
            } else {
                fontSize = "font_small";
            }
            boolean isDarkMode;
            // Dark mode uses a grey of 34,34,34 behind the page, light mode plain white.
            if (settingsStore.isDarkModePreferred()) {
                colorMode = "dark_mode";
                rootView.setBackgroundColor(Color.argb(0xFF, 34, 34, 34));
            } else {
                colorMode = "light_mode";
                rootView.setBackgroundColor(Color.argb(255, 255, 255, 255));

            }
            isDarkMode = settingsStore.isDarkModePreferred();


            // The web view's own text size and colors are set from the same two flags.
            webView.configure(isDarkMode, isLargeFont, 1);

            // Returns to the scroll offset onPause stored for this book; zero means none was
            // saved.
            int position = settingsStore.getInt("nPosition" + book.getId(), 0);
            if (position > 0) {
                Logger.logDebug("BookActivity", "Scroll to Position" + String.valueOf(position));
                webView.scrollTo(0, position);
            }


        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            txtReload.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        /**
         * Newer error callback; like the older one below it hides the page and shows the reload
         * text, but leaves the controls as they are.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            txtReload.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        /**
         * Older error callback; it also opens the controls while the page is hidden.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            Logger.logError("Webview", "Loading error web 4");
            txtReload.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            showControls();
        }
    }

    /**
     * Switches page and background to dark, updates colorMode for the menu, and stores the choice
     * as a global preference read by onPageFinished for every book.
     */
    private void setDarkMode() {
        webView.setDarkMode();
        rootView.setBackgroundColor(Color.argb(0xFF, 34, 34, 34));
        colorMode = "dark_mode";
        settingsStore.saveDarkMode(true);
    }

    private void setLightMode() {
        webView.setLightMode();
        rootView.setBackgroundColor(Color.argb(255, 255, 255, 255));
        colorMode = "light_mode";
        settingsStore.saveDarkMode(false);
    }

    /**
     * The size is saved globally here; onPause also writes fontSize under this book's key, which
     * onPageFinished checks first.
     */
    private void setSmallFont() {
        webView.decreaseTextSize();
        fontSize = "font_small";
        settingsStore.saveLargeFont(false);
    }

    private void setLargeFont() {
        webView.increaseTextSize();
        fontSize = "font_big";
        settingsStore.saveLargeFont(true);
    }

    /**
     * Tries three sources in turn: track data stored on device storage, cached track JSON in
     * BookCache, then the network through fetchTrackData. A source that yields null or an empty
     * list falls through to the network.
     */
    private void loadTrackData() {
        Logger.logDebug("OnBindData", "Start onbinddata");
        if (AppUtils.isStorageReady(this) && AudioBookManager.getInstance().isDownloadAudioFileData(book.getId())) {
            Logger.logDebug("OnBindData", "Book downloaded");
            tracks = AudioBookManager.getInstance().getTracksMetaDownloaded(book.getId());
            if (tracks != null && tracks.size() > 0) {
                bindMusicService();
            } else {
                fetchTrackData();
            }
        } else {
            BookCache trackCache = new BookCache(this);
            String dataJson = trackCache.getTracksJson(book.getId());
            if (!StringUtils.isBlank(dataJson)) {
                Type postType = new TypeToken<ArrayList<AudioTrack>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<AudioTrack> cacheTracks = gson.fromJson(dataJson, postType);
                if (cacheTracks != null && cacheTracks.size() > 0) {
                    tracks = cacheTracks;
                    bindMusicService();
                    // On Wi-Fi the cached list is also written out through AudioBookManager as
                    // this book's track data.
                    if (AppUtils.isWifiConnected(this)) {
                        AudioBookManager.getInstance().writeAudioFileData(book.getId(), tracks);
                    }
                } else {
                    fetchTrackData();
                }
            } else {
                fetchTrackData();
            }
        }

    }

    /**
     * Fetches the track list for this book over the network; success binds the service, failure
     * opens the reload dialog.
     */
    private void fetchTrackData() {

        AudioTrackLoader trackLoader = new AudioTrackLoader(this, book.getId());
        trackLoader.loadTracks(new p.b<ArrayList<AudioTrack>>() {
            @Override
            public void a(ArrayList<AudioTrack> response) {
                // The service is bound only after tracks is set, because onServiceConnected hands
                // tracks to the service.
                tracks = response;
                bindMusicService();
                // On Wi-Fi the list is written through AudioBookManager; otherwise it goes into
                // BookCache as JSON, which loadTrackData reads on the next visit.
                if (AppUtils.isWifiConnected(BookActivity.this)) {
                    AudioBookManager.getInstance().writeAudioFileData(book.getId(), tracks);
                } else {
                    BookCache cachedData = new BookCache(BookActivity.this);
                    Gson gson = new Gson();
                    String dataJson = gson.toJson(tracks);
                    cachedData.saveTracksJson(book.getId(), dataJson);
                }
            }
        }, new p.a() {
            @Override
            public void a(u response) {
                // Any load error asks the user to retry or leave.
                showReloadDialog();
            }
        });
    }

    /**
     * All player buttons, the settings button, the speed label and the reload text share this
     * handler; buttons that talk to the service do nothing, or show a message, until it is
     * connected.
     */
    @OnClick({R.id.img_prev, R.id.img_play, R.id.img_next, R.id.img_download, R.id.img_setting, R.id.img_stop, R.id.txt_speed, R.id.txt_reload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_prev:
                if (musicService != null) {
                    musicService.previous();
                }
                break;
            case R.id.img_play:
                if (musicService == null) {
                    return;
                }
                // A fresh service starts playing its selected track here rather than resuming.
                if (musicService.getState() == MusicService.PlaybackState.INIT) {
                    musicService.startPlayback();
                    break;
                }
                // After a stop the play call restarts, and the poller is reposted so the screen
                // catches up at once.
                if (musicService.getState() == MusicService.PlaybackState.STOP) {
                    musicService.play(false);
                    imgPlayPause.setImageResource(R.drawable.ic_control_pause);
                    handler.removeCallbacks(progressUpdater);
                    handler.post(progressUpdater);
                    break;
                }
                if (musicService.getState() == MusicService.PlaybackState.LOADING) {
                    showMessage("Loading");
                    break;
                }
                // PLAYING pauses; any remaining state, such as paused, resumes and reposts the
                // poller.
                if (musicService.getState() == MusicService.PlaybackState.PLAYING) {
                    Logger.logInfo("BookActivity", "Pause");
                    musicService.pause(false);
                } else {
                    Logger.logInfo("BookActivity", "Resume");
                    musicService.play(false);
                    handler.removeCallbacks(progressUpdater);
                    handler.post(progressUpdater);
                }
                break;
            case R.id.img_next:
                if (musicService != null) {
                    musicService.next();
                }
                break;
            // Stop also resets the bar and both time labels to zero, since the poller only
            // refreshes them while playing.
            case R.id.img_stop:
                if (musicService != null) {
                    musicService.stop();
                }
                seekBar.setProgress(0);

                txtCurrentTime.setText("0:00");
                txtMaxTime.setText("0:00");
                break;
            case R.id.img_setting:
                showSettingsMenu();
                break;
            case R.id.img_download:
                if (musicService != null) {
                    Object tagObj = imgDownload.getTag();
                    // The tag stays null until the first poll with a connected service runs
                    // updateDownloadButton, so earlier taps do nothing.
                    if (tagObj != null) {
                        if (((String) tagObj).equalsIgnoreCase("DOWNLOAD")) {
                            downloadTrack(musicService.getCurrentIndex());
                        } else {
                            confirmDeleteTrack(musicService.getCurrentTrack());
                        }
                    }
                } else {
                    showMessage("Try again later");
                }
                break;
            case R.id.txt_speed:
                // The speed popup only exists on Android M and above; on older versions the tap is
                // ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PopupMenu popup = new PopupMenu(this, txtSpeed);
                    MenuInflater inflater = popup.b();
                    inflater.inflate(R.menu.speed_menu_play, popup.a());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Items not listed below keep 1.0f, so any other entry resets to
                            // normal speed.
                            float speed = 1.0f;
                            switch (item.getItemId()) {
                                case R.id.speed_50:
                                    speed = 0.5f;
                                    break;
                                case R.id.speed_75:
                                    speed = 0.75f;
                                    break;
                                case R.id.speed_125:
                                    speed = 1.25f;
                                    break;
                                case R.id.speed_150:
                                    speed = 1.5f;
                                    break;
                                case R.id.speed_200:
                                    speed = 2.00f;
                                    break;
                            }
                            if (musicService != null) {
                                musicService.setSpeed(speed);
                            }
                            return true;
                        }
                    });
                    popup.c();
                }
                break;
            // Hides the reload text and runs loadContent again, which shows it again if the result
            // is blank.
            case R.id.txt_reload:
                v.setVisibility(View.GONE);
                loadContent();
                break;
        }
    }

    /**
     * Page-turn callbacks hop to the UI thread with runOnUiThread, so they may be called from any
     * thread; each slides the web view in from its side.
     */
    public void onNextPageComplete() {
        Logger.logDebug("Webview", "Next Complete Callback");
        runOnUiThread(new Runnable() {
            public void run() {
                Animation startAnimation = AnimationUtils.loadAnimation(BookActivity.this, R.anim.slide_in_right);
                webView.startAnimation(startAnimation);
            }
        });
    }

    public void onPrevPageComplete() {
        Logger.logDebug("Webview", "Prev Complete Callback");
        runOnUiThread(new Runnable() {
            public void run() {
                Animation startAnimation = AnimationUtils.loadAnimation(BookActivity.this, R.anim.slide_in_left);
                webView.startAnimation(startAnimation);
            }
        });
    }

    /**
     * Checks in order: track already stored, external storage mounted, storage permission. Only
     * when all pass does it start DownloadService, passing the book, the full track list and the
     * index of the track to fetch.
     */
    private void downloadTrack(int currentIndex) {
        if (AppUtils.isStorageReady(this) && AudioBookManager.getInstance().isDownloadedAudio(book, tracks.get(currentIndex))) {
            showMessage(getString(R.string.file_downloaded));
            return;
        }
        if (DownloadService.isExternalStorageMounted()) {
            if (AppUtils.hasStoragePermission(this)) {
                Intent intent = new Intent(BookActivity.this, DownloadService.class);
                intent.putExtra("AUDIO_BOOK_KEY", book);
                intent.putExtra("AUDIO_TRACK_KEY", tracks);
                intent.putExtra("AUDIO_TRACK_INDEX", currentIndex);
                intent.putExtra("filepath", "librivox");
                intent.putExtra("DOWNLOAD_TYPE_KEY", 3);
                startService(intent);
                showMessage(getString(R.string.downloading));
            } else {
                // 1001 is the request code checked in onActivityResult
                AppUtils.requestStoragePermission(this, 1001);
            }

        } else {
            showMessageRes(R.string.storage_not_avail);
        }
    }

    /**
     * Runs only for an index inside the track list whose anchor is not blank. Example: an anchor
     * of "ch3" loads javascript:goToAnchor('ch3') into the page.
     */
    private void scrollToAnchor(int nCurrentChapter) {
        if (nCurrentChapter >= 0 && tracks != null && nCurrentChapter < tracks.size() && !StringUtils.isBlank(tracks.get(nCurrentChapter).getAnchor())) {
            Logger.logInfo("BookActivity", "anchor: " + String.format("javascript:" +
                    "goToAnchor('%s')", tracks.get(nCurrentChapter).getAnchor()));
            webView.loadUrl(String.format("javascript:" +
                    "goToAnchor('%s')", tracks.get(nCurrentChapter).getAnchor()));
            updateDownloadButton();
        }
    }

    /**
     * Reads musicService without a null check; its callers run only after the poller has confirmed
     * the service is connected.
     */
    private void updateDownloadButton() {
        if (AppUtils.isStorageReady(this) && AudioBookManager.getInstance().isDownloadedAudio(book, musicService.getCurrentTrack())) {
            imgDownload.setImageResource(R.drawable.ic_delete);
            imgDownload.setTag("DELETE");
        } else {
            imgDownload.setImageResource(R.drawable.ic_download);
            imgDownload.setTag("DOWNLOAD");
        }
    }

    /**
     * Shown when the track list cannot be loaded: Reload retries fetchTrackData, Cancel closes the
     * activity.
     */
    private void showReloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.a("Update data");
        builder.b("You need reload data audio for this book");
        builder.a("Reload", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fetchTrackData();
            }
        });
        builder.b("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.a(false);
        builder.c();
    }

    /**
     * The track is captured when the dialog opens, so a chapter change while it is showing still
     * deletes that one; on success the button goes back to its download state.
     */
    private void confirmDeleteTrack(final AudioTrack track) {
        // prompt user to make sure they want to delete the file
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this);
        confirmBuilder.a(R.string.action_delete_file)
                .b(R.string.prompt_delete_file)
                .a(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // user has confirmed, so delete file
                        boolean deleted = AudioBookManager.getInstance().deleteDownloadedSong(book, track);
                        if (deleted) {
                            imgDownload.setTag("DOWNLOAD");
                            imgDownload.setImageResource(R.drawable.ic_download);
                        } else {
                            showMessage(getString(R.string.delete_file_error));
                        }
                    }
                })
                .b(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // don't do anything
                            }
                        })
                .c(android.R.drawable.ic_dialog_alert);
        confirmBuilder.c();
    }

    /**
     * With no track list there is nothing to choose, so the reload dialog is offered instead.
     */
    private void showChapterDialog() {
        if (tracks == null || tracks.size() == 0) {
            showReloadDialog();
            return;
        }
        // The list highlights the service's current track, or the first one before the service
        // connects.
        int selected = 0;
        if (musicService != null) {
            selected = musicService.getCurrentIndex();
        }

        TrackListAdapter adapter = new TrackListAdapter(this, tracks);
        adapter.setSelectedIndex(selected);
        AlertDialog.Builder listBuilder = new AlertDialog.Builder(this);
        listBuilder.a(adapter, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a chapter selects and starts it in the service and reposts the poller so
                // titles and progress refresh right away.
                dialog.cancel();
                if (musicService != null) {
                    musicService.selectTrack(which);
                    musicService.startPlayback();
                    handler.removeCallbacks(progressUpdater);
                    handler.post(progressUpdater);
                    dialog.dismiss();
                } else {
                    showMessage("Something got error, please try again later!");
                }
            }
        });
        listBuilder.c();
    }

    /**
     * In text mode a popup offers print, chapters, text size and color mode; in cover mode the
     * chapter list opens directly.
     */
    private void showSettingsMenu() {
        if (isHtmlMode) {
            PopupMenu popup = new PopupMenu(this, imgSetting);
            MenuInflater inflater = popup.b();
            inflater.inflate(R.menu.setting_menu_play, popup.a());
            if (fontSize == null) {
                fontSize = "font_small";
            }
            // Menu titles name the opposite of the current state, for example "Small text" while
            // the large size is active.
            if (fontSize.equals("font_big")) {
                MenuItem item = popup.a().findItem(R.id.menu_item_font_size);
                item.setTitle("Small text");
            } else {
                MenuItem item = popup.a().findItem(R.id.menu_item_font_size);
                item.setTitle("Large text");
            }

            if (colorMode == null) {
                colorMode = "light_mode";
            }
            if (colorMode.equals("light_mode")) {
                MenuItem item = popup.a().findItem(
                        R.id.menu_item_mode_light);
                item.setTitle("Dark mode");
            } else {
                MenuItem item = popup.a().findItem(
                        R.id.menu_item_mode_light);
                item.setTitle("Light mode");
            }

            // Print is offered only after the page has loaded and on KitKat or later; the click
            // handler checks the version again.
            if (isPageLoaded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MenuItem item = popup.a().findItem(
                        R.id.menu_item_print);
                item.setVisible(true);
            } else {
                MenuItem item = popup.a().findItem(
                        R.id.menu_item_print);
                item.setVisible(false);
            }

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_item_print:
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                try {
                                    ScreenUtils.printPage(webView, book.getTitle(), BookActivity.this);
                                } catch (Exception e) {
                                    Analytics.logException(e);
                                }
                            }
                            break;
                        case R.id.menu_item_chapters:
                            showChapterDialog();
                            break;
                        case R.id.menu_item_font_size:
                            if (fontSize == null) {
                                fontSize = "font_small";
                            }
                            if (fontSize.equals("font_big")) {
                                setSmallFont();
                            } else {
                                setLargeFont();
                            }
                            break;
                        case R.id.menu_item_mode_light:
                            if (colorMode == null) {
                                colorMode = "light_mode";
                            }
                            if (colorMode.equals("light_mode")) {
                                setDarkMode();

                            } else {
                                setLightMode();
                            }
                            break;
                    }
                    return true;
                }
            });
            popup.c();
        } else {
            showChapterDialog();
        }
    }

    /**
     * Share, bookmark and report act on this book; any other item, including the toolbar back
     * arrow, closes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_menu_share:
                ShareUtils.share(this, "I'm very excited about this book: " + book.getTitle()
                        + "\nhttps://play.google.com/store/apps/details?id=com.example.audiobooks");
                break;
            // Toggles the bookmark and retitles the item so it offers the opposite action next
            // time.
            case R.id.ic_menu_book_mark:
                if (settingsStore.isBookmarked(book)) {
                    settingsStore.removeBookmark(book);
                    item.setTitle(R.string.menu_add_bookmark);
                    showMessageRes(R.string.rm_bookmark);
                } else {
                    settingsStore.addBookmark(book);
                    item.setTitle(R.string.menu_rm_bookmark);
                    showMessageRes(R.string.add_bookmark);
                }
                break;
            case R.id.ic_menu_report:
                ShareUtils.report(this, book.getId());
                break;
            default:
                finish();
                break;
        }
        return true;
    }

    /**
     * Item 0 of this menu is taken as the bookmark entry, and its title reflects whether the book
     * is bookmarked.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_book, menu);
        if (settingsStore.isBookmarked(book)) {
            menu.getItem(0).setTitle(R.string.menu_rm_bookmark);
        } else {
            menu.getItem(0).setTitle(R.string.menu_add_bookmark);
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.logDebug("Book Activity", "OnStop");
    }

    /**
     * Releases the overlay and stops the poller before the activity is torn down, then unbinds
     * from the service; playback in the started service is not stopped here.
     */
    @Override
    protected void onDestroy() {
        Logger.logDebug("Book Activity", "OnDestroy");
        if (playerOverlay != null) {
            playerOverlay.release();
        }
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
        super.onDestroy();

        try {
            // The unbind is wrapped so a failure is only logged and does not break the activity's
            // teardown.
            if (isServiceBound) {
                unbindService(serviceConnection);
            }
        } catch (Exception ex) {
            Analytics.logException(ex);
        }
    }

    /**
     * onPause stopped the poller, so it is restarted only once a service has connected; on a first
     * launch setupSeekBar started it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (musicService != null) {
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();


        // Same test onCreate uses for text mode, apart from the trim, so scroll offset and font
        // size are saved per book only while a transcript is shown.
        if (book.getLinkHtml() != null
                && book.getLinkHtml().trim().length() > 0
                && !settingsStore.isOfflineMode()) {

            settingsStore
                    .putInt("nPosition" + book.getId(),
                            webView.getScrollY());
            settingsStore.putString("nSize" + book.getId(), fontSize);
        }

        // The poller is paused while the activity is hidden; playback itself continues in the
        // service.
        try {
            if (musicService != null) {
                handler.removeCallbacks(progressUpdater);
            }
        } catch (Exception ex) {
            Analytics.logException(ex);
        }
    }

    /**
     * Public callback that reapplies the saved scroll offset for this book, posting to the UI
     * thread first so it can be called from any thread.
     */
    public void restoreScrollPosition() {
        Logger.logDebug("Webview", "Configure CallBack");
        runOnUiThread(new Runnable() {
            public void run() {
                int position = settingsStore.getInt("nPosition" + book.getId(), 0);
                Logger.logDebug("Position Save", String.valueOf(position));
                if (position > 0) {
                    Logger.logDebug("Scroll to Position", String.valueOf(position));
                    webView.scrollTo(0, position);
                }
            }
        });
    }

    /**
     * Request code 1001 comes from downloadTrack; with a positive result and the permission now
     * granted, the download of the current track is tried again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    if (AppUtils.hasStoragePermission(this)) {
                        downloadTrack(musicService.getCurrentIndex());
                    } else {
                        showMessage("Request permission failed");
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
