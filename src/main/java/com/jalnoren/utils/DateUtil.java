/*
 * Formats and compares dates in the device's default time zone and locale. A new SimpleDateFormat
 * is built on each call because that class is not thread-safe. Day gaps and same-day checks go
 * through midnight values or yyyy-MM-dd strings, so the time of day never counts.
 */
package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the business code compares them: "yyyy-MM-dd" day strings, whole-day gaps.
 */
public class DateUtil {

    /** Today as yyyy-MM-dd. */
    public static String getCurDate() {
        return getDateByTimeStamp(System.currentTimeMillis());
    }

    /** Now as HH:mm:ss. */
    public static String getCurHHmmss() {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** A millisecond time stamp as yyyy-MM-dd. */
    public static String getDateByTimeStamp(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeStamp));
    }

    /** Number of calendar days from start to end (negative when end is earlier). */
    public static int getGapCount(Date startDate, Date endDate) {
        long start = getFirstTimeOfDay(startDate.getTime());
        long end = getFirstTimeOfDay(endDate.getTime());
        // Both ends are cut to midnight first; rounding absorbs days of 23 or 25 hours at clock
        // changes, so 47 hours between midnights still gives 2.
        return (int) Math.round((end - start) / (double) (24L * 60 * 60 * 1000));
    }

    public static boolean isSameDay(Date date) {
        // Compares formatted day strings, so any two times on the same local calendar day match.
        return getDateByTimeStamp(date.getTime()).equals(getCurDate());
    }

    /** Midnight (ms) of the day of the given time (ms). */
    public static long getFirstTimeOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Last millisecond of the day of the given time (ms). */
    public static long getLastTimeOfDay(long time) {
        return getFirstTimeOfDay(time) + 24L * 60 * 60 * 1000 - 1;
    }

    public static boolean todayIsWeekend() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }
}
