package com.bririlix.app.audio_book_librivox.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device state helpers of the older version: whether a network is connected (NetworkReceiver).
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** False when there is no active network. */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
