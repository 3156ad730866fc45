/*
 * Millisecond and percentage arithmetic, plus text formatting for playback times.
 */
package app.binding.adapters;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * The value is cut to whole seconds first: 25 percent of 10500 is 10 × 0.25 = 2.5, truncated
     * to 2 and returned as 2000.
     */
    public static int percentOf(int percent, int value){
        double v=(double)(value/1000)*((double)percent / 100.0);
        return ((int)v)*1000;
    }
    /**
     * Both arguments are cut to whole seconds and the ratio times 100 is truncated: 30500 of
     * 120000 gives 30/120, which is 25.
     */
    public static int percentage(long value,long duration){
        return Double.valueOf(((double)(int)(value / 1000) / (int)(duration / 1000))*100).intValue();
    }
    public static String padTwoDigits(int i) {
        if (i > 9) return String.valueOf(i);
        else return "0" + i;
    }
    /**
     * Hours appear only when non-zero, and seconds are padded to two digits: 65000 gives 1:05.
     */
    public static String formatDuration(long duration) {
        int hours = (int) (duration / (3600 * 1000));
        int remainingMinutes = (int)(duration % (3600 * 1000));
        int minutes = remainingMinutes / (60 * 1000);
        int remainingSeconds = remainingMinutes % (60 * 1000);
        int seconds = remainingSeconds / 1000;
        String s = (hours > 0 ? hours + ":" : "");
        s += minutes + ":";
        if (seconds < 10)
            s += "0" + seconds;
        else
            s += seconds + "";
        return s;
    }
    /**
     * Formats day-month-year with 24-hour time, in UTC whatever the device's time zone.
     */
    public static String currentUtcTimestamp() {
        final long timestamp = System.currentTimeMillis();
        final DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(new Date(timestamp));
    }
}
