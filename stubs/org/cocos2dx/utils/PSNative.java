/*
 * Stand-in for org.cocos2dx.utils.PSNative (the engine's native helpers for dialogs, vibration ...);
 * only init is called.
 */
package org.cocos2dx.utils;

import android.content.Context;

public class PSNative {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
