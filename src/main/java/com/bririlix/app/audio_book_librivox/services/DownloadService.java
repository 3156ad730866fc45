/*
 * Handles each download intent on the IntentService worker thread, turning the book, its track
 * list and a download type into a list of URLs. The job writes the book and tracks as JSON beside
 * the files and fetches the cover through FileDownloader. It then streams each remaining URL into
 * a temp file that is renamed once complete, updating a single notification as it goes. The static
 * stopRequested flag is shared with DataBroadcastReceiver, whose cancel action sets it; the job
 * clears it before downloading and polls it between reads. Success ends with a final notification
 * and a "download_finish" broadcast carrying the book id.
 */
package com.bririlix.app.audio_book_librivox.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.helper.ApiConfig;
import com.bririlix.app.audio_book_librivox.item.AudioBook;
import com.bririlix.app.audio_book_librivox.item.AudioBookManager;
import com.bririlix.app.audio_book_librivox.item.AudioTrack;
import com.bririlix.app.audio_book_librivox.receiver.DataBroadcastReceiver;
import com.bririlix.app.audio_book_librivox.utils.FileDownloader;
import com.bririlix.app.audio_book_librivox.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class DownloadService  extends IntentService {
    /**
     * The receiver writes this flag and the worker's read loop reads it, hence volatile. Because
     * it is static, one cancel affects whichever job is running.
     */
    public static volatile boolean stopRequested ;
    /**
     * Next notification id for this service instance; nextNotificationId keeps it between 1000 and
     * 100000.
     */
    int notificationId = 1000;
    private AudioBookManager bookManager = AudioBookManager.getInstance();

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Without mounted external storage the intent is dropped silently, with no notification.
        if (!isExternalStorageMounted()) {
            Logger.debug("DownloadService", "External storage is not available.");
            return;
        }

        // Types: 1 fetches all tracks. 2 fetches the book page, the script and all tracks. 3
        // fetches one track chosen by AUDIO_TRACK_INDEX. 0 or any other value fetches only the
        // book page and script.
        int downloadType = intent.getIntExtra("DOWNLOAD_TYPE_KEY", 0);
        ArrayList<String> urlList = new ArrayList<>();
        AudioBook audioBook = (AudioBook) intent.getSerializableExtra("AUDIO_BOOK_KEY");
        ArrayList<AudioTrack> audioTrackList = (ArrayList<AudioTrack>) intent.getSerializableExtra("AUDIO_TRACK_KEY");
        // AUDIO_BOOK_KEY must be present, because audioBook is dereferenced here without a check.
        // Types 1, 2 and 3 also need AUDIO_TRACK_KEY.
        String imgUrl = audioBook.getUrlImage();
        switch (downloadType) {

            case 1:
                // download all audio track
                for (AudioTrack audioTrack : audioTrackList) {
                    String u = audioTrack.getUrl();
                    if (u != null && u.length() > 0) urlList.add(u);
                }
                break;
            case 3 :

                int index = intent.getIntExtra("AUDIO_TRACK_INDEX", 0);

                // An out-of-range index ends the job. With 3 tracks, index 3 gives 3 < 4 and
                // returns, while index 2 gives 3 < 3, which is false, so the last track is taken.
                if (audioTrackList.size() < index + 1) {
                    return;
                } else {
                    AudioTrack audioTrack = audioTrackList.get(index);
                    if (audioTrack.getUrl() != null && audioTrack.getUrl().length() > 0)
                        urlList.add(audioTrack.getUrl());
                }
                break;
            case 2 :
                // download book html
                String u = audioBook.getLinkHtml();
                // Book page links are relative and get ApiConfig.BASE_URL prefixed, whereas track
                // URLs are used as given.
                if (u != null && u.length() > 0) urlList.add(ApiConfig.BASE_URL + u);

                 u = ApiConfig.BASE_URL + "js/0.js";
                urlList.add(u);

                 for (AudioTrack audioTrack : audioTrackList) {
                    u = audioTrack.getUrl();
                    if (u != null && u.length() > 0) urlList.add(u);
                }
                break;
            case 0:
            default:
                 u = audioBook.getLinkHtml();
                if (u != null && u.length() > 0) urlList.add(ApiConfig.BASE_URL + u);

                u = ApiConfig.BASE_URL + "js/0.js";
                urlList.add(u);

                break;
        }




        // When there is nothing to fetch, such as a single track with an empty URL, no
        // notification or files are created.
        if (urlList.size() == 0) return;

        String bookTitle = audioBook.getTitle();
        String destType = intent.getStringExtra("filepath");
        final NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later the channels must exist before posting. A failure to create them
        // is reported to Firebase Crash and does not stop the job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = new ArrayList<>();
            NotificationChannel downloadingChannel = new NotificationChannel("channel_downloading", "Downloading Audio", NotificationManager.IMPORTANCE_LOW);
            channels.add(downloadingChannel);

            NotificationChannel downloadedChannel = new NotificationChannel("channel_downloaded", "Download Audio Finish", NotificationManager.IMPORTANCE_LOW);
            channels.add(downloadedChannel);
            try {
                mNotifyManager.createNotificationChannels(channels);
            } catch (Exception ignored) {
                FirebaseCrash.report(ignored);
            }
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,"channel_downloading");

        mBuilder.a("Downloading")
                .b(bookTitle)
                .a(R.drawable.ic_download);

        mBuilder.b(true);
        mBuilder.a(PendingIntent.getService(this, 0, new Intent(), 0));

        //create the cancel action intent
        Intent cancelIntent = new Intent(this,DataBroadcastReceiver.class);
        cancelIntent.setAction("com.bririlix.app.audio_book_librivox.ACTION_CANCEL");

        // The cancel button broadcasts to DataBroadcastReceiver, which only sets stopRequested;
        // the running loop notices the flag on its next read.
        mBuilder.addAction(R.drawable.ic_control_stop, "Cancel", PendingIntent.getBroadcast(this, 0, cancelIntent, 0));

        // Issues the notification
        int currentNotifiId = nextNotificationId();
        mBuilder.setProgress(100, 0, false);
        mNotifyManager.notify(currentNotifiId, mBuilder.a());


        // The flag is cleared after the notification is shown, so a cancel left over from an
        // earlier job does not stop this one. A cancel during the cover download is only seen once
        // the URL loop starts reading data.
        stopRequested = false;

        // init file
        String filePath = Environment.getExternalStorageDirectory() + File.separator + destType + File.separator + audioBook.getId();

        // create if not exist dir
        new File(filePath).mkdirs();


        // The metadata files "bm" (book JSON) and "tm" (track list JSON) are written only when
        // absent, so the first job for a book keeps its copy. Write errors are printed and do not
        // stop the download.
        File f1 = new File(filePath, "bm");
        Gson gson = new Gson();
        if (!f1.exists()) {
            FileOutputStream fos1 = null;
            try {
                fos1 = new FileOutputStream(f1);
                fos1.write(gson.toJson(audioBook).getBytes());
                fos1.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                try { if (fos1 != null) fos1.close(); } catch (Exception ignored) { }
            }
        }
        File f2 = new File(filePath, "tm");
        if (!f2.exists()) {
            FileOutputStream fos2 = null;
            try {
                fos2 = new FileOutputStream(f2);
                fos2.write(gson.toJson(audioTrackList).getBytes());
                fos2.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try { if (fos2 != null) fos2.close(); } catch (Exception ignored) { }
            }
        }

        if (imgUrl!= null && imgUrl.length() > 0) {

            imgUrl = imgUrl.replaceAll("/+$", "");
            // The cover is fetched only when bookManager.isDownloadedFile does not report it. A
            // failed cover download marks the notification failed and ends the whole job before
            // any track is fetched.
            if (!bookManager.isDownloadedFile(audioBook.getId(), "cover")) {
                Logger.debug("DownloadService", "Downloading image " + audioBook.getId() + " " + imgUrl);
                mBuilder.setProgress(100, 0, true);

                // Issues the notification
                mNotifyManager.notify(currentNotifiId, mBuilder.a());
                boolean success = FileDownloader.download(imgUrl,filePath, "cover");
                if (!success) {
                    mBuilder.a("Download Fail!")
                            .setProgress(0, 0, false);
                    mNotifyManager.notify(currentNotifiId, mBuilder.a());
                    return;
                }
                else {
                    Logger.debug("DownloadService", "Download image successful");
                }
            }

        }

        // credentials for downloads from BASE_URL's host that require authentication; other hosts
        // get none
        Authenticator.setDefault(new Authenticator() {
            // setDefault is process-wide, so this host check applies to every URLConnection the
            // app opens after this point, not only this job's.
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                if (!Uri.parse(ApiConfig.BASE_URL).getHost().equalsIgnoreCase(getRequestingHost())) return null;
                return new PasswordAuthentication("YOUR_DOWNLOAD_USER", "YOUR_DOWNLOAD_PASSWORD".toCharArray());
            }
        });


        int downloadedNumber = 0;
        for (String url : urlList) {

            // The counter advances before the skip checks, so skipped and already downloaded URLs
            // still count. The text reads (2/4) while the second of four URLs is examined.
            downloadedNumber++;
            mBuilder.b(String.format("(%d/%d) %s", downloadedNumber, urlList.size(), bookTitle));


            // skip empty url
            if (url == null || url.length() == 0)continue;


            // remove trailing "/"
            url = url.replaceAll("/+$", "");
            // check is downloaded then continue
            if (bookManager.isDownloaded(audioBook.getId(), url)) {
                // Entries that bookManager.isDownloaded reports for the trimmed URL are skipped
                // without touching the progress bar.
                Logger.debug("DownloadService", url + " is already downloaded.");
                continue;
            }

            // get file name
            String[] arrays = url.split("/");
            // The file name is the last path segment once trailing slashes are removed. For
            // example, ".../books/12/" becomes ".../books/12" and gives "12".
            String fileName = arrays[arrays.length - 1];

            Logger.debug("DownloadService", "Url=" + url);
            Logger.debug("DownloadService", "FileName=" + filePath + File.separator + fileName);

            // create path special if is js file
            String dirSave = filePath;
            // The shared script is saved under a js subfolder, matching the js/0.js path it was
            // fetched from.
            if (fileName.equalsIgnoreCase("0.js")) {
                dirSave = filePath + File.separator + "js";
                Logger.info("Path js", dirSave);
                File fpath =   new File(dirSave);
                if (!fpath.exists()) fpath.mkdirs();
            }


            // Output stream to write file

            int lenghtOfFile = 1;
            InputStream input = null;
            OutputStream output = null;
            // Data goes to name_tmp first and is renamed only after a full read, so a partial
            // download never carries the final name. A temp file left from an earlier attempt is
            // deleted first.
            File tmpFile = new File(dirSave ,fileName + "_tmp");
            if (tmpFile.exists()) tmpFile.delete();
            try {

                mBuilder.setProgress(100, 0, false);

                // Issues the notification
                mNotifyManager.notify(currentNotifiId, mBuilder.a());

                Logger.info("DownloadService", "Initialize connection");
                URL myUrl = new URL(url);
                URLConnection conn = myUrl.openConnection();
                conn.setConnectTimeout(10000);
                conn.connect();
                // The length comes from conn, while the bytes are read through a separate
                // myUrl.openStream(). A length of zero is raised to 1 so the percentage divisions
                // below never divide by zero.
                lenghtOfFile = conn.getContentLength();
                if (lenghtOfFile == 0) lenghtOfFile = 1;
                // An unknown length (-1) shows an indeterminate bar instead of a percentage.
                if (lenghtOfFile < 0) {
                    mBuilder.setProgress(100, 0, true);
                    mNotifyManager.notify(currentNotifiId, mBuilder.a());
                }

                input = new BufferedInputStream(myUrl.openStream(), 8192);

                output = new FileOutputStream(tmpFile);
                byte data[] = new byte[1024];
                long total = 0;
                long lastDownload = 0;
                int count;
                // Stop is checked after each read of up to 1024 bytes. Cancelling removes the
                // notification and returns, leaving the temp file in place and skipping the finish
                // broadcast.
                while ((count = input.read(data)) != -1) {

                    if (stopRequested) {
                        Logger.debug("DownloadService", "Force Stop");
                        mNotifyManager.cancel(currentNotifiId);

                        return;

                    }

                    total += count;

                    // Progress is posted only once at least one more percent has arrived. For a
                    // 500,000-byte file that is every 5,000 bytes, roughly every fifth 1024-byte
                    // read. With an unknown length of -1 the quotient is never 1 or more, so the
                    // bar stays indeterminate.
                    if ((total-lastDownload)*100/lenghtOfFile >= 1) {
                        Logger.debug("DownloadService", "Update " + ((int) (total * 100 / lenghtOfFile)));
                        mBuilder.setProgress(100, (int) (total * 100 / lenghtOfFile), false);

                        // Issues the notification
                        mNotifyManager.notify(currentNotifiId, mBuilder.a());
                        lastDownload = total;
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {

                // Any connection or I/O error fails the whole job: the notification shows failure
                // and the remaining URLs are not tried.
                e.printStackTrace();

                // error exc
                mBuilder.a("Download Fail!")
                        .setProgress(0, 0, false);
                mNotifyManager.notify(currentNotifiId, mBuilder.a());
                return ;
            } finally {
                // These closes also cover the early return on cancel and the exception path;
                // errors from closing are ignored.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }

            Logger.debug("DownloadService", "rename data!");
            // rename to original
             tmpFile.renameTo(new File(dirSave ,fileName));


        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotifyManager.deleteNotificationChannel("channel_downloading");
        }

        // The success notice reuses currentNotifiId on the "channel_downloaded" channel, so it
        // takes the place of the progress notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"channel_downloaded");

        builder.a("Download Success!")
                .b(bookTitle)
                .a(R.drawable.ic_download_done);
        builder.b(true);
        builder.a(PendingIntent.getService(this, 0, new Intent(), 0));

        // Issues the notification
        mNotifyManager.notify(currentNotifiId, builder.a());

        // notify listeners that the download finished
        Intent iB = new Intent("download_finish");
        // Listeners of "download_finish" learn which book completed from the "book_id" extra. It
        // is sent only when every URL either succeeded or was skipped.
        iB.putExtra("book_id", audioBook.getId());
        sendBroadcast(iB);
    }

    /**
     * Returns true only for the MEDIA_MOUNTED state; read-only mounts and every other state count
     * as unavailable.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the current value and then increments it, cycling 1000, 1001, ... 100000 and then
     * back to 1000, because the reset happens only once the field passes 100000.
     */
    int nextNotificationId() {
        if (notificationId > 100000) notificationId = 1000;
        return notificationId++;
    }


}
