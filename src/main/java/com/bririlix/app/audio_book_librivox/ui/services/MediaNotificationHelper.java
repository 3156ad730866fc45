/*
 * Builds and shows the foreground media notification for the playback service and keeps a
 * MediaSessionCompat in step with it. The context passed in is cast to Service and
 * ExoMusicService, so it has to be that service. showNotificationForSong stores the song, builds
 * the content and action intents and the notification builder, then loads the cover with Glide.
 * Glide's success or failure callback calls showNotification, which reads the player's status and
 * position, publishes metadata and playback state to the session, installs transport callbacks
 * that forward to the service, and calls startForeground. resetPlaybackState,
 * stopForegroundNotification and release then act on that same session.
 */
package com.bririlix.app.audio_book_librivox.ui.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import app.binding.adapters.AppLog;
import app.binding.adapters.AppUtils;
import app.binding.adapters.GlideHolder;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.core.app.NotificationCompat;

class MediaNotificationHelper {

    private final Context context;
    /**
     * Supplies bookName as the title and nameTrack as the artist and content text when the
     * notification is finally shown.
     */
    private Song currentSong;
    /**
     * Worked example of the stale check: calls for songs A and B capture 1 and 2, so if A's cover
     * arrives after B's call, its callback sees 1 != 2 and returns without posting.
     */
    private int notificationRequest;
    /**
     * Every startForeground call uses this ID, so each new notification replaces the one already
     * shown.
     */
    public static int notificationId = 100;
    private MediaSessionCompat mediaSession;
    /**
     * Built anew in each showNotification call and reused by resetPlaybackState.
     */
    private PlaybackStateCompat.Builder playbackStateBuilder;

    MediaNotificationHelper(Context context) {
        this.context = context;
        // One session for the helper's lifetime; it is freed only through release().
        this.mediaSession = new MediaSessionCompat(context, "ExoMusicService");

        // Tapping the session from system media controls opens the app's launcher activity; if the
        // package has no launch intent, no session activity is set. From Android 12 a
        // PendingIntent needs an explicit mutability flag, hence FLAG_IMMUTABLE there.
        mediaSession.setSessionActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()) != null ? PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), Build.VERSION.SDK_INT>= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0) :  null);
    }

    /**
     * Publishes session metadata and state and posts the foreground notification; it is reached
     * only from the Glide callbacks, with bitmap null when the cover failed to load. duration
     * feeds both the metadata duration and the buffered position. Any exception, such as a failed
     * cast of the context, is logged and no notification is posted.
     */
    private void showNotification(NotificationCompat.Builder notification, PendingIntent pendingIntent, Bitmap bitmap, long duration) {
        AnalyticsTracker.logStartNotification();

        try {
            // Activate the media session
            mediaSession.setActive(true);

            // Set the media session playback state
            int status = ((ExoMusicService)context).getPlaybackStatus();
            long position = 0;
            int state = PlaybackStateCompat.STATE_NONE;
            // Maps the service's status codes: 0 or 1 to NONE, 2 to BUFFERING, 3 to PLAYING, 4 or
            // 5 to PAUSED; any other value keeps STATE_NONE.
            if (status == 0 || status == 1) {
                state = PlaybackStateCompat.STATE_NONE;
            } else if (status == 2) {
                state = PlaybackStateCompat.STATE_BUFFERING;
            } else if (status == 3) {
                state = PlaybackStateCompat.STATE_PLAYING;
            } else if (status == 4 || status == 5) {
                state = PlaybackStateCompat.STATE_PAUSED;
            }

            position = ((ExoMusicService) context).getPlayPosition();
            // Speed 1.0 lets controllers advance the shown position from this snapshot while
            // playing; the action mask enables the play/pause, seek and skip controls handled by
            // the callback below.
            playbackStateBuilder = new PlaybackStateCompat.Builder()
                    .setState(state, position, 1.0f)
                    .setBufferedPosition(duration)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO |
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT);

            // A null bitmap here comes from a failed cover load.
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentSong.bookName) // Set song title
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentSong.nameTrack) // Set song artist
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap) // Set song album art
                    .build());
            mediaSession.setPlaybackState(playbackStateBuilder.build());
            // A new callback replaces the previous one on every call; each override logs
            // analytics, runs the default, then forwards to the service, logging any exception
            // instead of letting it escape the session.
            mediaSession.setCallback(new MediaSessionCompat.Callback() {

                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                    AppLog.logInfo("onMediaButtonEvent " + mediaButtonEvent.getAction());
                    // The default implementation turns headset and media-key presses into the
                    // onPlay, onPause and skip callbacks below.
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }

                // onPause and onPlay both call togglePlayPause, so the outcome depends on the
                // service's current state rather than on which command arrived.
                @Override
                public void onPause() {
                    AnalyticsTracker.logOnPauseOnNotification();
                    AppLog.logInfo("onPause");

                    try {
                        super.onPause();
                        ((ExoMusicService) context).togglePlayPause();
                    } catch (Exception e) {
                        AnalyticsTracker.logError(e);
                    }


                }

                @Override
                public void onPlay() {
                    AnalyticsTracker.logOnPlayOnNotification();
                    AppLog.logInfo("onPlay");

                    try {
                        super.onPlay();
                        ((ExoMusicService) context).togglePlayPause();
                    } catch (Exception e) {
                        AnalyticsTracker.logError(e);
                    }

                }

                @Override
                public void onSeekTo(long pos) {
                    AnalyticsTracker.logOnSeekToOnNotification();
                    try {
                        // pos is the target in milliseconds from a controller's seek bar, passed
                        // straight to the service.
                        super.onSeekTo(pos);
                        ((ExoMusicService) context).seekTo(pos);
                    } catch (Exception e) {
                        AnalyticsTracker.logError(e);
                    }

                }

                @Override
                public void onSkipToNext() {
                    AnalyticsTracker.logOnNextOnNotification();
                    AppLog.logInfo("onSkipToNext");

                    try {
                        super.onSkipToNext();
                        ((ExoMusicService) context).playNext();
                    } catch (Exception e) {
                        AnalyticsTracker.logError(e);
                    }

                }

                @Override
                public void onSkipToPrevious() {
                    AnalyticsTracker.logOnPreviousOnNotification();
                    AppLog.logInfo("onSkipToPrevious");

                    try {
                        super.onSkipToPrevious();
                        ((ExoMusicService) context).playPrevious();
                    } catch (Exception e) {
                        AnalyticsTracker.logError(e);
                    }

                }

                @Override
                public void onStop() {
                   // Logs and runs the default only; nothing reaches the service from here.
                   AppLog.logInfo("OnStoppp");
                    super.onStop();
                }
            });

            // Set the notification style
            androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(1, 2, 3);

            // Set the notification builder properties

            notification

                    .setContentIntent(pendingIntent)
                    .setContentText(currentSong.nameTrack)
                    .setContentTitle(currentSong.bookName)
                    .setShowWhen(false)
                    .setSmallIcon(R.drawable.ic_notification)

                    .setOnlyAlertOnce(true)
                    .setLargeIcon(bitmap)
                    .setStyle(style)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

             // Display the notification
            ((Service) context).startForeground(notificationId, notification.build());

        } catch (Exception e) {
            // The session was activated and may already hold the new state even when a later step,
            // such as startForeground, throws and no notification appears.
            AnalyticsTracker.logError(e);
        }
    }

    /**
     * playing only picks the Pause or Play icon, typeOpen travels to MainActivity inside
     * ListenArgs, and duration is handed on to showNotification. The notification appears once
     * Glide finishes, which can be after this method returns. A null song does nothing.
     */
    void showNotificationForSong(Song song, boolean playing, int typeOpen, long duration) {

        if(song == null) {
            return;
        }

        AnalyticsTracker.logOnStartForegroundServiceAndroidO(song.bookId, song.trackId);

        // showNotification reads this field later. If a second call comes before the first image
        // finishes, only the newer call's callback posts the notification.
        this.currentSong = song;
        final int request = ++notificationRequest;
        // The extras carry the book and track under "listen_args" for MainActivity when the
        // notification body is tapped.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MainActivity.class);

        ListenArgs listenArgs = new ListenArgs();
        listenArgs.typeOpen = typeOpen;
        listenArgs.bookId = song.bookId;
        listenArgs.hasText = song.hasText;
        listenArgs.bookName = song.bookName;
        listenArgs.imageBook = song.image;
        listenArgs.trackId = song.trackId;

        bundle.putSerializable("listen_args", listenArgs);
        intent.putExtras(bundle);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed rather than a second copy stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // From Android 12 on, FLAG_IMMUTABLE is added to FLAG_UPDATE_CURRENT, so the extras of the
        // current song replace the old ones on every version.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT>= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent2 = new Intent(context, ExoMusicService.class);
        intent2.setAction("Play");
        // All four service intents share request code 0 but differ by action, so the system keeps
        // them as separate PendingIntents.
        PendingIntent pendingIntent2 = PendingIntent.getService(context, 0, intent2, AppUtils.getPendingIntentFlags());

        Intent intent3 = new Intent(context, ExoMusicService.class);
        intent3.setAction("Stop");
        PendingIntent pendingIntent3 = PendingIntent.getService(context, 0, intent3, AppUtils.getPendingIntentFlags());

        Intent intent4 = new Intent(context, ExoMusicService.class);
        intent4.setAction("Next");
        PendingIntent pendingIntent4 = PendingIntent.getService(context, 0, intent4, AppUtils.getPendingIntentFlags());

        Intent intent5 = new Intent(context, ExoMusicService.class);
        intent5.setAction("Prev");
        PendingIntent pendingIntent5 = PendingIntent.getService(context, 0, intent5, AppUtils.getPendingIntentFlags());




        // Channels exist from Android 8; creating one whose ID already exists does not add a
        // duplicate, so repeating this on each call is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel;
            try {
                // IMPORTANCE_LOW shows the notification without sound; the ID must match the one
                // given to the builder below.
                channel = new NotificationChannel("channel_librivox", "Audio Book Librivox", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }catch (Exception e) {
                // On failure the builder below still targets "channel_librivox".
                AnalyticsTracker.logError(e);
            }


        }

        // Create a notification builder
         NotificationCompat.Builder builder = new
                NotificationCompat.Builder(context, "channel_librivox");
        // Action order matters: indices are 0 Previous, 1 Play/Pause, 2 Next, 3 Stop, so the
        // compact view set to 1, 2, 3 in showNotification shows Play/Pause, Next and Stop.
        builder.addAction(R.drawable.ic_previous, "Previous", pendingIntent5);
        // Both labels fire the same "Play" service intent; playing only decides the icon and text.
        if (playing) {
            builder.addAction(R.drawable.ic_notify_pause, "Pause", pendingIntent2);
        } else {
            builder.addAction(R.drawable.ic_notify_play, "Play", pendingIntent2);
        }
        builder.addAction(R.drawable.ic_next, "Next", pendingIntent4);
        builder.addAction(R.drawable.ic_close, "Stop", pendingIntent3);

        // Get the album art for the notification
        GlideHolder.getRequestManager(context)
                .asBitmap()
                .load(song.image)
                .into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable drawable) {
                super.onLoadStarted(drawable);
                AppLog.logInfo("Glide:onLoadStarted");
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                AppLog.logInfo("Glide:onLoadCleared");
            }


            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                AppLog.logInfo("Glide:onLoadFailed");

                // Same stale check as onResourceReady; a failed cover still posts the
                // notification, just without a large icon or album art.
                if (request != notificationRequest) {
                    return;
                }
                showNotification(builder, pendingIntent, null, duration);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                AppLog.logInfo("Glide:OnResourceReady");

                if (request != notificationRequest) {
                    return;
                }
                // The loaded cover becomes both the large icon and the session album art.
                showNotification(builder, pendingIntent, resource, duration);
            }
        });
    }

    /**
     * Reuses the builder from the last showNotification, keeping its actions and buffered position
     * and setting state NONE at position 0.
     */
    public void resetPlaybackState() {
        // Reset the playback state
        playbackStateBuilder.setState(PlaybackStateCompat.STATE_NONE, 0, 1.0f);
        mediaSession.setPlaybackState(playbackStateBuilder.build());
    }

    /**
     * false leaves the notification posted after the service leaves the foreground state.
     */
    void stopForegroundNotification() {
        ((Service) context).stopForeground(false);
    }

    void release() {
        // Frees the session; the other methods act on this same session object afterwards.
        mediaSession.release();
    }
}
