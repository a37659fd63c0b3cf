/*
 * Converts a Gregorian day to lunar fields: it builds a GregorianCalendar, hands its instant to
 * ICU's ChineseCalendar and reads the fields back.
 */
package com.jalnoren.plugin.magicview.common;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * Solar (Gregorian) date to the Chinese lunar date, for the lunar holidays of MagicViewUtil
 * (spring festival, mid-autumn); uses the platform's ICU Chinese calendar.
 */
public class LunarUtils {

    public static class Solar {
        public int year;
        public int month;
        public int day;
    }

    public static class Lunar {
        public boolean isleap;
        public int year;
        public int month;
        public int day;
    }

    public static Lunar toLunar(Solar solar) {
        // Solar months are 1 to 12, so one is subtracted for GregorianCalendar's 0-based month;
        // ICU's 0-based month gets the one added back below.
        ChineseCalendar chinese = new ChineseCalendar(new GregorianCalendar(solar.year, solar.month - 1, solar.day).getTime());
        Lunar lunar = new Lunar();
        // The year is ICU's extended year less 2637; for example, an extended year of 4661 gives
        // 2024.
        lunar.year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.month = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isleap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return lunar;
    }
}
