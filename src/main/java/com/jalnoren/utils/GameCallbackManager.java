/*
 * Sends named callbacks to the running game. Engine 0 from EngineManager gets them when it is
 * registered, and otherwise the native cocos2d bridge in CallNative does. Engine 1 receives
 * Unity3D callbacks, with the JSON in the value slot. callGameStart is the GAME_START case of the
 * same path.
 */
package com.jalnoren.utils;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.jalnoren.baseservice.impl.EngineManager;
import com.ralbetec.jalnoren.baseservice.module.IEngine;

/**
 * Callbacks from the app to the game, through the registered engine ("SDK_Engine").
 */
public class GameCallbackManager {
    /** The callback that lets the game start once the startup flow is over. */
    public static final String GAME_START = "GAME_START";

    public static void gameCallback(String method) {
        // The engine is looked up on every call, so an engine registered later is picked up
        // without a restart.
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
     * Callback to a Unity3D game (engine type 1), which takes one JSON text per callback; without
     * a Unity engine the callback is dropped.
     */
    public static void u3dCallback(String method, String json) {
        IEngine engine = EngineManager.getEngine(1);
        if (engine != null) {
            // The key is passed as "" because this engine takes the JSON text as the value.
            engine.gameCallback(method, "", json);
        } else {
            BBLogUtil.e("GameCallbackManager", "no Unity3D engine for " + method);
        }
    }
}
