package com.jalnoren.utils;

import android.content.Context;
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

    /** dp to pixels at the context's density, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
