/*
 * Reads the current display metrics from the module manager's context on every call, so the values
 * follow whatever the resources report at that moment.
 */
package com.ralbetec.jalnoren.network.util;

import android.util.DisplayMetrics;

import com.ralbetec.android.base.BBModuleManager;

/**
 * Screen size in pixels of the app's context.
 */
public class DeviceHelper {
    public static int getScreenWidth() {
        DisplayMetrics dm = BBModuleManager.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = BBModuleManager.getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
