/*
 * Reflection reaches a hidden platform method. Any failure yields null, so callers must handle a
 * missing Application, as getBaseUrl and writeOrderId do.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Application;

/**
 * The current Application, read through ActivityThread.currentApplication().
 */
public class UIUtil {
    public static Application getCurApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
