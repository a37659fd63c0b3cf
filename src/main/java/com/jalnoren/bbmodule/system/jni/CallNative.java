package com.jalnoren.bbmodule.system.jni;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Java → game calls. The game's native side is the engine stand-in (org.cocos2dx.lib.Cocos2dxHelper
 * records every message); the values for the game go to the engine's UserDefault store.
 */
public class CallNative {

    /** A notification to the game, e.g. APP_ON_START / APP_ON_STOP. */
    public static void postNotification(String name) {
        Cocos2dxHelper.sendToGame("notification:" + name);
    }

    public static void cocos2dCallback(String method) {
        Cocos2dxHelper.sendToGame("callback:" + method);
    }

    public static void cocos2dCallback(String method, String key, String value) {
        Cocos2dxHelper.sendToGame("callback:" + method + "(" + key + "=" + value + ")");
    }

    public static void setUserDefault(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        Cocos2dxHelper.setStringForKey(key, value);
    }

    /** Debug builds: stored as given. */
    public static void setUserDefaultWithoutVertify(String key, String value) {
        Cocos2dxHelper.setStringForKey(key, value);
    }
}
