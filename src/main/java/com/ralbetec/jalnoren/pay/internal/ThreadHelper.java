/*
 * A single main-looper Handler is built lazily; postUiThread calls init itself, so callers need
 * not, and init's lock prevents two Handlers.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the UI thread.
 */
public class ThreadHelper {
    private static Handler uiHandler;

    public static synchronized void init() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void postUiThread(Runnable runnable, long delayMillis) {
        init();
        // A delay of 0 still posts, so the runnable runs later from the main queue, never inline.
        uiHandler.postDelayed(runnable, delayMillis);
    }
}
