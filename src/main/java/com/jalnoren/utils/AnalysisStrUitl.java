/*
 * Buckets a play time in seconds into a range label for analytics events.
 */
package com.jalnoren.utils;

/**
 * Texts of the analytics events: a play time given in seconds goes out as its range.
 */
public class AnalysisStrUitl {
    private static final long[] BOUNDS = {10, 30, 60, 180, 300, 600, 1200, 1800};

    /** "0-10s", "10-30s" ... ">1800s"; "" for a time of 0 or less. */
    public static String getDuration4Analytics(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        long low = 0;
        for (long bound : BOUNDS) {
            // Upper bounds are inclusive: 30 gives "10-30s", 31 gives "30-60s", and 1801 falls
            // through the loop to ">1800s".
            if (seconds <= bound) {
                return low + "-" + bound + "s";
            }
            low = bound;
        }
        return ">" + low + "s";
    }
}
