/*
 * Builds and checks local paths for downloaded audio files. Each file name is a caller-given
 * prefix, an underscore and the last path segment of the download URL. Files live either in a
 * librivox folder at the external storage root or in the app's external Music directory. The class
 * also reads JSON lists from the app's assets with Gson. Several methods log exceptions to
 * AnalyticsTracker and return null instead of throwing.
 */
package app.binding.adapters;

import android.content.Context;
import android.os.Environment;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.data.model.api.Category;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class LibrivoxFiles {
    /**
     * Computed once, when the class loads, from the external storage root.
     */
    private static final String librivoxDir = Environment.getExternalStorageDirectory()
            + File.separator
            + "librivox";

    public static String findFilePath(String fileUrl,String filePrefix) {
        if (fileUrl == null || fileUrl.length() == 0) {
            return null;
        }
        // For example, a URL ending in /ch1.mp3 with prefix 42 gives the name 42_ch1.mp3.
        String filename = filePrefix +"_"+ lastPathSegment(fileUrl);
        File file = new File(librivoxDir, filename);
        // Returns null both for an empty URL and for a file that does not exist.
        return file.exists() ? file.getPath() : null;
    }

    public static String findInMusicDir(Context context, String fileUrl,String filePrefix) {
        try {
            if (fileUrl == null || fileUrl.length() == 0) {
                return null;
            }
            String filename =filePrefix +"_"+  lastPathSegment(fileUrl);
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), filename);
            return file.exists() ? file.getPath() : null;
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
        return null;
    }

    private static String lastPathSegment(String fileUrl) {
        if (fileUrl == null || fileUrl.length() == 0) {
            return null;
        }
        // String.split drops trailing empty strings, so a URL ending in a slash still yields its
        // last named segment. A string made only of slashes gives an empty array, and the index
        // then throws ArrayIndexOutOfBoundsException.
        String[] urlParts = fileUrl.split("/");
        return urlParts[urlParts.length -1];
    }


    public static String getMusicFilePath(Context context, String fileUrl,String filePrefix) {
        try {
            if (fileUrl == null || fileUrl.length() == 0) {
                return null;
            }
            // getExternalFilesDir can return null when shared storage is unavailable, so it is
            // checked before use.
            if (context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) == null) {
                return null;
            }
            String folderPath = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath();
            AppLog.logInfo("Folder path:: "+folderPath);
            File file = new File(folderPath);
            if (!file.exists()) {
                file.mkdirs();
            }

            // The path is returned whether or not the file exists; only its folder is created.
            return folderPath + File.separator +filePrefix +"_"+  lastPathSegment(fileUrl);
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
        return null;
    }


    public static List<Category> loadCategories(Context context, String file) {
        String data = readAssetText(context, file);
        Gson parser = new Gson();

        // The anonymous TypeToken subclass keeps the generic type ArrayList<Category> for Gson. A
        // plain class literal would lose it to erasure.
        Type listType = new TypeToken<ArrayList<Category>>() {
        }.getType();
        // If the asset could not be read, data is empty and Gson returns null for empty input.
        return (ArrayList<Category>) parser.fromJson(data, listType);
    }


    public static List<String> loadStringList(Context context, String file) {
        String data = readAssetText(context, file);
        Gson parser = new Gson();
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        return (ArrayList<String>) parser.fromJson(data, listType);
    }


    public static void moveToMusicDir(Context context, String filePath) {
        try {
            // The moved file keeps its own name, so a name that already has a prefix stays
            // prefixed.
            String newPath = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator + lastPathSegment(filePath);
            File old = new File(filePath);
            AppLog.logInfo("OLD FILE:::    "+filePath+"  NEW FILE:::  "+newPath);
            old.renameTo(new File(newPath));
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
    }

    private static String readAssetText(Context context, String filePath) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Lines are joined without line breaks, which Gson tolerates because whitespace
            // between JSON tokens is optional.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filePath), "UTF-8"));

            String mLine;
            while ((mLine = reader.readLine()) != null) {
                //process line
                builder.append(mLine);
            }

        } catch (IOException e) {
            AnalyticsTracker.logError(e);
        } finally {
            // Closed in finally so the asset stream is released even after a read error.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    AnalyticsTracker.logError(e);
                }
            }
        }
        return builder.toString();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false when nothing was deleted, for example when the file is missing. A null
        // path throws NullPointerException in the File constructor.
        return file.delete();
    }
}
