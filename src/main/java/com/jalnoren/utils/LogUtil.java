package com.jalnoren.utils;

/**
 * App log (the older entry point): forwards to BBLogUtil, which writes to the log library and the
 * debug panel only when logging is on.
 */
public class LogUtil {

    public static void e(String text) {
        BBLogUtil.e(text);
    }

    public static void e(String tag, String text) {
        BBLogUtil.e(tag, text);
    }

    public static void i(String tag, String text) {
        BBLogUtil.i(tag, text);
    }

    public static void ad(String text, int level) {
        BBLogUtil.ad(text);
    }

    public static void e(Throwable throwable) {
        BBLogUtil.e(throwable);
    }
}
