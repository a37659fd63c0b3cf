package com.jalnoren.plugins.pao;

import android.content.Intent;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.PluginUtil;

/**
 * Facade of the FCM push plugin. startSplashAct hands it the launch intent (a push may have opened
 * the app); without the plugin nothing happens. SplashAct does so before the SDKs start, so the plugin
 * is looked up without that check.
 */
public class FcmPushPao extends BasePao {
    public interface IFcmPush {
        void startSplashAct(Intent intent);
    }

    public static void startSplashAct(Intent intent) {
        Object plugin = PluginUtil.getPluginWithoutCheck(AppModuleName.FcmPush);
        if (plugin instanceof IFcmPush) {
            ((IFcmPush) plugin).startSplashAct(intent);
        }
    }
}
