/*
 * Engine entry point that builds a new Cocos2dxContentView on each createEngineView call and
 * passes game callbacks straight to native code.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.content.Context;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.jalnoren.baseservice.engine.BaseEngineView;
import com.ralbetec.jalnoren.baseservice.module.IEngine;

public class Cocos2dxEngineImpl implements IEngine {
    private static Cocos2dxEngineImpl instance = new Cocos2dxEngineImpl();

    public static Cocos2dxEngineImpl getInstance() {
        return instance;
    }

    @Override
    public BaseEngineView createEngineView(Context context) {
        return new Cocos2dxContentView(context);
    }

    @Override
    public void gameCallback(String method) {
        CallNative.cocos2dCallback(method);
    }

    /**
     * Same as the one-argument form, but also sends a key and a value along with the method name.
     */
    @Override
    public void gameCallback(String method, String key, String value) {
        CallNative.cocos2dCallback(method, key, value);
    }
}
