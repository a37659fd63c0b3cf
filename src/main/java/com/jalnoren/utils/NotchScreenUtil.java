package com.jalnoren.utils;

import android.content.Context;

/**
 * Screen notch (cut-out) sizes; the base service's NotchScreenUtil does the measuring.
 */
public class NotchScreenUtil {

    public static boolean hasNotch(Context context) {
        return com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.hasNotch(context);
    }

    /** Notch height in pixels (0 without one). */
    public static int getNotchSize(Context context) {
        return com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.getNotchSize(context);
    }

    /** Notch height in design units (0 without one). */
    public static int getNotchUnitSize(Context context) {
        return com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.getNotchUnitSize(context);
    }
}
