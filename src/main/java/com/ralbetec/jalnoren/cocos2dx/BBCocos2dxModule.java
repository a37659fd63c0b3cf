/*
 * Singleton module descriptor that registers the engine under SDK_Cocos2dx and hands out
 * Cocos2dxEngineImpl as its implementation.
 */
package com.ralbetec.jalnoren.cocos2dx;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.module.IEngine;

public class BBCocos2dxModule extends BBModule<IEngine> {
    /**
     * Created eagerly, so BBCocos2dxConfig registers the same instance under both registry keys.
     */
    private static BBCocos2dxModule module = new BBCocos2dxModule();

    public static BBCocos2dxModule getInstance() {
        return module;
    }

    @Override
    public void release() {

    }

    @Override
    public IEngine getModuleImpl() {
        return Cocos2dxEngineImpl.getInstance();
    }

    @Override
    public String getModuleName() {
        return "SDK_Cocos2dx";
    }

    /**
     * The version code comes from the build config, while the version name is a fixed string.
     */
    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getVersionName() {
        return "1.2.4.0";
    }

    @Override
    public String desc() {
        return "Cocos2dx引擎";
    }

    /**
     * No dependencies; an empty array is returned rather than null.
     */
    @Override
    public String[] listDependencies() {
        return new String[0];
    }
}
