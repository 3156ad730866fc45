/*
 * Wraps Navigation Component calls so that a failure is logged to AnalyticsTracker instead of
 * crashing the caller. A failure can be a view with no NavController or directions the current
 * destination cannot follow. No method returns a result, so callers cannot tell whether navigation
 * happened.
 */
package app.binding.adapters;

import android.app.Activity;
import android.view.View;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;

public class NavHelper {

    public static void navigateUp(View view) {
        try {
            Navigation.findNavController(view).navigateUp();
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
    }

    public static void navigateFromActivity(Activity activity,int resourceId,NavDirections args) {
        try {
            // resourceId is the id of the view in the activity that hosts the navigation fragment.
            Navigation.findNavController(activity, resourceId).navigate(args);
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
    }

    public static void navigateFromView(View view, NavDirections args) {
        try {
            Navigation.findNavController(view).navigate(args);
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
    }


    public static void navigateFromViewWithExtras(View view, NavDirections args, FragmentNavigator.Extras extras) {
        try {
            // The extras carry the shared elements used for the fragment transition.
            Navigation.findNavController(view).navigate(args, extras);
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
    }



    public static void navigateWithController(NavController controller,NavDirections args) {
        try {
            controller.navigate(args);
        } catch (Exception ex) {
            AnalyticsTracker.logError(ex);
        }
    }






}
