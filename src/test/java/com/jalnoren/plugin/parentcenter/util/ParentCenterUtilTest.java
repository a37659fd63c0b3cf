/*
 * Checks that CommonUtil shows hours only from 3600 s up, and that ShellUtils returns when a
 * command writes more output than a pipe buffers, on stdout and on stderr.
 */
package com.jalnoren.plugin.parentcenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parent center's duration formatting and shell commands. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterUtilTest {

    @Test
    public void durationsOfAnHourOrMoreKeepTheirHours() {
        assertEquals("02:05", CommonUtil.formatDuration(125));
        // 3725 s is 1 h 2 min 5 s, and 3725000 ms formats the same way.
        assertEquals("1:02:05", CommonUtil.formatDuration(3725));
        assertEquals("1:02:05", CommonUtil.formatDurationMillis(3725000));
    }

    /** 1 to 100000 printed one a line: 488895 digits, far more than a pipe holds. */
    @Test(timeout = 60000)
    public void commandsWithLongOutputEnd() {
        ShellUtils.CommandResult result = ShellUtils.execCommandArray(new String[]{"seq 1 100000", "seq 1 100000 >&2"}, false);
        assertEquals(0, result.exitCode);
        assertEquals(488895, result.successMsg.length());
        assertEquals(488895, result.errorMsg.length());

        // Stderr fills first here. With output collection off, successMsg stays null while the run
        // still ends with exit code 0.
        ShellUtils.CommandResult unread = ShellUtils.execCommandWithOutput("seq 1 100000 >&2; seq 1 100000", false, false);
        assertEquals(0, unread.exitCode);
        assertNull(unread.successMsg);
    }
}
