package com.jalnoren.utils;

import android.content.res.Configuration;

import com.jalnoren.app.App;

/**
 * Screen state helpers.
 */
public class ScreenUtil {
    /** Whether the app's current configuration is landscape. */
    public static boolean isOrientationLandscape() {
        return App.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
