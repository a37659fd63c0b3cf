package com.jalnoren.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.App;

/**
 * Main-thread tasks and screen helpers.
 */
public class UIUtil {
    /** Request code of the activities started through startActivityForResult. */
    public static final int REQUEST_CODE = 0;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void addSplashView(Activity activity) {
        App.get().addSplashView(activity);
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    /** Runs the task on the main thread: at once when already there. */
    public static void postTaskSafely(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    /** Starts the activity from the current one (from the application when there is none). */
    public static void startActivityForResult(Intent intent) {
        Activity current = App.get().getCurrentAct();
        if (current != null && !current.isFinishing()) {
            current.startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        }
    }

    /** Low-memory device: large bitmaps and caches are kept small. */
    public static boolean needLimitMemoryUsage() {
        android.app.ActivityManager am = (android.app.ActivityManager) App.get().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
