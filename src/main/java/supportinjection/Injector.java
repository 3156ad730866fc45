/*
 * Finds the injector for a fragment and runs it on the fragment. The search climbs the parent
 * fragments first, then falls back to the activity and then its application, and throws if none of
 * them provides an injector.
 */
package supportinjection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import injection.Preconditions;
import injector.AndroidInjector;
import injector.HasAndroidInjector;

/**
 * Injects a fragment through the nearest HasAndroidInjector: a parent fragment, else its
 * activity, else the application.
 */
public final class Injector {
    private Injector() {
    }

    public static void inject(Fragment fragment) {
        Preconditions.checkNotNull(fragment, "fragment");
        HasAndroidInjector hasAndroidInjector = findHasAndroidInjectorForFragment(fragment);
        AndroidInjector<Object> androidInjector = hasAndroidInjector.androidInjector();
        // A holder whose androidInjector() returns null fails here, before inject is called, and
        // the message names its class.
        Preconditions.checkNotNullWithFormat(androidInjector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
        androidInjector.inject(fragment);
    }

    /**
     * The nearest ancestor wins: a child fragment inside an injecting parent gets the parent's
     * injector, not the activity's.
     */
    private static HasAndroidInjector findHasAndroidInjectorForFragment(Fragment fragment) {
        Fragment parentFragment = fragment;
        while ((parentFragment = parentFragment.getParentFragment()) != null) {
            if (parentFragment instanceof HasAndroidInjector) {
                return (HasAndroidInjector) parentFragment;
            }
        }
        Activity activity = fragment.getActivity();
        if (activity instanceof HasAndroidInjector) {
            return (HasAndroidInjector) activity;
        }
        // A fragment not attached to an activity has no activity. Without an injecting parent, it
        // falls through to the exception below.
        if (activity != null && activity.getApplication() instanceof HasAndroidInjector) {
            return (HasAndroidInjector) activity.getApplication();
        }
        throw new IllegalArgumentException(String.format("No injector was found for %s", fragment.getClass().getCanonicalName()));
    }
}
