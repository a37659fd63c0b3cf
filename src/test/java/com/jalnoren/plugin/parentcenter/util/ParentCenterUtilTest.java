package com.jalnoren.plugin.parentcenter.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parent center's duration formatting. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterUtilTest {

    @Test
    public void durationsOfAnHourOrMoreKeepTheirHours() {
        assertEquals("02:05", CommonUtil.formatDuration(125));
        assertEquals("1:02:05", CommonUtil.formatDuration(3725));
        assertEquals("1:02:05", CommonUtil.formatDurationMillis(3725000));
    }
}
