// Stand-in for the Umeng share SDK (socialize) main-thread helper (com.umeng.socialize.common.QueuedWork): not served.
package com.umeng.socialize.common;

import android.os.Handler;
import android.os.Looper;

public class QueuedWork {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runInMain(Runnable task) {
        MAIN.post(task);
    }
}
