/*
 * Turns each incoming broadcast into an app-wide "INTERNET_STATUS" broadcast. Its integer "STATUS"
 * extra reports the connection state that ScreenUtils.isConnected gives for the context.
 */
package com.bririlix.app.audio_book_librivox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bririlix.app.audio_book_librivox.utils.ScreenUtils;

import app.binding.adapters.AppLog;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean isConnected = ScreenUtils.isConnected(context);
        Intent receiverIntent = new Intent("INTERNET_STATUS");

        if (isConnected) {

            AppLog.logInfo("NET: Connected");

            // Listeners read 0 as connected and 1 as disconnected. The same action is sent in both
            // cases, so receivers must check the extra.
            receiverIntent.putExtra("STATUS", 0);
            context.sendBroadcast(receiverIntent);

        } else  {

            AppLog.logInfo("NET: Disconnected");

            receiverIntent.putExtra("STATUS", 1);
            context.sendBroadcast(receiverIntent);
        }
    }
}
