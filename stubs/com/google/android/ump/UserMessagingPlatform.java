// Stand-in for Google's User Messaging Platform: the entry points the app calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformation.INSTANCE;
    }

    /** No form is required once the info update has run, so the listener hears at once, without an error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = ConsentInformation.INSTANCE;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(
                info.consentStatus == ConsentInformation.UNKNOWN
                        ? new FormError(1, "Consent information has not been requested.") : null));
    }
}
