/*
 * Static logging helpers at debug, info, error and warn level, all under one fixed tag. They write
 * only when BuildConfig.logEnabled is true, and they drop null or empty messages. Each WithTag
 * variant prefixes the message as "tag | msg" and delegates to the plain method of the same level.
 */
package com.ralbetec.jalnoren.videoplayer.core.util;

import android.text.TextUtils;
import android.util.Log;

public class VideoLog {

    /**
     * Shared by every level, so filtering the log on this one tag shows all output.
     */
    private static final String TAG = "[VideoPlayer]";

    public static void debug(String msg) {
        if (BuildConfig.logEnabled && !TextUtils.isEmpty(msg)) {
            Log.d(TAG, msg);
        }
    }

    /**
     * The emptiness check is on msg before the prefix is added. So debugWithTag("Net", "") logs
     * nothing, while debugWithTag("Net", "ok") logs "Net | ok" at debug level.
     */
    public static void debugWithTag(String tag, String msg) {
        if (BuildConfig.logEnabled && !TextUtils.isEmpty(msg)) {
            debug(tag + " | " + msg);
        }
    }

    public static void info(String msg) {
        if (BuildConfig.logEnabled && !TextUtils.isEmpty(msg)) {
            Log.i(TAG, msg);
        }
    }

    public static void infoWithTag(String tag, String msg) {
        if (BuildConfig.logEnabled && !TextUtils.isEmpty(msg)) {
            info(tag + " | " + msg);
        }
    }

    public static void error(String msg) {
        if (BuildConfig.logEnabled && !TextUtils.isEmpty(msg)) {
            Log.e(TAG, msg);
        }
    }

    public static void errorWithTag(String tag, String msg) {
        if (BuildConfig.logEnabled && !TextUtils.isEmpty(msg)) {
            error(tag + " | " + msg);
        }
    }

    public static void warn(String msg) {
        if (BuildConfig.logEnabled && !TextUtils.isEmpty(msg)) {
            Log.w(TAG, msg);
        }
    }

    public static void warnWithTag(String tag, String msg) {
        if (BuildConfig.logEnabled && !TextUtils.isEmpty(msg)) {
            warn(tag + " | " + msg);
        }
    }

}
