/*
 * Maps an engine type to its module; ModuleManager is asked on every call, so the result is null
 * both for unknown types and when no engine module is registered.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IEngine;

/**
 * Finds the engine of a type. Type 0 (Cocos2d-x, see FrameworkActivity.getEngineType) is the module
 * a plugin put under "SDK_Engine" (BBCocos2dxConfig.init); any other type has no engine.
 */
public class EngineManager {
    public static final int ENGINE_COCOS2DX = 0;

    public static IEngine getEngine(int engineType) {
        if (engineType == ENGINE_COCOS2DX) {
            return ModuleManager.getModule("SDK_Engine", IEngine.class);
        }
        return null;
    }
}
