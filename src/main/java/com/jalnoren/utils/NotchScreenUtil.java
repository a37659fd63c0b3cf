package com.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.jalnoren.app.App;

/**
 * The display cutout (notch) of the screen the game runs on.
 */
public class NotchScreenUtil {

    private static DisplayCutout cutout() {
        Activity act = App.get().getCurAct();
        if (act == null || act.getWindow() == null) {
            return null;
        }
        WindowInsets insets = act.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }

    /** The notch's depth in pixels, 0 without one. */
    public static int getNotchSize(Context context) {
        DisplayCutout cutout = cutout();
        if (cutout == null) {
            return 0;
        }
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }
}
