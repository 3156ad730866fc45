// Stand-in for Firebase Analytics (its backend cannot be had): events are written to the log and
// kept in memory for the process instead of being uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Every event logged in this process, as name and parameters. */
    final List<Bundle> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle event = new Bundle(params == null ? new Bundle() : params);
        event.putString("_event", name);
        synchronized (events) {
            events.add(event);
        }
        Log.i("FirebaseAnalytics", "event " + name + " " + event);
    }
}
