/*
 * Static helpers for a platform-version check, PendingIntent flags, sharing a book, asking for a
 * review, opening the store listing and sizing a grid. requestInAppReview relies on a preference
 * marker to choose between the in-app review flow and the store page.
 */
package app.binding.adapters;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class AppUtils {
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static int getPendingIntentFlags() {
        // From Android 12 every PendingIntent must state its mutability; all versions update
        // the one they have, which stays usable for repeating alarms and notification buttons.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT :
                PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Sends message m followed by a store link whose referrer carries med, appended unencoded, as
     * the campaign medium; the chooser starts with request code 3000, so its result comes back to
     * the activity's onActivityResult.
     */
    public static void shareBook(Activity a, String m, String med) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, m + "\n\nCheck it out in Play Store: " + "http://play.google.com/store/apps/details?id=com.bririlix.app.audio_book_librivox" + "&referrer=" + "utm_source%3Dlibrivox%26utm_medium%3D" + med);
        Intent chooserIntent = Intent.createChooser(i, "Sharing with");
        a.startActivityForResult(chooserIntent, 3000);

    }

    /**
     * Once the preference holds the fixed version string, calls open the store page instead.
     * Otherwise the Play review flow is requested; it is launched only if that request succeeds,
     * and its completion writes the marker whatever the result. A failed request writes nothing,
     * so the next call tries again.
     */
    public static void requestInAppReview(Activity a) {
        SharedPreferences p = a.getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE);
        String version_reviewed = p.getString("PREF_KEY_VERSION_REVIEWED", null);
        if (version_reviewed != null && version_reviewed.equals("2.8.6")) {
            openPlayStore(a);
        } else {
            ReviewManager manager = ReviewManagerFactory.create(a);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(a, reviewInfo);
                    flow.addOnCompleteListener(result -> {
                        AppLog.logInfo("In app review result:  " + result);
                        p.edit().putString("PREF_KEY_VERSION_REVIEWED", "2.8.6").apply();

                    });
                }
            });
        }
    }

    /**
     * Opens the listing for this app's own package over https.
     */
    public static void openPlayStore(Activity a) {
        String appPackageName = a.getPackageName();
        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }

    /**
     * Any exception from startActivity, for example when no activity can handle the link, is
     * caught and printed, so the caller never learns that it failed.
     */
    public static void openPlayStoreWithReferrer(Context context, String appName, String medium) {
        String appPackageName = appName;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName + "&referrer=" + "utm_source%3Dlibrivox%26utm_medium%3D" + medium)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Columns equal the screen width in pixels divided by the card width, truncated, with a floor
     * of 1. A 1080-pixel screen with 300-pixel cards gives 3.6, so 3, and cards wider than the
     * screen still give 1.
     */
    public static int getSpanCount(Activity activity, float cardWidth) {
        int spanCount;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        spanCount = (int) (outMetrics.widthPixels / cardWidth);
        if (spanCount <= 0)
            spanCount = 1;
        return spanCount;
    }

}
