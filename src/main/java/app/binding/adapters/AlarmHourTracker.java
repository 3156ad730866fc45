/*
 * Keeps a 24-slot tally of calls per hour of day in the app's private preferences and turns it
 * into one preferred hour. trackAndScheduleAlarm reads the tally as JSON, adds one to the current
 * hour's slot, asks computeAlarmHour for an hour, then stores both that hour and the updated
 * tally. computeAlarmHour sums the slots into eight three-hour blocks, lets indexOfMax pick the
 * busiest block and averages the hours inside it.
 */
package app.binding.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Calendar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class AlarmHourTracker {
    public static void trackAndScheduleAlarm(Context parent) {
        SharedPreferences p = parent.getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE);
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Hours 1 to 5 are not tracked
        if (hour > 0 && hour < 6) return;
        AppLog.logDebug("Alarm tracking " + hour);
        Gson jp = new GsonBuilder().setLenient().create();
        String dataHour = p.getString("list_hour", "");
        AppLog.logDebug("Data hour save", dataHour);
        int[] dataToSave;
        if (android.text.TextUtils.isEmpty(dataHour)) {
            dataToSave = new int[24];
        } else {
            // Lenient Gson parses the stored JSON array; an array of any length other than 24 is
            // dropped and the tally restarts, so indexing by hour below stays in range.
            dataToSave = (int[]) jp.fromJson(dataHour, new TypeToken<int[]>() {
            }.getType());
            if (dataToSave.length != 24) {
                dataToSave = new int[24];
            }
        }
        // HOUR_OF_DAY runs 0 to 23, so it indexes the tally directly, and hour 0 is counted.
        dataToSave[hour]++;
        int h = computeAlarmHour(dataToSave);
        AppLog.logDebug("Alarm set hour " + h);
        p.edit().putInt("time_alarm", h).apply();
        p.edit().putString("list_hour", jp.toJson(dataToSave)).apply();
    }

    /**
     * Returns the first index holding the strictly largest positive value, so a tie keeps the
     * earlier block; an array of zeros yields 0.
     */
    private static int indexOfMax(int[] splitData) {
        if (splitData == null || splitData.length == 0) return 0;

        int largest = 0;
        int max = 0;
        for (int i = 0; i < splitData.length; i++) {
            if (max < splitData[i]) {
                max = splitData[i];
                largest = i;
            }
        }

        return largest;
    }

    // Rounded weighted average hour of the busiest three-hour block, 17 when it holds no data.
    private static int computeAlarmHour(int[] dataToSave) {
        int[] splitData = new int[8];
        for (int i = 0; i < 8; i++) {
            splitData[i] = dataToSave[i * 3] + dataToSave[i * 3 + 1] + dataToSave[i * 3 + 2];
        }
        int h = indexOfMax(splitData);
        // Example: counts 2, 1 and 1 at hours 18, 19 and 20 make block 6 the busiest; the weighted
        // sum is 36+19+20=75 over 4 counts, giving 18.75, whose fraction above 0.5 rounds up to
        // 19, while a fraction of exactly 0.5 rounds down.
        int busiestDataHours = (h * 3 * dataToSave[h * 3] +
                dataToSave[h * 3 + 1] * (h * 3 + 1) +
                dataToSave[h * 3 + 2] * (h * 3 + 2));
        int count = dataToSave[h * 3] + dataToSave[h * 3 + 1] + dataToSave[h * 3 + 2];
        if (count == 0) return 17;
        float aver = (float) busiestDataHours / count;
        if (aver - Math.floor(aver) > 0.5) {
            return busiestDataHours / count + 1;
        } else {
            return busiestDataHours / count;
        }
    }
}
