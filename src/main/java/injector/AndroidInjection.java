/*
 * Injects an Activity by way of its Application, which must implement HasAndroidInjector. inject
 * checks the activity for null, then checks the application's type and throws a RuntimeException
 * naming both classes on a mismatch. Otherwise injectInto fetches the application's injector and
 * applies it to the activity.
 */
package injector;

import android.app.Activity;
import android.app.Application;

import injection.Preconditions;

public final class AndroidInjection {
    public static void inject(Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        Application application = activity.getApplication();
        if (!(application instanceof HasAndroidInjector)) {
            throw new RuntimeException(String.format("%s does not implement %s",
                    application.getClass().getCanonicalName(),
                    HasAndroidInjector.class.getCanonicalName()));
        } else {
            injectInto(activity, (HasAndroidInjector) application);
        }
    }

    private static void injectInto(Object instance, HasAndroidInjector hasAndroidInjector) {
        AndroidInjector<Object> androidInjector = hasAndroidInjector.androidInjector();
        // Checking the injector before use makes a null result report which class returned it,
        // instead of failing on the call below.
        Preconditions.checkNotNullWithFormat(androidInjector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
        androidInjector.inject(instance);
    }
}
