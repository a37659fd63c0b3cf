/*
 * Turns Java calls into text messages for the game engine and writes string values into the
 * engine's key/value store. A message is posted to the GL thread through Cocos2dxHelper's
 * listener, or sent directly when no listener is set.
 */
package com.jalnoren.bbmodule.system.jni;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Java → game calls. They run where the game's native side runs: on the engine's GL thread when
 * the game view is up (Cocos2dxHelper's listener), else at once. The game's native side is the
 * engine stand-in (org.cocos2dx.lib.Cocos2dxHelper records every message); the values for the game
 * go to the engine's UserDefault store.
 */
public class CallNative {

    /**
     * With no listener (game view not up), the message is sent at once on the caller's thread.
     */
    private static void toGame(final String message) {
        Cocos2dxHelper.Cocos2dxHelperListener listener = Cocos2dxHelper.getCocos2dxHelperListener();
        if (listener != null) {
            listener.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxHelper.sendToGame(message);
                }
            });
        } else {
            Cocos2dxHelper.sendToGame(message);
        }
    }

    /** A notification to the game, e.g. APP_ON_START / APP_ON_STOP. */
    public static void postNotification(String name) {
        toGame("notification:" + name);
    }

    /** Calls the game's script function registered under method. */
    public static void cocos2dCallback(String method) {
        toGame("callback:" + method);
    }

    /** Calls the game's script function method with one key and its value (often JSON). */
    public static void cocos2dCallback(String method, String key, String value) {
        // e.g. ("onPay", "result", "{\"ok\":1}") sends callback:onPay(result={"ok":1}); key and
        // value are joined as given, so a ')' or '=' inside them ends up in the text unchanged.
        toGame("callback:" + method + "(" + key + "=" + value + ")");
    }

    public static void setUserDefault(String key, String value) {
        // A null key or value makes the call do nothing.
        if (key == null || value == null) {
            return;
        }
        Cocos2dxHelper.setStringForKey(key, value);
    }

    /** Debug builds: stored as given. */
    public static void setUserDefaultWithoutVertify(String key, String value) {
        // Unlike setUserDefault, a null key or value is passed on unchecked.
        Cocos2dxHelper.setStringForKey(key, value);
    }
}
