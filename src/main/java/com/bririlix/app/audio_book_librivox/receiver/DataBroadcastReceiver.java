/*
 * Raises the shared DownloadService.stopRequested flag whenever any broadcast reaches this
 * receiver. The download loop polls that flag between reads and abandons the running job once it
 * sees it set.
 */
package com.bririlix.app.audio_book_librivox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bririlix.app.audio_book_librivox.services.DownloadService;
import com.bririlix.app.audio_book_librivox.utils.Logger;

public class DataBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.debug("DataBroadcastReceiver","onReceive");
        DownloadService.stopRequested = true;
    }

}
