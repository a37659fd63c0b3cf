/*
 * Checks how AppRunTimeManager restores run time saved under the ACTIVITY_SINGLE_RUN_TIME_DATA
 * preference as JSON with actSign, saveDate, singleRunTime and singleDayRunTime. A record dated
 * today restores the day total and starts a fresh single run. A record from another day resets the
 * day total and is re-saved with today's date. Stopping the recording clears what the next
 * onCreate would restore.
 */
package com.jalnoren.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRunTimeManagerTest {

    /**
     * Builds a stored record for the given date; only the day total of 100 is checked below.
     */
    private static String saved(String date) {
        return "{\"actSign\":\"act1\",\"saveDate\":\"" + date + "\",\"singleRunTime\":40,\"singleDayRunTime\":100}";
    }

    @Test
    public void dailyRunTime_keptForToday_resetOnANewDay() {
        AppRunTimeManager manager = AppRunTimeManager.get();

        SpUtil.putString("ACTIVITY_SINGLE_RUN_TIME_DATA", saved(DateUtil.getCurDate()));
        manager.onCreate();
        long today = manager.getSingleDayRunTime();
        // Accepts up to 100 plus a small margin for time that passes while the test runs.
        assertTrue("day time kept: " + today, today >= 100 && today < 105);
        assertTrue(manager.getSingleRunTime() < 5);

        // A fixed past date forces the new-day path.
        SpUtil.putString("ACTIVITY_SINGLE_RUN_TIME_DATA", saved("2020-01-01"));
        manager.onCreate();
        assertTrue(manager.getSingleDayRunTime() < 5);
        String stored = SpUtil.getString("ACTIVITY_SINGLE_RUN_TIME_DATA", "");
        assertTrue(stored, stored.contains("\"saveDate\":\"" + DateUtil.getCurDate() + "\""));

        // Starting and then stopping a recording under another actSign is expected to leave a day
        // total of 0.
        manager.startToRecordAppRunTime("act2");
        manager.stopToRecordAppRunTime();
        assertEquals(0, manager.getSingleDayRunTime());
    }

    @Test
    public void stoppedActivityIsNotRestoredOnTheNextStart() {
        AppRunTimeManager manager = AppRunTimeManager.get();
        SpUtil.putString("ACTIVITY_SINGLE_RUN_TIME_DATA", saved(DateUtil.getCurDate()));
        manager.onCreate();
        manager.stopToRecordAppRunTime();

        // onCreate after a stop must not bring the stopped activity's time back.
        manager.onCreate();

        assertEquals(0, manager.getSingleDayRunTime());
    }
}
