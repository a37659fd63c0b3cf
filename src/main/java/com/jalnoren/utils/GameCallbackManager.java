package com.jalnoren.utils;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.jalnoren.baseservice.impl.EngineManager;
import com.ralbetec.jalnoren.baseservice.module.IEngine;

/**
 * Callbacks from the app to the game, through the registered engine ("SDK_Engine"); without one,
 * straight to the Cocos2d-x side (CallNative). A Unity3D game gets its callbacks through
 * u3dCallback.
 */
public class GameCallbackManager {
    /** The callback that lets the game start once the startup flow is over. */
    public static final String GAME_START = "GAME_START";
    /** The object of a Unity3D game that receives the platform's messages. */
    private static final String U3D_RECEIVER = "PlatformSystem";

    public static void gameCallback(String method) {
        IEngine engine = EngineManager.getEngine(0);
        if (engine != null) {
            engine.gameCallback(method);
        } else {
            CallNative.cocos2dCallback(method);
        }
    }

    public static void gameCallback(String method, String key, String value) {
        IEngine engine = EngineManager.getEngine(0);
        if (engine != null) {
            engine.gameCallback(method, key, value);
        } else {
            CallNative.cocos2dCallback(method, key, value);
        }
    }

    public static void callGameStart() {
        gameCallback(GAME_START);
    }

    /**
     * A reply to a Unity3D game: its receiver object's method gets the result (UnitySendMessage).
     * A build without the Unity player only logs it.
     */
    public static void u3dCallback(String method, String result) {
        try {
            ReflectUtil.invokeStaticMethod("com.unity3d.player.UnityPlayer", "UnitySendMessage",
                    new Object[]{U3D_RECEIVER, method, result}, new Class[]{String.class, String.class, String.class});
        } catch (Exception e) {
            BBLogUtil.e("GameCallbackManager", "no Unity3D player for " + method + ": " + e);
        }
    }
}
