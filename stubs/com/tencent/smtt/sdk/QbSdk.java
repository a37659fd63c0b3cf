// Stand-in for the Tencent X5 SDK set-up (com.tencent.smtt.sdk.QbSdk): no X5 core is downloaded here, so the
// web views stay the system one; the callback, if any, hears that on the main looper.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        // With no callback nothing happens at all, while the X5 SDK still starts setting up its
        // core.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
