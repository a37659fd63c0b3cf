// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.core.common.b.g, its task dispatcher):
// not served by any registry. Runs the given tasks on the main looper.
package com.anythink.core.common.b;

import android.os.Handler;
import android.os.Looper;

public class g {
    private static g instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized g a() {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    public void a(Runnable task) {
        handler.post(task);
    }
}
