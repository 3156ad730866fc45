/*
 * Receives the broadcasts that drive reminders and hands each one to a fresh ReminderManager: the
 * come-back alarm posts a come-back notification, device boot reschedules both alarms, and the
 * listening alarm posts a resume-listening notification. Any other action is ignored.
 */
package com.bririlix.app.audio_book_librivox.utils.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.binding.adapters.AppLog;

public class ReminderAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logInfo("ReminderAlarmReceiver fired! ");

        if (intent != null && intent.getAction() != null) {
            // These action strings must equal the ones ReminderManager puts on its alarm intents;
            // only this first comparison ignores case.
            if (intent.getAction().equalsIgnoreCase("com.genify.intent.action.FIRE_ALARM")) {
                ReminderManager.getInstance(context).fireReminder(context);
            } else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                ReminderManager.getInstance(context).setAlarmAtBoot();
            } else if (intent.getAction().equals("com.genify.intent.action.ACTION_REMIND_CONTINUE_LISTENING")) {
                ReminderManager.getInstance(context).showContinueListeningReminder(context);
            }
        } else {
            AppLog.logInfo("Intent or Action is null!");
        }
    }
}
