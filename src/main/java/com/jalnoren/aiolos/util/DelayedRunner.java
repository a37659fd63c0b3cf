/*
 * Runs a Task once after a delay, three seconds by default. Below API 23 it starts a new thread
 * that sleeps, and the task then runs on that thread. From API 23 on it posts to a Handler on the
 * main Looper, so the task runs on the main thread. If scheduling throws, the task runs at once on
 * the caller's thread.
 */
package com.jalnoren.aiolos.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.aiolos.interfaces.Task;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedRunner {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void runWithDefaultDelay(Task task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, "do(a)", new Class[]{Task.class}, Void.TYPE).isSupported) {
            return;
        }
        runAfter(task, 3000L);
    }

    public static void runAfter(final Task task, final long delayMillis) {
        if (PatchProxy.proxy(new Object[]{task, delayMillis}, null, changeQuickRedirect, true, "do(a,long)", new Class[]{Task.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // The branch taken decides the thread: only on API 23 and above does the task run on
            // the main thread.
            if (Build.VERSION.SDK_INT < 23) {
                (new Thread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                            try {
                                // If the sleep is interrupted, the exception is printed and the
                                // task is never run.
                                Thread.sleep(delayMillis);
                                task.run();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })).start();
            } else {
                (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                            task.run();
                        }
                    }
                }, delayMillis);
            }
        } catch (Exception e) {
            // The fallback ignores delayMillis and runs the task synchronously, so an exception
            // from task.run reaches the caller.
            e.printStackTrace();
            task.run();
        }

    }
}
