// Helper of the TopOn / AnyThink SDK stand-in (no counterpart in the SDK): the stand-in ads answer
// their listeners on the main looper, as the SDK does.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class ATMain {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ATMain() {
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static AdError noFill() {
        return AdError.noFill();
    }
}
