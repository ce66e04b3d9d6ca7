/*
 * Returns the current time and dates as text, the time as a number of seconds or milliseconds, and
 * video lengths as clock strings. Each date format is built per call with Locale.CHINA and the
 * default time zone.
 */
package io.drew.record.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String getCurrentStringTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static long getCurrentTimeMilliSecs() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeSecs() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getStringDateFromDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * "mm:ss", or "hh:mm:ss" from an hour on.
     */
    public static String getVideoTime(int ms) {
        // Example: 3725000 ms is 3725 s, which gives 1 h, 2 min, 5 s and "01:02:05"; 65000 ms
        // gives "01:05".
        int seconds = ms / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
