/*
 * Checks PhoneConf's conversion of pixel sizes into design units and margins, with worked sizes in
 * both orientations.
 */
package com.jalnoren.confs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The screen in design units as the splash, insert and market-tip views read it: the short side
 * is widthUnit, the long side heightUnit (1080 x 1920 on a 16:9 screen, in either orientation).
 */
public class PhoneConfTest {

    @Test
    public void unitsAreTheScreenSidesInDesignUnits() {
        // 540 x 960: the short side of 540 maps to 1080 units, so unitSize is 540 / 1080 = 0.5 and
        // the long side is 960 / 0.5 = 1920.
        PhoneConf portrait = new PhoneConf(540, 960);
        assertEquals(1080f, portrait.getWidthUnit(), 0.01f);
        assertEquals(1920f, portrait.getHeightUnit(), 0.01f);
        assertEquals(0.5f, portrait.unitSize, 0.001f);

        // 2340 x 1080: the short side is already 1080, so the units match the pixels; the long
        // side is 420 over 1920, giving a margin of 420 / 2 = 210 on each side and none top and
        // bottom.
        PhoneConf wide = new PhoneConf(2340, 1080);
        assertEquals(1080f, wide.widthUnit, 0.01f);
        assertEquals(2340f, wide.heightUnit, 0.01f);
        assertEquals(210f, wide.getMarginLRUnit(), 0.01f);
        assertEquals(0f, wide.getMarginTBUnit(), 0.01f);
        assertEquals(180f, new PhoneConf(1920, 1440).getMarginTBUnit(), 0.01f);
    }
}
