package com.jalnoren.utils;

import android.view.View;

/**
 * Guards against a second tap on the same view within a short time.
 */
public class ClickUtils {
    private static final long INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId = -1;

    /** True when the same view was tapped less than 500 ms ago (the tap is then ignored). */
    public static synchronized boolean isFastDoubleClick(View view) {
        long now = System.currentTimeMillis();
        int id = view == null ? 0 : view.getId();
        boolean fast = id == lastViewId && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        lastViewId = id;
        return fast;
    }
}
