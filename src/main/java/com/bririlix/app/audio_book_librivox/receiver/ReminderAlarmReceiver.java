/*
 * Shows a book reminder through BookLoader when the "com.obsalio.intent.action.FIRE_ALARM" action
 * arrives. Any other action, or a null intent or action, is only logged.
 */
package com.bririlix.app.audio_book_librivox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bririlix.app.audio_book_librivox.helper.BookLoader;
import com.bririlix.app.audio_book_librivox.utils.Logger;

public class ReminderAlarmReceiver extends BroadcastReceiver {
	   @Override
	   public void onReceive(Context context, Intent intent) {
	      Logger.debug(getClass().getSimpleName(), "ReminderAlarmReceiver fired! ");
	      if (intent != null && intent.getAction() != null) {
	         // The match ignores case, so any casing of the action string triggers the reminder.
	         if (intent.getAction().equalsIgnoreCase("com.obsalio.intent.action.FIRE_ALARM")) {
				 new BookLoader(context).showReminder();

			 } else {
	            Logger.debug(getClass().getSimpleName() , "Action doesn't match " +intent.getAction());
	         }
	      } else {
	         Logger.debug(getClass().getSimpleName(), "Intent or Action is null!");
	      }
	   }
}
