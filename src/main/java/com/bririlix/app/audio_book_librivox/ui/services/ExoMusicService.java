/*
 * Runs audiobook playback in a bound Android service around one ExoPlayer, playing a playlist of
 * Song tracks from a local copy when one is found and otherwise from the track URL. Clients bind
 * through LocalBinder, call loadBook to hand over a book's track list, then drive playback with
 * the public control methods. Intents with the actions Play, Stop, Next and Prev come in through
 * onStartCommand, both from the legacy media-button receiver and from the sleep-timer alarm. The
 * player listener resumes a saved position once the player is ready, refreshes the notification
 * and advances or repeats tracks when one ends. Progress is saved as JSON per book in shared
 * preferences.
 */
package com.bririlix.app.audio_book_librivox.ui.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;

import app.binding.adapters.AppLog;
import app.binding.adapters.LibrivoxFiles;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import com.google.gson.Gson;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import androidx.core.content.ContextCompat;

public class ExoMusicService extends Service implements VolumeControl {
    private ExoPlayer player;
    private MediaNotificationHelper notificationHelper;
    private long savedPosition;
    /**
     * Wall-clock millis when the sleep timer was started; 0 when no timer is set.
     */
    private long sleepStartTime;
    private int sleepMinutes;
    private AlarmManager alarmManager;
    private PendingIntent stopIntent;

    /**
     * Reloaded from preferences on each loadBook; decides whether a saved position is resumed.
     */
    private boolean resumeListening = true;
    public enum RepeatMode {
        REPEAT_ALL,
        REPEAT_ONE
    }

    /**
     * Repeating the same track is the default; the ended callback reads this value.
     */
    private RepeatMode repeatMode = RepeatMode.REPEAT_ONE;

    private final IBinder binder = new LocalBinder();

    private final HeadsetReceiver headsetReceiver = new HeadsetReceiver();
    private BookReading bookReading;
    private List<Song> playlist;

    /**
     * Set when the player first reaches the ready state and cleared on stop; loadBook only reloads
     * the current track of the same book while this is false.
     */
    private boolean foregroundActive = false;
    private int currentIndex;
    private int listType = 1;
    /**
     * One-shot flag: the next ready state seeks to bookReading's saved position and then clears
     * it.
     */
    private boolean pendingResume;

    @Override
    public IBinder onBind(Intent intent) {
        AppLog.logInfo("onBind");
        return binder;
    }

    /**
     * Gives clients in the same process direct access to the service instance.
     */
    public class LocalBinder extends Binder {
        public ExoMusicService getService() {
            return ExoMusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initPlayer();
        initAlarmAndStopIntent();
        notificationHelper = new MediaNotificationHelper(this);

        // Register the headset plug receiver
        ContextCompat.registerReceiver(this, headsetReceiver,
                new IntentFilter(Intent.ACTION_HEADSET_PLUG), 2);
    }

    /**
     * Action names are compared ignoring case; null intents and unknown actions are ignored.
     * START_NOT_STICKY means the system does not recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            if (action.equalsIgnoreCase("Play")) {
                togglePlayPause();
            } else if (action.equalsIgnoreCase("Stop")) {
                stopPlayback();
            } else if (action.equalsIgnoreCase("Next")) {
                playNext();
            } else if (action.equalsIgnoreCase("Prev")) {
                playPrevious();
            }
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        AppLog.logInfo("On Task Removed");
        // The foreground notification stays while audio plays, so playback can outlive the removed
        // task.
        if (!isPlaying()) {
            notificationHelper.stopForegroundNotification();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppLog.logInfo("onUnbind");
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }

    @Override
    public void onDestroy() {
        AppLog.logInfo("onDestroy");
        stopForeground(true);
        if (player != null) {
            player.release();
            player = null;
        }
        // The receiver registered in onCreate is removed here, pairing the two calls.
        notificationHelper.release();
        // Unregister headset receiver.
        unregisterReceiver(headsetReceiver);
    }


    // === Playback Control Methods ===
    public void togglePlayPause() {
        if (player == null){
            return;
        }
        // playWhenReady is flipped before the state check, so the ready branch sees the state
        // after the flip.
        player.setPlayWhenReady(!player.getPlayWhenReady());

        switch (player.getPlaybackState()) {
            case 1: // idle
                // An idle player has no media prepared, so the current track is rebuilt;
                // prepareCurrentSong sets playWhenReady back to true.
                selectSong(currentIndex);
                break;
            case 2: // buffering
                showToast(R.string.toast_status_loading);
                break;
            case 3: // ready
                // Progress is saved only when the flip just paused playback.
                if (!player.isPlaying()) {
                    try {
                        saveBookProgress(getCurrentSong(), (int)getPlayPosition());
                    } catch (Exception e) {
                        AnalyticsTracker.logError(e);
                    }
                }
                break;
        }
    }

    public void stopPlayback() {
        try {
            // Progress is saved first because getPlayPosition returns 0 once the player is no
            // longer ready.
            saveBookProgress(getCurrentSong(), (int)getPlayPosition());
        } catch (Exception e) {
            AnalyticsTracker.logError(e);
        }
        try {
            seekTo(0);
            player.stop();
            stopForeground(true);
            foregroundActive = false;
            notificationHelper.resetPlaybackState();
        } catch (Exception e) {
            AnalyticsTracker.logError(e);
        }
    }
    public void selectSong(int index) {
        AppLog.logInfo("setSong=" + index);
        // The track is prepared again even when the index is unchanged, so selecting the current
        // track restarts it.
        if (currentIndex != index) {
            currentIndex = index;
        }
        prepareCurrentSong();
    }

    public void playNext() {
        // At the last track nothing happens; with 5 songs and currentIndex 4 the call is a no-op.
        if (playlist != null && currentIndex < playlist.size() - 1) {
            selectSong(currentIndex + 1);
        }
    }

    public void playPrevious() {
        if (playlist != null && currentIndex > 0) {
            selectSong(currentIndex - 1);
        }
    }


    public void seekTo(long position) {
        // Seeks outside the ready state are dropped.
        if (player != null && player.getPlaybackState() == Player.STATE_READY) {
            player.seekTo(position);
        }
    }

    public void rewind(int seconds) {
        if (player != null) {
            long currentPos = player.getCurrentPosition();
            // Clamped at zero: position 5000 ms rewound by 10 s gives max(-5000, 0) = 0.
            player.seekTo(Math.max(currentPos - seconds * 1000L, 0));
        }
    }

    public void fastForward(int seconds) {
        if (player != null) {
            long currentPos = player.getCurrentPosition();
            // For example, position 50000 ms plus 30 s on a 60000 ms track is clamped to 60000.
            long target = currentPos + seconds * 1000L;
            long duration = player.getDuration();
            // Clamped to the duration when known, the same value getDuration reports when ready.
            player.seekTo(duration >= 0 ? Math.min(target, duration) : target);
        }
    }

    // === Media Item and ExoPlayer Setup ===

    private void initPlayer() {
        player = new ExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                //for EXO PLAYER callback
                AppLog.logInfo("onPlayerStateChanged: playbackState = " + state);
                switch (state) {
                    case 1: // idle
                        AppLog.logInfo("ExoPlayer idle!");
                        break;
                    case 3: // ready
                        // The saved position is applied once; clearing pendingResume keeps later
                        // ready transitions, such as after seeks or rebuffering, from jumping
                        // back.
                        if (player != null && bookReading != null && pendingResume) {
                            AppLog.logInfo("Resume book at position  " + bookReading.getCurrentPosition());
                            player.seekTo(bookReading.getCurrentPosition());
                            pendingResume = false;
                        }
                        notificationHelper.showNotificationForSong(getCurrentSong(), player.isPlaying(), listType, getDuration());
                        foregroundActive = true;
                        break;
                    case 2: // buffering
                        if (getCurrentSong() != null)
                            notificationHelper.showNotificationForSong(getCurrentSong(), player.isPlaying(), listType, getDuration());
                        AppLog.logInfo("Playback buffering!");
                        break;
                    case 4: // ended
                        AppLog.logInfo("Playback ended!");
                        switch (repeatMode) {
                            case REPEAT_ALL:
                                if (playlist.size() > 0) {
                                    // Wraps to the start: with 3 songs, index 2 advances to (2 +
                                    // 1) % 3 = 0.
                                    selectSong((currentIndex + 1) % playlist.size());
                                    AppLog.logInfo("onCompletion: nextSong=" + currentIndex);
                                }
                                break;
                            case REPEAT_ONE:
                                if (playlist.size() > 0) {
                                    // Re-preparing the same index replays the finished track from
                                    // its start.
                                    selectSong(currentIndex);
                                }
                                break;
                        }
                        break;
                }

            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                AppLog.logInfo("onPlayWhenReadyChanged: playWhenReady = " + playWhenReady);
                notificationHelper.showNotificationForSong(getCurrentSong(), player.isPlaying(), listType, getDuration());
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                AppLog.logInfo("Error " + error.getMessage());
                // The toast differs by whether any network is active.
                if(!isNetworkConnected()) {
                    showToast(R.string.toast_status_play_error);
                } else {
                    showToast( R.string.toast_play_error);
                }
            }
        });

        var attrs = new com.google.android.exoplayer2.audio.AudioAttributes
                .Builder()
                .setUsage(1)
                .setContentType(2)
                .build();
        // Passing true hands audio-focus handling to the player.
        player.setAudioAttributes(attrs, true);
    }

    private void prepareCurrentSong() {
        // Without a player or playlist nothing can play, so the foreground state is dropped.
        if (player == null || playlist == null ) {
            stopForeground(true);
            foregroundActive = false;
            return;
        }
        // Stopping first discards the previous media before the new source is set.
        player.stop();
        MediaItem media = buildMediaItem();
        // A null item means currentIndex is outside the playlist; the player is then left stopped.
        if (media!=null) {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                    this, Util.getUserAgent(this, getString(R.string.app_name)), null);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(media);
            player.setMediaSource(mediaSource);
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }


    private MediaItem buildMediaItem() {
        if (playlist != null && (currentIndex >= 0 && currentIndex < playlist.size())) {
            var song = playlist.get(currentIndex);
            String url = song.audio;
            AppLog.logInfo("getCurrentSongPath with url=" + url);

            // Below API 29, a file found in the book's older download location is first moved into
            // the music directory, so the lookup below finds it.
            if (Build.VERSION.SDK_INT < 29) {
                String path = LibrivoxFiles.findFilePath(url, String.valueOf(song.bookId));
                if (path != null) {
                    AppLog.logInfo("NOTE::: " + path);
                    LibrivoxFiles.moveToMusicDir(this,path);
                }
            }
            String path = LibrivoxFiles.findInMusicDir(getApplicationContext(),url, String.valueOf(song.bookId));

            // A local file is preferred; otherwise the track streams from its URL.
            if (path != null) {
                var uri = Uri.fromFile(new File(path));
                return new MediaItem.Builder()
                        .setUri(uri)
                        .build();
            }
            return new MediaItem.Builder()
                    .setUri(Uri.parse(url))
                    .build();
        }
        return null;
    }
    @Override
    public void setVolume(float volume) {
        // The value is passed as the PlaybackParameters speed argument, so it changes the playback
        // rate.
        var v = new PlaybackParameters(volume);
        player.setPlaybackParameters(v);
    }

    private void saveBookProgress(Song song, int currentPosition) {
        if (song != null) {
            SharedPreferences prefs = getSharedPreferences("librivox_audio_pref", 0);
            Gson jsonParser = new Gson();
            BookReading bookReading = BookReading.fromData(song.bookId, song.trackId, currentPosition, song.bookName, song.nameTrack);
            String jsonString =  jsonParser.toJson(bookReading);
            // One entry per book, keyed by bookId, so each save overwrites that book's earlier
            // position; apply writes asynchronously.
            prefs.edit().putString("book_reading_" + song.bookId, jsonString).apply();
        }
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences("librivox_audio_pref", 0);
    }

    public long getDuration() {
        // Both this and getPlayPosition return 0 outside the ready state, so progress saved then
        // is stored as 0.
        return player != null && player.getPlaybackState() == Player.STATE_READY
                ? player.getDuration() : 0;
    }

    public long getPlayPosition() {
        return player != null && player.getPlaybackState() == Player.STATE_READY
                ? player.getCurrentPosition() : 0;
    }


    // === Getter Methods ===
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Maps player state to a status code: no player 0, idle 1, buffering 2, ready and playing 3,
     * ready but paused 4, ended 5.
     */
    public int getPlaybackStatus() {
        if (player != null) {
            switch (player.getPlaybackState()) {
                case 1: // idle
                    return 1;
                case 2: // buffering
                    return 2;
                case 3: // ready
                    if (player.getPlayWhenReady() && player.isPlaying()) {
                        return 3;
                    }
                    return 4;
                case 4: // ended
                    return 5;
            }
        }
        return 0;
    }

    public int getPlayerState() {
        return player != null ?  player.getPlaybackState() : 0;
    }

    public long getSavedPosition() {
        return savedPosition;
    }

    public void setSavedPosition(long position) {
        this.savedPosition = position;
    }

    public Song getCurrentSong() {
        // Only the upper bound of currentIndex is checked here.
        if (playlist != null && playlist.size() > currentIndex)
            return playlist.get(currentIndex);
        return null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void initAlarmAndStopIntent() {
        Intent stopIntent = new Intent(this, ExoMusicService.class);
        stopIntent.setAction("Stop");
        // The alarm fires this intent back into onStartCommand, which runs stopPlayback; reusing
        // one PendingIntent lets cancelSleepTimer match it.
        this.stopIntent = PendingIntent.getService(this, 0, stopIntent,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : 0);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    public void startSleepTimer(int minutesDelay) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.MINUTE, minutesDelay);
        this.sleepMinutes = minutesDelay;
        this.sleepStartTime = System.currentTimeMillis();
        // RTC_WAKEUP fires even when the device sleeps; setting it again with the same
        // PendingIntent replaces the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), stopIntent);
        AppLog.logInfo(String.valueOf(minutesDelay));
    }

    public void cancelSleepTimer() {
        alarmManager.cancel(stopIntent);
        sleepMinutes = 0;
        sleepStartTime = 0;
        AppLog.logInfo("Timer", "Stop");
    }

    public int getSleepRemainingMinutes() {
        // Elapsed minutes are floored: a 30-minute timer after 7.5 minutes gives 7 elapsed and 23
        // remaining. After cancel sleepMinutes is 0, so the result is 0.
        int elapsedMinutes = (int) ((System.currentTimeMillis() - sleepStartTime) / (60 * 1000));
        int remaining = sleepMinutes - elapsedMinutes;
        return Math.max(remaining, 0);
    }

    private void loadResumePreference() {
        resumeListening = getSharedPreferences("librivox_audio_pref", 0)
                .getBoolean("PREF_KEY_RESUME_LISTENING", true);
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }
    public void setBookReading(BookReading bookReading) {
        this.bookReading = bookReading;
    }


    public List<Song> getSongList() {
        return playlist;
    }

    /**
     * listType is passed to every later notification update.
     */
    private void setSongList(List<Song> song, int listType) {
        AppLog.logInfo("setList");
        playlist = song;
        this.listType = listType;
    }

    /**
     * Checks whether the given list belongs to the same book as the current playlist.
     * @param list new list to play
     * @return status if playing the same book
     */
    public boolean isSameBook(List<Song> list) {
        // Lists count as the same book when both are non-empty, have equal sizes and their first
        // songs share a bookId.
        if (playlist != null && list != null && playlist.size() == list.size() && playlist.size()!=0) {
            int size = list.size();
            return playlist.get(0).bookId == list.get(0).bookId;
        }
        return false;
    }



    /**
     * Failures showing the toast are swallowed.
     */
    private void showToast(int resId) {
        try {
            Toast.makeText(this, resId,
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
    /**
     * Starts or continues playback of a book, choosing the track and whether to resume the saved
     * position.
     */
    public void loadBook(ListenArgs listenArgs, List<Song> mList) {
        int trackId = listenArgs.trackId;
        var typeOpen = listenArgs.typeOpen;
        boolean selectTrackByIntent = trackId > 0;
        loadResumePreference();
        if (isSameBook(mList)){
            // An explicit track (trackId > 0) is switched to only if it differs from the current
            // one and is in the list; the saved position is resumed only if the saved reading is
            // for that same track.
            if (selectTrackByIntent) {
                int indexOf = mList.indexOf(new Song(trackId));
                if (currentIndex != indexOf) {
                    if (indexOf>= 0) {
                        pendingResume = resumeListening && bookReading != null && bookReading.getTrackId() == trackId;
                        currentIndex = indexOf;
                        selectSong(indexOf);
                    }
                }
            } else if (!foregroundActive && bookReading != null) {
                pendingResume = resumeListening;
                selectSong(currentIndex);
            }
        } else {
            // Before switching books, the old book's position is saved if the player holds media.
            if (playlist != null && player!=null  && player.getPlaybackState() != Player.STATE_IDLE) {
                try {
                    saveBookProgress(getCurrentSong(), (int)getPlayPosition());
                } catch (Exception e) {
                    AnalyticsTracker.logError(e);
                }
            }
            setSongList(mList, typeOpen);
            if (getSongList().size() > 0) {
                int trackIdTarget = 0;
                if (selectTrackByIntent) {
                    trackIdTarget = trackId;
                } else if (bookReading != null && resumeListening) {
                    trackIdTarget = bookReading.getTrackId();
                    pendingResume = true;
                }

                // indexOf matches through Song.equals against a probe built from the id; -1,
                // including target 0, falls back to the first track.
                var index = getSongList().indexOf(new Song(trackIdTarget));
                index = Math.max(index, 0);

                if (mList.get(index) != null) {
                    notificationHelper.showNotificationForSong(mList.get(index), player != null && player.isPlaying(), listType, getDuration());
                }
                selectSong(index);
            } else {
                // An empty list stops playback.
                stopPlayback();
            }
        }
    }

    /**
     * This receiver listens for headset plug/unplug events.
     */
    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            var prefs = getPreferences();
            // Headset handling can be switched off in preferences; it is on by default.
            boolean volumeControl = prefs.getBoolean("PREF_KEY_SETTING_HEADSET", true);

            if (volumeControl) {
                if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                    int state = intent.getIntExtra("state", -1);
                    // Only a ready player reacts: unplugging (state 0) pauses, and any other state
                    // value, including a missing extra (-1), sets play.
                    if (player.getPlaybackState() == Player.STATE_READY) {
                        player.setPlayWhenReady(state != 0);
                    }
                }
            }
        }
    }

    /**
     * Turns hardware media-button broadcasts into service actions on versions before Android O;
     * from O on it returns at once.
     */
    public static class MusicIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return;
            }
            try {
                if (intent.getAction() == null || !intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
                    return;
                }
                KeyEvent keyEvent = null;
                if (intent.getExtras() != null) {
                    keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);

                }
                if (keyEvent == null) {
                    return;
                }
                // Only key release counts, so each press triggers one action instead of two.
                if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return;
                }
                Intent playIntent;
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        // Play, pause and play-pause keys all map to the toggle action.
                        playIntent = new Intent("Play");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        playIntent = new Intent("Next");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        playIntent = new Intent("Prev");
                        break;
                    default:
                        // Do nothing if no known key code is found.
                        return;
                }
                playIntent.setClass(ctx, ExoMusicService.class);
                ctx.startService(playIntent);

            } catch (Exception e) {
                AnalyticsTracker.logError(e);
            }
        }
    }
    /**
     *
     * @return true if network is connected
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports whether the active network is connected; false when there is none.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
