/*
 * Passes the launch intent to the FcmPush plugin only when it implements the nested IFcmPush
 * interface; a plugin of another type is skipped just like a missing one.
 */
package com.jalnoren.plugins.pao;

import android.content.Intent;

import com.jalnoren.base.constants.AppModuleName;

/**
 * Facade of the FCM push plugin. startSplashAct hands it the launch intent (a push may have opened
 * the app); without the plugin nothing happens.
 */
public class FcmPushPao extends BasePao {
    public interface IFcmPush {
        void startSplashAct(Intent intent);
    }

    public static void startSplashAct(Intent intent) {
        Object plugin = getPlugin(AppModuleName.FcmPush);
        if (plugin instanceof IFcmPush) {
            ((IFcmPush) plugin).startSplashAct(intent);
        }
    }
}
