/*
 * Manages downloaded books on external storage, one folder per book id under FOLDER_PATH holding
 * the book JSON "bm", the track list JSON "tm", a "cover" file and content files named after the
 * last segment of their URL. The is-downloaded checks only test whether those files exist. The
 * delete methods remove selected files or the whole folder, and the readers parse "bm" and "tm"
 * back into objects. getAllDownloadedBook ties these together by scanning the folders and keeping
 * books whose three meta files exist. The instance from getInstance holds no state, so every
 * method works directly on the file system.
 */
package com.bririlix.app.audio_book_librivox.item;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bririlix.app.audio_book_librivox.activity.Analytics;
import com.bririlix.app.audio_book_librivox.utils.FileDownloader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class AudioBookManager {

    private static final String TAG_DEBUG = "AudioBookManager";
    public static final String FOLDER_NAME = "librivox";
    /**
     * Computed once when the class loads, from the external storage directory at that moment.
     */
    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator + AudioBookManager.FOLDER_NAME;

    public static final String BOOK_META = "bm";
    public static final String TRACKS_META = "tm";
    public static final String BOOK_COVER = "cover";
    private static AudioBookManager instance = null;

    private AudioBookManager() {

    }

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static AudioBookManager getInstance() {
        if (instance == null)
            instance = new AudioBookManager();

        return instance;
    }

    ////////////////////////////////// AUDIO BOOK ///////////////////////////////////////////////////////////

    public boolean isDownloadedAudio(AudioBook book, AudioTrack track) {
        // A null track or URL counts as not downloaded; otherwise the file named by the URL's last
        // segment is looked up in the book's folder, so book must be non-null.
        if (track == null || track.getUrl() == null)
            return false;
        return isDownloaded(book.getId(), track.getUrl());
    }

    /**
     * The HTML page counts as downloaded only when its own file and js/0.js under the book folder
     * both exist.
     */
    public boolean isDownloadedHtml(AudioBook book) {
        if (book != null && book.getLinkHtml() != null
                && isDownloaded(book.getId(), book.getLinkHtml())
                && isDownloadedFile(book.getId() + File.separator + "js", "0.js")
                )
            return true;
        return false;
    }

    public boolean isDownloadedMetaFiles(AudioBook book) {
        if (book == null)
            return false;
        return AudioBookManager.getInstance().isDownloadedMetaFiles(book.getId());
    }

    public boolean isDownloadAudioFileData(String audioBookId) {
        return isDownloadedFile(audioBookId, AudioBookManager.TRACKS_META);
    }

    public void writeAudioFileData(String audioBookId, ArrayList<AudioTrack> tracks) {
        try {
            String path = FOLDER_PATH + File.separator + audioBookId;
            File f = new File(path);
            // If the folder is missing and can't be created, nothing is written and no error is
            // reported.
            if (!f.exists() && !f.mkdirs()) {
                return;
            }
            File file = new File(path, AudioBookManager.TRACKS_META);
            // FileWriter overwrites any earlier "tm"; the finally block closes the writer even
            // when the write fails, and an IOException goes to Analytics.logException.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            try {
                writer.write(new Gson().toJson(tracks));
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Analytics.logException(e);
        }
    }

    public boolean isDownloadedMetaFiles(String audioBookId) { // 1 save bm; 2 save tracks; 3 save cover file
        return isDownloadedFile(audioBookId, AudioBookManager.BOOK_META)
                && isDownloadedFile(audioBookId, AudioBookManager.TRACKS_META)
                && isDownloadedFile(audioBookId, AudioBookManager.BOOK_COVER)
                ;
    }

    public boolean isDownloadedBook(AudioBook book) {
        if (!isDownloadedMetaFiles(book))
            return false;
        // The HTML check applies only to books with a non-empty HTML link; books without one are
        // complete once their meta files exist.
        if (book.getLinkHtml() != null && book.getLinkHtml().length() != 0 && !isDownloadedHtml(book)) {
            return false;
        }
        return true;
    }

    public boolean isDownloaded(String audioBookId, String url) {
        // A null or empty URL counts as downloaded.
        if (url == null || url.length() == 0)
            return true;
        // Trailing slashes are stripped before the last path segment is taken, so a URL ending in
        // "/track01.mp3//" maps to the file track01.mp3.
        String clone = url.replaceAll("/+$", "");
        String[] fileNames = clone.split("/");
        String filename = fileNames[fileNames.length - 1];
        File file = new File(FOLDER_PATH + File.separator + audioBookId, filename);
        if (file.exists())
            return true;
        return false;
    }

    public boolean isDownloadedFile(String audioBookId, String filename) {
        // A null or empty file name counts as present.
        if (filename == null || filename.length() == 0)
            return true;
        File file = new File(FOLDER_PATH + File.separator + audioBookId, filename);
        if (file.exists())
            return true;
        return false;
    }

    public boolean deleteDownloadedSong(AudioBook book, AudioTrack track) {
        if (track == null || track.getUrl() == null)
            return false;
        // With a null book nothing is deleted and false is returned.
        if (book != null)
            return deleteDownloadedFileWithUrl(book.getId(), track.getUrl());
        return false;
    }

    public void deleteDownloadedBook(AudioBook book) {
        // Only the HTML page file is removed; the js folder and meta files stay.
        if (book != null && book.getLinkHtml() != null)
            deleteDownloadedFileWithUrl(book.getId(), book.getLinkHtml());
    }

    public boolean deleteDownloadedFileWithUrl(String audioBookId, String url) {
        try {
            // A missing id or URL is reported as success; any exception during deletion gives
            // false.
            if (audioBookId == null || url == null)
                return true;
            String clone = url.replaceAll("/+$", "");
            String[] fileNames = clone.split("/");
            String filename = fileNames[fileNames.length - 1];
            File file = new File(FOLDER_PATH + File.separator + audioBookId, filename);
            return file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void deleteBookAndAllAudio(AudioBook audioBook) {
        if (audioBook == null) {
            return;
        }
        deleteDownloadedBook(audioBook);
        // Tracks are read from "tm" only when the meta files are complete; otherwise only the HTML
        // page goes. The meta files, cover and folder are kept either way.
        if (AudioBookManager.getInstance().isDownloadedMetaFiles(audioBook)) {
            ArrayList<AudioTrack> tracks = AudioBookManager.getInstance().getTracksMetaDownloaded(audioBook.getId());
            if (tracks != null)
                for (AudioTrack track : tracks) {
                    deleteDownloadedSong(audioBook, track);
                }
        }
    }

    public void deleteAll(AudioBook book) {
        if (book == null) {
            return;
        }
        try {
            // Removes the whole book folder recursively; the id is trimmed first, and failures are
            // only printed.
            FileDownloader.deleteRecursive(new File(FOLDER_PATH + "/" + book.getId().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTranscriptDownloadedPath(AudioBook book) {
        // book.getLinkHtml() must be non-null; the file name comes from the last URL segment, as
        // in isDownloaded.
        String clone = book.getLinkHtml().replaceAll("/+$", "");
        String[] fileNames = clone.split("/");
        String filename = fileNames[fileNames.length - 1];
        return FOLDER_PATH + File.separator + book.getId() + File.separator + filename;
    }

    public String getAudioDownloadedPath(AudioBook book, AudioTrack track) {
        // track.getUrl() must be non-null; the path is built the same way as for the transcript.
        String clone = track.getUrl().replaceAll("/+$", "");
        String[] fileNames = clone.split("/");
        String filename = fileNames[fileNames.length - 1];
        return FOLDER_PATH + File.separator + book.getId() + File.separator + filename;
    }

    public AudioBook getAudioBookMetaDownloaded(String audioBookId) {
        String ret = "";
        try {
            String path = AudioBookManager.FOLDER_PATH + File.separator + audioBookId;
            File file = new File(path, AudioBookManager.BOOK_META);
            StringBuilder text = new StringBuilder();
            // Reads "bm" line by line and rejoins the lines with newlines before parsing; a
            // missing or unreadable file gives null, while malformed JSON is not caught here and
            // reaches the caller.
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            ret = text.toString();
            return new Gson().fromJson(ret, AudioBook.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<AudioTrack> getTracksMetaDownloaded(String audioBookId) {
        String ret = "";
        try {
            String path = AudioBookManager.FOLDER_PATH + File.separator + audioBookId;
            File file = new File(path, AudioBookManager.TRACKS_META);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            ret = text.toString();
            Gson gson = new Gson();
            Type collectionType = new TypeToken<ArrayList<AudioTrack>>() {
            }.getType();
            // The TypeToken keeps the element type so Gson builds AudioTrack objects; read
            // failures give null, as in getAudioBookMetaDownloaded.
            return gson.fromJson(ret, collectionType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public File getCoverDownloadedPath(String audioBookId) {
        return new File(FOLDER_PATH + File.separator + audioBookId, AudioBookManager.BOOK_COVER);
    }

    public ArrayList<AudioBook> getAllDownloadedBook() {
        ArrayList<AudioBook> audioBooks = new ArrayList<>();
        File storage = new File(FOLDER_PATH);
        File[] files = storage.listFiles();
        // listFiles returns null when the folder doesn't exist or can't be listed, which yields an
        // empty list.
        if (files == null) {
            return audioBooks;
        }
        for (File item : files) {
            if (!item.isDirectory()) { // if not a directory
                continue;
            }
            String bookId = item.getName();
            if (!isDownloadedMetaFiles(bookId)) { // if book is not downloaded fully
                continue;
            }
            AudioBook book = getAudioBookMetaDownloaded(bookId);
            // A book is kept only when its parsed id equals the folder name, for example folder
            // 123 with a "bm" whose id is 123; a null parse result is skipped.
            if (book != null && book.getId().equals(bookId)) { // valid
                audioBooks.add(book);
            }
        }
        return audioBooks;
    }
}
