/*
 * Stand-in for org.cocos2dx.utils.PSNetwork (the engine's network-state helper); only init is called.
 */
package org.cocos2dx.utils;

import android.content.Context;

public class PSNetwork {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
