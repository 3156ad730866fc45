package app.binding.adapters;

import android.app.Activity;
import android.view.View;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;

import f1.i_2;
import f1.o_2;
import f1.y_2;

import h1.d_2;

/**
 * Navigation calls that log and swallow any exception, so a failed navigation leaves the current
 * screen in place.
 */
public class NavHelper {

    public static void navigateUp(View view) {
        try {
            y_2.c(view).U();
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
    }

    public static void navigateFromActivity(Activity activity,int resourceId,o_2 args) {
        try {
            y_2.b(activity, resourceId).P(args);
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
    }

    public static void navigateFromView(View view, o_2 args) {
        try {
            y_2.c(view).P(args);
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
    }


    public static void navigateFromViewWithExtras(View view, o_2 args, d_2.c_2 extras) {
        try {
            y_2.c(view).Q(args,extras);
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
    }



    public static void navigateWithController(i_2 controller,o_2 args) {
        try {
            controller.P(args);
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
    }






}
