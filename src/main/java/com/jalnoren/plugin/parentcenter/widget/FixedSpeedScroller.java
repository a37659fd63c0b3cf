/*
 * Makes every scroll use one duration, 250 ms unless setDuration changes it. Both startScroll
 * overloads are overridden to pass the stored value instead of the requested one.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * A ViewPager scroller whose page scrolls always take the set duration (written from
 * ViewPagerUtils, which puts it in place of the pager's own scroller).
 */
public class FixedSpeedScroller extends Scroller {
    private int duration = 250;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        // The duration the caller asks for is discarded, so short snaps and long page jumps take
        // equally long.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
