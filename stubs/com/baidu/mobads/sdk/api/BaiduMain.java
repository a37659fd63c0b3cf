// Helper of the Baidu Mobads SDK stand-in (no counterpart in the SDK): the stand-in ads answer their
// listeners on the main looper, as the SDK does.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

final class BaiduMain {
    static final int NO_FILL = 40001;
    static final String NO_FILL_MSG = "no fill (ad SDK stand-in)";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private BaiduMain() {
    }

    static void post(Runnable task) {
        HANDLER.post(task);
    }
}
