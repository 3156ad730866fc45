/*
 * Links DownloadManager download ids to the Song being fetched and reacts when the system reports
 * that a download finished. registerDownload must store the id on this same receiver instance
 * before the broadcast arrives, because onReceive ignores ids it has no Song for. For a known id,
 * onReceive checks the status through getDownloadStatus, posts a notification, shows a toast,
 * sends an app-wide download broadcast and then forgets the id.
 */
package app.binding.adapters;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.widget.Toast;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import androidx.core.app.NotificationCompat;

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Keyed by download id; an entry leaves only when onReceive handles a Song whose audio is set.
     */
    private final LongSparseArray<Song> songsByDownloadId = new LongSparseArray<>();

    /**
     * Returns the row's DownloadManager status constant, or -1 when the service is missing, when
     * no row matches the id, or when any exception is thrown and handed to
     * AnalyticsTracker.logError. The reason column is read only for the log line.
     */
    public static int getDownloadStatus(Context context, long downloadId) {
        try {
            DownloadManager downloadManager=(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager==null){
                AppLog.logInfo("DOWNLOAD MANAGER = NULL");
                return -1;
            }
            DownloadManager.Query query=new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor=downloadManager.query(query);
            if (cursor.moveToFirst()){
                int reason=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                int downloadStatus=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                cursor.close();
                AppLog.logInfo("DOWNLOAD_STATUS:"+downloadStatus+" REASON  "+reason);
                return downloadStatus;
            }
            cursor.close();
            AppLog.logInfo("GET STATUS","AUTOMATION_DOWNLOAD DEFAULT");
            return -1;
        } catch (Exception e) {
            AnalyticsTracker.logError(e);
        }
        return -1;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A broadcast without the id extra yields -1, which matches no registered Song.
        long downloadId = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Song song = this.songsByDownloadId.get(downloadId);

        if (song == null) {
            return;
        }

        // A Song with null audio is neither notified nor removed from the map.
        if (song.audio != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    try {
                        // Creating a channel whose id already exists leaves that channel in place,
                        // so repeating this on each broadcast adds no channels; failures are
                        // swallowed and the notification is still built.
                        NotificationChannel channel = new NotificationChannel(
                                "audio_download",
                                "Audio Downloaded",
                                NotificationManager.IMPORTANCE_LOW);
                        notificationManager.createNotificationChannel(channel);
                    } catch (Exception ignored) {
                    }
                }
            }
            int status=getDownloadStatus(context,downloadId);

            Intent audio = new Intent(context, MainActivity.class);
            Bundle b = new Bundle();
            ListenArgs l = new ListenArgs();
            l.typeOpen = 2;
            l.trackId = song.trackId;
            l.bookId = song.bookId;
            l.imageBook = song.image;
            l.bookName = song.bookName;
            l.hasText = song.hasText;
            b.putSerializable("download_args", l);
            audio.putExtras(b);
            audio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Using the book id as the request code gives each book its own PendingIntent, and
            // FLAG_UPDATE_CURRENT swaps in the newest track's extras for that book; from API level
            // S it is also marked immutable.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, l.bookId, audio, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.FLAG_UPDATE_CURRENT);

            String content;
            NotificationCompat.Builder b2 = new NotificationCompat.Builder(context, "audio_download");

            // Only STATUS_SUCCESSFUL counts as success; any other value, including -1, running or
            // paused, takes the failure path.
            switch (status){
                case DownloadManager.STATUS_SUCCESSFUL:
                    // The success broadcast carries the audio value; the failure broadcast below
                    // sends only the false flag.
                    Intent intent2 = new Intent("com.genify.librivox.INTENT_DOWNLOAD");
                    intent2.putExtra("download_complete", true);
                    intent2.putExtra("audio_download", song.audio);
                    context.sendBroadcast(intent2);
                    content = "Download completed " + song.nameTrack;
                    Toast.makeText(context,context.getString(R.string.download_complete)+song.nameTrack,Toast.LENGTH_SHORT).show();
                    // Only a successful download's notification opens MainActivity with the listen
                    // arguments when tapped.
                    b2.setContentIntent(pendingIntent);
                    break;

                default:
                    AppLog.logInfo("Status download:: "+status);
                    Intent intent3 = new Intent("com.genify.librivox.INTENT_DOWNLOAD");
                    intent3.putExtra("download_complete", false);
                    context.sendBroadcast(intent3);
                    Toast.makeText(context,context.getString(R.string.download_failed)+song.nameTrack,Toast.LENGTH_SHORT).show();
                    content = "Audio download failed";
                    break;
            }

            Notification notification = b2.setSmallIcon(R.drawable.ic_notify_download)
                    .setAutoCancel(true).setOnlyAlertOnce(true).setContentTitle(song.bookName).setContentText(content)
                    .build();
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotifyMgr != null) {
                // The long id is cast to int, so each download gets its own notification id.
                mNotifyMgr.notify((int) downloadId, notification);
            }
            // Removing the id last means a repeated broadcast for the same download is ignored.
            this.songsByDownloadId.remove(downloadId);
        }
    }

    public void registerDownload(Song song, long downloadId) {
        this.songsByDownloadId.put(downloadId, song);
    }

    /**
     * Scans every registered Song with equals, so the cost grows with the number of pending
     * downloads.
     */
    public boolean isRegistered(Song song) {
        for (int i = 0; i < songsByDownloadId.size(); i++) if (song.equals(songsByDownloadId.valueAt(i))) return true;
        return false;
    }
}
