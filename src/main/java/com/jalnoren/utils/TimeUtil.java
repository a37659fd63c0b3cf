package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times in seconds, as the run-time and rest counters keep them.
 */
public class TimeUtil {

    /** Now, in seconds. */
    public static long getTimes() {
        return System.currentTimeMillis() / 1000;
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss" (callers read the time part from index 11). */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** The given seconds as minutes and seconds, "mm:ss" (e.g. 65 gives "01:05"). */
    public static String getMinutes(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String millsToDate(long mills) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(mills));
    }
}
