/*
 * Flags a repeat tap on one view within 800 ms of the tap before. The time and id are static and
 * updated on every call, so taps 500 ms apart stay flagged after the first, and a tap on another
 * view resets the check.
 */
package com.jalnoren.utils;

import android.view.View;

/**
 * Guards against double taps.
 */
public class ClickUtils {
    /** Taps closer than this on the same view count as one. */
    private static final long MIN_INTERVAL_MS = 800;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static synchronized boolean isFastDoubleClick(View view) {
        long now = System.currentTimeMillis();
        int id = view == null ? View.NO_ID : view.getId();
        boolean fast = id == lastViewId && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        lastViewId = id;
        return fast;
    }
}
