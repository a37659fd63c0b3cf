/*
 * Builds toasts and hands them to UIUtil.postTaskSafely. That runs them at once when already on
 * the main thread, or posts them there from a worker thread. Text toasts use the application
 * context and skip null or empty text; the resource-id variant uses the caller's context.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * Toasts, shown on the main thread from any thread; empty texts are not shown.
 */
public class ToastUtil {

    public static void showToast(final Context context, final int resId, final int duration) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, resId, duration).show();
            }
        });
    }

    private static void show(final String text, final int duration) {
        // Checked before posting, so an empty message costs no main-thread work.
        if (text == null || text.isEmpty()) {
            return;
        }
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // The application context is used because the toast may run after the caller's
                // screen is gone.
                Toast.makeText(App.get(), text, duration).show();
            }
        });
    }

    public static void showToastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void toastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }
}
