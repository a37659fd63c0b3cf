package com.jalnoren.utils;

import android.content.Context;

/**
 * The app-side notch helper: the notch size as baseservice's NotchScreenUtil measures it.
 */
public class NotchScreenUtil {
    public static int getNotchUnitSize(Context context) {
        return com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.getNotchUnitSize(context);
    }

    public static boolean hasNotch(Context context) {
        return com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.hasNotch(context);
    }

    public static int getNotchSize(Context context) {
        return com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.getNotchSize(context);
    }
}
