/*
 * Static helpers that convert between wheel text and numbers and give the length of the day wheel.
 */
package com.jalnoren.widget.pickers.util;

import java.util.Calendar;

/**
 * Date helpers of the wheel pickers.
 */
public class DateUtils {

    /** Days in the given month (1-12) of the given year, e.g. 29 for February 2020. */
    public static int calculateDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Cleared first so that no time or other field left over from now affects the result;
        // Calendar months start at 0, so month 4 becomes April and gives 30.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Two digits: 7 becomes "07". */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /** The number a wheel entry shows: "07" becomes 7; an entry that is no number gives 0. */
    public static int trimZero(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
