/*
 * Checks the two local stores the parent center keeps: the play-time total that a home-page resume
 * and pause add to, and the learning log that is capped when it is saved. Each test resets its
 * store first, so the exact equalities below do not depend on what earlier runs left behind.
 */
package com.jalnoren.plugin.parentcenter.file;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.PluginParentCenter;
import com.jalnoren.plugin.parentcenter.bean.LogBean;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The parent center's local time and log files, as the game's show and hide reach them. */
@RunWith(RobolectricTestRunner.class)
public class TimeFilesTest {

    @Test
    public void showingAndHidingTheGameAddsUpItsPlayTime() {
        PluginParentCenter plugin = (PluginParentCenter) PluginUtil.getPluginWithoutCheck("ParentCenter");
        // The exact equality at the end assumes no earlier time is counted, so this pair resets
        // the stored total before the session starts.
        AppGameTotalTimeFile.INSTANCE.saveGameTotalTime(null);
        AppGameTotalTimeFile.INSTANCE.initGameTotalTime();
        plugin.onHomePageResume();
        // Backdating the start by 120 000 ms makes the pause see a two-minute session without
        // waiting. It comes after the resume, so the backdated start is the one the pause uses.
        AppGameTotalTimeFile.INSTANCE.setStartTime(System.currentTimeMillis() - 120_000);
        plugin.onHomePagePause();
        // The expected value is 120 seconds in a release build. In a debug build the same session
        // is scaled by the multiplier; for example, a multiplier of 60 would give 7200.
        long expected = 120L * (App.get().debug ? AppGameTotalTimeFile.INSTANCE.getTimeMultiplier() : 1);
        AppGameTotalTimeFile.INSTANCE.initGameTotalTime();
        assertEquals(expected, AppGameTotalTimeFile.INSTANCE.getGameTotalTime(App.get().packName).getGameTime());
        plugin.onHomePagePause();
        assertEquals("a second hide without a show adds nothing", expected,
                AppGameTotalTimeFile.INSTANCE.getGameTotalTime(App.get().packName).getGameTime());
    }

    @Test
    public void learningLogKeepsTheNewest400OfMoreThan500() {
        List<LogBean> logs = new ArrayList<>();
        for (int i = 0; i < 520; i++) {
            // There are 520 entries, m0 to m519, each with its index as the second argument, so
            // the entries that survive can be told apart.
            logs.add(new LogBean(LogFile.INSTANCE.getLogType(), i, "m" + i));
        }
        LogFile.INSTANCE.saveLogs(logs);
        List<LogBean> read = LogFile.INSTANCE.getLogs();
        // Of the 520 saved, 400 are kept and the first 120 are dropped, so the oldest one left is
        // m120.
        assertEquals(400, read.size());
        assertEquals("m120", read.get(0).logMessage);
        LogFile.INSTANCE.saveLogs(null);
        assertEquals(0, LogFile.INSTANCE.getLogs().size());
    }
}
