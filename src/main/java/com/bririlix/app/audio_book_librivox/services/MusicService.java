/*
 * Plays one book's tracks in the background through a single MediaPlayer. Commands arrive two
 * ways: from in-process clients bound through LocalBinder, and as action intents ("Play", "Pause",
 * "Stop", "Next", "Prev") that the notification buttons and the sleep-timer alarm send to
 * onStartCommand. The shared PlaybackState field drives every control: playTrack sets LOADING,
 * onPrepared sets PLAYING, and pause, stop and onError set their own states, while start, seekTo
 * and the getters check it before touching the player. Clients must call setTrackList, setBook and
 * setTrackIndex before playTrack, because updateNotification reads both the list and the book.
 * Fades run on Timer threads that step the shared volume field, and adjustVolume maps it to player
 * gain on a logarithmic curve.
 */
package com.bririlix.app.audio_book_librivox.services;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.activity.Analytics;
import com.bririlix.app.audio_book_librivox.activity.BookActivity;
import com.bririlix.app.audio_book_librivox.audiofocus.AudioFocusHelper;
import com.bririlix.app.audio_book_librivox.audiofocus.AudioFocusListener;
import com.bririlix.app.audio_book_librivox.storage.BookCache;
import com.bririlix.app.audio_book_librivox.storage.PlaybackPrefs;
import com.bririlix.app.audio_book_librivox.item.AudioBook;
import com.bririlix.app.audio_book_librivox.item.AudioBookManager;
import com.bririlix.app.audio_book_librivox.item.AudioTrack;
import com.bririlix.app.audio_book_librivox.utils.AppUtils;
import com.bririlix.app.audio_book_librivox.utils.ImageLoader;
import com.bririlix.app.audio_book_librivox.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class MusicService extends Service implements
        OnCompletionListener,
        OnErrorListener,
        OnPreparedListener,
        AudioFocusListener {
    /**
     * Returned from onBind so bound clients in the same process can call this instance directly.
     */
    final private IBinder binder = new LocalBinder();
    /**
     * These action strings are matched case-insensitively in onStartCommand and set on the
     * notification PendingIntents, so both places must use the same strings.
     */
    private final String actionPlay = "Play";
    private final String actionPause = "Pause";
    private final String actionStop = "Stop";
    private final String actionNext = "Next";
    private final String actionPrev = "Prev";
    /**
     * adjustVolume clamps this to the range; pause(true) walks it down to 0, fadeIn walks it up to
     * 100, and Timer threads write it during fades.
     */
    private int volume;    // Fade level, 0..100
    private MediaPlayer mediaPlayer;
    private ArrayList<AudioTrack> trackList;
    /**
     * Index into trackList; setTrackList does not reset it, so it can point past a shorter new
     * list, which getCurrentTrack and getCurrentTrackPath check for.
     */
    private int trackIndex;    // Track number
    private RepeatMode repeatMode;
    private HeadsetReceiver headsetReceiver;
    private PlaybackState state;
    private AudioBookManager bookManager;
    private PlaybackPrefs playbackPrefs;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    private long timerSetTime;
    private int timerMinutes;
    private AudioBook book;
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    /**
     * Only initAudioFocus ever changes this, and only to Focused after a successful request.
     */
    private AudioFocus audioFocus = AudioFocus.NoFocusNoDuck;
    /**
     * Set to false when focus loss interrupts active playback, so onAudioFocusGained knows to
     * resume; it stays true if nothing was playing.
     */
    private boolean resumeOnFocus = true;
    private AudioFocusHelper audioFocusHelper;
    private BookCache bookCache;
    /**
     * Kept so fadeIn can cancel a fade-out still in progress, which would otherwise pause the
     * player right after a resume.
     */
    private Timer fadeOutTimer;

    public MusicService() {
    }

    public void setBook(AudioBook book) {
        this.book = book;
    }

    @Override
    public void onCreate() {
        // Create the service
        Log.d("MEDIA SERVICE", "onCreate");
        super.onCreate();

        bookCache = new BookCache(this);

        // initialize position
        trackIndex = 0;

        // The default mode makes onCompletion advance and wrap to the first track.
        setRepeatMode(RepeatMode.REPEAT_ALL);
        bookManager = AudioBookManager.getInstance();

        initMusicPlayer();

        // Must exist before setSleepTimer below, which writes the timer flag into these prefs.
        playbackPrefs = new PlaybackPrefs(this);

        // Set the sleep timer: the alarm sends the Stop action to this service.
        Intent i = new Intent(this, MusicService.class);
        // Same string as actionStop, so the alarm ends up in stop() through onStartCommand.
        i.setAction("Stop");
        alarmIntent = PendingIntent.getService(this, 0, i, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // A 30-minute sleep timer is armed every time the service is created.
        setSleepTimer(30);
        playbackPrefs.setSleepTimerEnabled(true);

        headsetReceiver = new HeadsetReceiver();
        // Because the headset-plug broadcast is sticky, registering delivers the current state at
        // once; while state is still INIT, start(true) ignores it.
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String action = null;

        // A null intent or a null action is ignored, and the service only returns its start mode.
        if (intent != null)
            action = intent.getAction();

        if (action != null) {
            if (action.equalsIgnoreCase(actionPlay)) {
                start(false);
            } else if (action.equalsIgnoreCase(actionPause)) {
                pause(false);
            } else if (action.equalsIgnoreCase(actionStop)) {
                stop();
            } else if (action.equalsIgnoreCase(actionNext)) {
                next();
            } else if (action.equalsIgnoreCase(actionPrev)) {
                previous();
            }
        }

        // The system will not recreate the service after killing it unless a new start request
        // arrives.
        return START_NOT_STICKY;
    }

    /**
     * Initializes the media player.
     */
    private void initMusicPlayer() {
        // Initialize the media player
        Log.d("MEDIA SERVICE", "initMusicPlayer");
        mediaPlayer = new MediaPlayer();
        // Keeps the CPU running while audio plays with the screen off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // start() ignores INIT, so only playTrack can move the player out of this state.
        state = PlaybackState.INIT;
        // The listener is only attached by listenPhoneState, which playTrack and start call.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    try {
                        // Pausing on ringing is best-effort; failures are logged and not thrown
                        // into the telephony callback.
                        pause(false);
                    } catch (Exception e) {
                        Analytics.logException(e);
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        initAudioFocus();
    }

    private void initAudioFocus() {
        audioFocusHelper = new AudioFocusHelper(this, this);
        // A fresh helper is made on every init, but focus is only requested while the field is not
        // already Focused.
        if (audioFocus != AudioFocus.Focused && audioFocusHelper.requestFocus()) {
            audioFocus = AudioFocus.Focused;
        }
    }

    @Override
    public void onAudioFocusGained() {
        Logger.debug("AudioFocus", "Gained");
        // Resumes only if a focus loss paused active playback; start(true) fades back in over 300
        // ms.
        if (!resumeOnFocus) {
            resumeOnFocus = true;
            start(true);
        }
    }

    @Override
    public void onAudioFocusLost(boolean canDuck) {
        Logger.debug("AudioFocus", "lost audio focus: canDuck=" + canDuck);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // Records that audio was playing before the fade-out pause, so gaining focus later
                // resumes it. canDuck is only logged.
                resumeOnFocus = false;
            }
            pause(true);

        }

    }

    /**
     * PlaybackParams exists from API 23, so callers must check the SDK level; getPlaybackSpeed
     * does this itself.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean setPlaybackSpeed(float speed) {
        try {
            // Speed is applied only in PLAYING or PAUSE. Any other state, or an exception such as
            // a rejected speed value, returns false.
            if (state == PlaybackState.PLAYING || state == PlaybackState.PAUSE) {
                PlaybackParams myPlayBackParams = mediaPlayer.getPlaybackParams();
                myPlayBackParams.setSpeed(speed);
                mediaPlayer.setPlaybackParams(myPlayBackParams);
                return true;
            } else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    public float getPlaybackSpeed() {
        // Below API 23, and outside PLAYING or PAUSE, the reported speed is always the normal 1.0.
        if (Build.VERSION.SDK_INT < 23) {
            return 1.0f;
        }
        try {
            if (state == PlaybackState.PLAYING || state == PlaybackState.PAUSE) {
                return mediaPlayer.getPlaybackParams().getSpeed();
            } else
                return 1.0f;
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public void setSleepTimer(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Example: minutes = 30 at 10:00 sets the alarm for 10:30. A zero or negative value gives
        // a time already past, which AlarmManager fires at once.
        calendar.add(Calendar.MINUTE, minutes);
        timerMinutes = minutes;
        timerSetTime = System.currentTimeMillis();
        // RTC_WAKEUP wakes the device. Reusing the same PendingIntent replaces any earlier sleep
        // alarm instead of adding a second one.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        playbackPrefs.setSleepTimerEnabled(true);
        Log.i("Timer Set", String.valueOf(minutes));
    }

    public void setTrackList(ArrayList<AudioTrack> list) {
        Log.d("MEDIA SERVICE", "setList");
        // Stores the caller's list reference.
        trackList = list;
    }

    public AudioTrack getCurrentTrack() {
        // Returns null while no list is set or when the index is past the end.
        if (trackList != null && trackList.size() > trackIndex)
            return trackList.get(trackIndex);

        return null;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    /* play a song */
    public void playTrack() {
        Log.d("MEDIA SERVICE", "playSong index=" + trackIndex);
        // reset() returns the player to the idle state, which setDataSource requires. It runs even
        // when the list is null.
        mediaPlayer.reset();
        listenPhoneState();


        if (trackList == null)
            return;

        try {

            // Set before loading so start() ignores commands until onPrepared or onError decides
            // the outcome.
            state = PlaybackState.LOADING;
            // This can be "" when the index is out of range; the resulting exception is reported
            // and playback does not begin.
            String trackPath = getCurrentTrackPath();
            mediaPlayer.setDataSource(trackPath);
        } catch (Exception e) {
            Log.e("MEDIA SERVICE", "Error setting data source", e);
            try {
                Toast.makeText(this, "Error setting data source!", Toast.LENGTH_SHORT).show();
            } catch (Exception w) {
                FirebaseCrash.report(e);
            }
            FirebaseCrash.report(e);
        }

        try {
            // Preparation is asynchronous: success arrives in onPrepared, which starts playback,
            // and failure arrives in onError.
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public String getCurrentTrackPath() {
        if (trackList != null && trackIndex >= 0 && trackIndex < trackList.size()) {
            AudioTrack track = trackList.get(trackIndex);
            String path = track.getUrl();
            Log.d("MEDIA SERVICE", "getCurrentSongPath with url=" + path);

            // A downloaded local file is used only when storage permission is granted and
            // bookManager reports the track as downloaded; otherwise the remote URL is streamed.
            if (AppUtils.hasStoragePermission(this)) {
                if (bookManager.isDownloadedAudio(book, track)) {
                    Logger.debug("Data", "Audio is downloaded " + bookManager.getAudioDownloadedPath(book, track));
                    return bookManager.getAudioDownloadedPath(book, track);
                }
            }
            return path;
        } else
            return "";
    }

    public void setTrackIndex(int index) {
        Log.d("MEDIA SERVICE", "setSong=" + index);
        trackIndex = index;
    }

    public PlaybackState getState() {
        return state;
    }

    public int getPosition() {
        // Returns 0 in every state but PLAYING, so a paused track also reports position 0.
        if (state != PlaybackState.PLAYING) {
            Log.d("MEDIA SERVICE", "getPosition: media is not playing");
            return 0;
        }

        try {
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            Analytics.logException(e);
            return 0;
        }
    }


    public int getDuration() {

        // Like getPosition, this gives 0 unless PLAYING, including while LOADING.
        if (state != PlaybackState.PLAYING) {
            Log.d("MEDIA SERVICE", "getDuration: media is not playing");
            return 0;
        }

        try {
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            Analytics.logException(e);
            return 0;
        }
    }

    public void pause(boolean isBackgroundVolume) {

        // Only a playing player can be paused; pausing twice does nothing.
        if (state != PlaybackState.PLAYING) {
            Log.d("MEDIA SERVICE", "pause: media is not playing");
            return;
        }

        if (mediaPlayer == null)
            return;

        // The fade path starts at full level and steps down; the immediate path sets 0 without
        // applying it, and fadeIn resets the level on resume anyway.
        if (isBackgroundVolume)
            volume = 100;
        else volume = 0;
        if (isBackgroundVolume) {
            adjustVolume(0);
            final Timer timer = new Timer(true);
            fadeOutTimer = timer;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    adjustVolume(-1);

                    // State stays PLAYING during the fade and changes to PAUSE only here, on the
                    // timer thread, once volume reaches 0.
                    if (volume == 0) {
                        if (mediaPlayer.isPlaying()) {
                            state = PlaybackState.PAUSE;
                            mediaPlayer.pause();
                        }
                        timer.cancel();
                        timer.purge();

                    }
                }
            };
            // One step every 3 ms: 100 steps from 100 to 0 take about 300 ms before the real
            // pause.
            timer.schedule(timerTask,3, 3);
        } else {
            if (mediaPlayer.isPlaying()) {
                state = PlaybackState.PAUSE;
                mediaPlayer.pause();
            }
        }

        // The notification gets a Play button at once, even before the fade finishes, so its next
        // tap sends "Play".
        updateNotification(actionPlay);
    }

    public void seekTo(int position) {

        // Seeking is ignored unless PLAYING, so a paused track cannot be repositioned.
        if (state != PlaybackState.PLAYING) {
            Log.d("MEDIA SERVICE", "seekTo: media is not playing");
            return;
        }

        if (mediaPlayer == null)
            return;

        mediaPlayer.seekTo(position);
    }

    public void start(boolean backgroundVolume) {

        // Rebuilds the player if onDestroy released it.
        if (mediaPlayer == null) {
            Log.d("MEDIA SERVICE", "start: media is null -> re init!");
            initMusicPlayer();
        }

        // A failed track is prepared again from scratch, and playback starts in onPrepared.
        if (state == PlaybackState.ERROR) {
            Log.d("MEDIA SERVICE", "start: media is error, try to play again!");
            playTrack();
            return;
        }

        // LOADING is skipped because onPrepared starts playback itself; INIT and COMPLETE need
        // playTrack first.
        if (state == PlaybackState.INIT || state == PlaybackState.LOADING || state == PlaybackState.COMPLETE) {
            Log.d("MEDIA SERVICE", "start: media is init or loading or complete");
            return;
        }

        // A stopped MediaPlayer must be prepared again, which playTrack does after reset().
        if (state == PlaybackState.STOP) {
            Log.d("MEDIA SERVICE", "start: media is stopped!");
            playTrack();
            return;
        }
        // Only PAUSE or PLAYING reach this point.
        state = PlaybackState.PLAYING;
        if (backgroundVolume){
            // Background resumes (focus regained, headset plugged in) fade in over 300 ms; user
            // resumes jump to full volume.
            fadeIn(300);
        }else fadeIn(0);
        updateNotification(actionPause);
        listenPhoneState();
    }

    public void stop() {
        // The state is set first, so start() re-prepares even if the player is null.
        state = PlaybackState.STOP;
        stopForeground(true);

        if (mediaPlayer == null)
            return;

        mediaPlayer.stop();
        stopListeningPhone();
        if (audioFocusHelper != null){
            // Giving up focus means later focus changes from other apps no longer reach this
            // service.
            audioFocusHelper.abandonFocus();
        }
    }

    public boolean previous() {
        // Does not wrap: on the first track it returns false and nothing changes.
        if (trackList != null && trackIndex > 0) {
            trackIndex--;
            playTrack();
            updateNotification(actionPause);
            return true;
        }
        return false;

    }

    public boolean next() {
        // Stops at the last track and returns false, unlike REPEAT_ALL completion, which wraps.
        if (trackList != null && trackIndex < trackList.size() - 1) {
            trackIndex++;
            updateNotification(actionPause);
            playTrack();

            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Log.d("MEDIA SERVICE", "onBind");
        return binder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Start playback
        state = PlaybackState.PLAYING;
        fadeIn(0);
        // trackList is non-null here because playTrack returns before preparing when it is null.
        Log.d("MEDIA SERVICE", "onPrepared song: " + trackList.get(trackIndex).getTitle());
        updateNotification(actionPause);
    }

    private void updateNotification(String action) {
        Intent intent = new Intent(this, BookActivity.class);
        String bookTitle = "";
        if (book != null) {
            Gson gson = new GsonBuilder().b().create();
            String jsonData = gson.toJson(book);

            // The book is cached as JSON under its id so that BookActivity, opened from the
            // notification, can load it by id.
            bookCache.saveBook(book.getId(), jsonData);
            Bundle b = new Bundle();
            b.putString("book_id", book.getId());
            intent.putExtras(b);
            bookTitle = book.getTitle();
        }

        // Requires a non-null trackList; the whole list and the current index travel as extras.
        AudioTrack[] arr = new AudioTrack[trackList.size()];
        trackList.toArray(arr);

        intent.putExtra("NOT_INTENT_LISTSONG", AudioTrack.toJsonString(arr));
        intent.putExtra("NOT_INTENT_INDEX", getTrackIndex());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT replaces the previous content intent, so the extras reflect the
        // current track.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent intentPlaypause = new Intent(this, MusicService.class);
        intentPlaypause.setAction(action);
        // Every service PendingIntent uses request code 0, but they differ by action, so each
        // button keeps its own intent.
        PendingIntent pIntentPlaypause = PendingIntent.getService(this, 0, intentPlaypause, 0);

        Intent intentStop = new Intent(this, MusicService.class);
        intentStop.setAction(actionStop);
        PendingIntent pIntentStop = PendingIntent.getService(this, 0, intentStop, 0);

        Intent intentNext = new Intent(this, MusicService.class);
        intentNext.setAction(actionNext);
        PendingIntent pIntentNext = PendingIntent.getService(this, 0, intentNext, 0);

        Intent intentPrev = new Intent(this, MusicService.class);
        intentPrev.setAction(actionPrev);
        PendingIntent pIntentPrev = PendingIntent.getService(this, 0, intentPrev, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channel required since Android O

            NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = null;
            try {
                // Low importance posts without sound. Creating a channel that already exists with
                // the same values does nothing, so repeating this on each update is harmless.
                notificationChannel = new NotificationChannel("channel_librivox", "Playing Audio", NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(notificationChannel);
            } catch (Exception e) {
                FirebaseCrash.report(e);
            }
        }


        // The channel id must match the one created above on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_librivox");
        builder.a(true);
        builder.a(pendingIntent);
        builder.c(getResources().getString(R.string.app_name));
        builder.a(R.drawable.ic_app);
        builder.b(false);

        final Notification notification = builder.a();
        final RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification);

        // The collapsed view shows the book title and the track title on one line; the expanded
        // view splits them.
        views.setTextViewText(R.id.txt_not_title_book, bookTitle + " " + getCurrentTrack().getTitle());
        views.setOnClickPendingIntent(R.id.ic_not_stop, pIntentStop);
        views.setOnClickPendingIntent(R.id.ic_not_play_pause, pIntentPlaypause);
        // The action is what the button will send next: "Play" (while paused) shows the play icon,
        // and "Pause" shows the pause icon.
        if (action.equalsIgnoreCase(actionPlay)) {
            views.setImageViewResource(R.id.ic_not_play_pause, R.drawable.ic_notif_play);
        } else if (action.equalsIgnoreCase(actionPause)) {
            views.setImageViewResource(R.id.ic_not_play_pause, R.drawable.ic_notif_pause);
        }
        // The cover loads asynchronously, and the bitmap is placed into the view from the
        // callback.
        ImageLoader.with(this)
                .asBitmap()
                .load(book.getUrlImage())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> transition) {
                        views.setImageViewBitmap(R.id.img_not_book, loadedImage);
                    }
                });

        notification.contentView = views;

        // Only the expanded layout carries the next and previous buttons.
        if (Build.VERSION.SDK_INT >= 16) {

            final RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_expand);

            notification.bigContentView = expandedView;
            expandedView.setTextViewText(R.id.txt_not_title_book, bookTitle);
            expandedView.setTextViewText(R.id.txt_not_title_chapter, getCurrentTrack().getTitle());
            expandedView.setOnClickPendingIntent(R.id.ic_not_stop, pIntentStop);
            expandedView.setOnClickPendingIntent(R.id.ic_not_play_pause, pIntentPlaypause);
            expandedView.setOnClickPendingIntent(R.id.ic_not_next, pIntentNext);
            expandedView.setOnClickPendingIntent(R.id.ic_not_prev, pIntentPrev);
            if (action.equalsIgnoreCase(actionPlay)) {
                expandedView.setImageViewResource(R.id.ic_not_play_pause, R.drawable.ic_notif_play);
            } else if (action.equalsIgnoreCase(actionPause)) {
                expandedView.setImageViewResource(R.id.ic_not_play_pause, R.drawable.ic_notif_pause);
            }
            ImageLoader.with(this)
                    .asBitmap()
                    .load(book.getUrlImage())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> transition) {
                            expandedView.setImageViewBitmap(R.id.img_not_book_exp, loadedImage);
                        }
                    });
        }
        // The fixed id 100 makes each update replace the same foreground notification.
        startForeground(100, notification);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // After onError returns false, MediaPlayer also calls onCompletion; this guard keeps an
        // error from advancing to the next track.
        if (state == PlaybackState.ERROR){
            Log.d("MEDIA SERVICE", "onCompletion with error -> return");
            return;
        }

        Log.d("MEDIA SERVICE", "onCompletion");
        // Continue according to the repeat mode
        switch (repeatMode) {
            case REPEAT_ALL:
                if (trackList.size() > 0) {
                    // Example: with 5 tracks, index 4 becomes (4 + 1) % 5 = 0, so playback wraps
                    // to the first track.
                    trackIndex = (trackIndex + 1) % trackList.size();
                    playTrack();
                    Log.d("MEDIA SERVICE", "onCompletion: nextSong=" + trackIndex);
                } else {
                    // COMPLETE makes start() ignore commands until playTrack runs again.
                    state = PlaybackState.COMPLETE;
                    Log.d("MEDIA SERVICE", "onCompletion: complete");
                }
                break;
            // Replays the same index by preparing it again; an empty list leaves the state
            // unchanged.
            case REPEAT_ONE:
                // Don't change index, just play from start
                if (trackList.size() > 0)
                    playTrack();
                break;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("MEDIA SERVICE", "Error " + what + "  " + extra);
        // ERROR makes the next start() call re-prepare the current track.
        state = PlaybackState.ERROR;
        // This one what/extra pair is skipped in crash logging; every other pair is logged with
        // the track path.
        if (!(what == 1 && extra == -1005)) {
            FirebaseCrash.log("Media_error: " + what + "  " + extra + ":" + getCurrentTrackPath());
        }
        // Returns the player to idle so a later playTrack can set a new data source.
        mp.reset();
        return false;
    }

    public void fadeIn(int time){
        Log.i("Play fade", String.valueOf(time));
        //Fade-in
        if (fadeOutTimer != null) {
            fadeOutTimer.cancel();
            fadeOutTimer = null;
        }
        if (time>0)
            volume = 0;
        else
            volume = 100;
        adjustVolume(0);
        // Starts the player only if it is not already running, so this is also safe to call while
        // a fade-out is ongoing.
        if (!mediaPlayer.isPlaying())
            mediaPlayer.start();
        if (time > 0) {
            adjustVolume(0);
            final Timer timer = new Timer(true);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    adjustVolume(1);

                    if (volume == 100) {
                        timer.cancel();
                        timer.purge();
                    }
                }
            };
            // Each tick raises the level by 1, so the delay between ticks is time / 100 ms.
            // Example: 300 gives 3 ms, and 100 ticks take about 300 ms. Values under 100 round
            // down to 0 and are raised to 1 ms.
            long step = time / 100;
            if (step == 0)
                step =  1;
            timer.schedule(timerTask, step, step);
        }
    }

    private void adjustVolume(int step){
        volume += step;

        if (volume < 0)
            volume = 0;
        else if( volume > 100 )
            volume = 100;

        // Logarithmic curve so the fade sounds even
        float log1 = (float) Math.log(100 - volume) / (float) Math.log(100);

        // Clamping catches the -infinity that volume 100 produces.
        if (log1 < 0.0f)
            log1 = 0.0f;
        else if( log1 > 1.0f )
            log1 = 1.0f;
        // Both channels get the same gain.
        mediaPlayer.setVolume( 1-log1, 1-log1 );
    }

    // resets the player after errors if needed.
    public void resetError(){
        // Only clears ERROR; after this, start() ignores INIT until playTrack runs.
        if (state == PlaybackState.ERROR)
            state = PlaybackState.INIT;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        Log.d("MEDIA SERVICE", "onUnbind");
        // Returning false means onRebind is not called for later binds.
        return false;
    }

    @Override
    public void onDestroy() {
        Log.d("MEDIA SERVICE", "onDestroy");
        stopForeground(true);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so start() knows to build a new player.
            mediaPlayer = null;
        }
        stopListeningPhone();
        if (audioFocusHelper != null) {
            audioFocusHelper.abandonFocus();
        }
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(headsetReceiver);
    }

    private void listenPhoneState() {
        if (telephonyManager != null) {
            // Called on every play and resume; listening again with the same listener replaces its
            // event mask rather than adding a second one.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void stopListeningPhone() {
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(phoneStateListener,
                        PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                Analytics.logException(e);
            }
        }
    }

    public boolean isCurrentBook(AudioBook book) {
        // A null on either side gives false; ids are compared ignoring case.
        return this.book != null && book != null
                && this.book.getId().equalsIgnoreCase(book.getId());
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    /**
     * Only NoFocusNoDuck and Focused are ever assigned in this class.
     */
    enum AudioFocus {
        NoFocusNoDuck,    // we don't have audio focus, and can't duck
        NoFocusCanDuck,   // we don't have focus, but can play at a low volume
        // ("ducking")
        Focused           // we have full audio focus
    }

    /**
     * onCompletion handles both values; any other mode would leave playback at its end.
     */
    public enum RepeatMode {
        REPEAT_ALL,
        REPEAT_ONE
    }

    /**
     * Playback states of the media player (play, pause, stop, ...)
     */

    public enum PlaybackState {
        INIT,
        /**
         * Held from playTrack until onPrepared or onError replaces it.
         */
        LOADING,
        PLAYING,
        PAUSE,
        STOP,
        /**
         * Set only when REPEAT_ALL completes with an empty track list.
         */
        COMPLETE,
        ERROR
    }

    /**
     * Hands out the outer service instance, so it works only for clients in the same process.
     */
    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    // Headset receiver
    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The preference is read on each broadcast, so turning headset control off takes
            // effect for the next plug event.
            PlaybackPrefs prefs = new PlaybackPrefs(context);
            if (prefs.isHeadsetControlEnabled()) {
                if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                    // From android docs:
                    // 0 for unplugged, 1 for plugged
                    final int state = intent.getIntExtra("state", -1);

                    // The default -1 covers a missing extra and matches no case, so nothing
                    // happens.
                    switch (state) {
                        case 0:
                            // Unplugging pauses at once, without a fade.
                            pause(false);
                            break;
                        case 1:
                            // Plugging in resumes with a fade, but only from PAUSE, STOP or ERROR;
                            // other states ignore it.
                            start(true);
                            break;

                    }
                }
            }
        }
    }
}
