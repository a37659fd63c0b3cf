/*
 * EngineManager.getEngine returns this for engine type 0; gameCallback passes a method name,
 * optionally with one key and value, on to the game.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.engine.BaseEngineView;

/**
 * A game engine registered as the SDK module "SDK_Engine": it makes the view the game draws in and
 * takes the app's callbacks to the game.
 */
public interface IEngine {
    BaseEngineView createEngineView(Context context);

    void gameCallback(String method);

    void gameCallback(String method, String key, String value);
}
