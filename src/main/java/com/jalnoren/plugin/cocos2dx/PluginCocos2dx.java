/*
 * Hooks the Cocos2dx engine setup into the app's module lifecycle. It reports the engine's name
 * from AppModuleName and returns itself as the module implementation.
 */
package com.jalnoren.plugin.cocos2dx;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.cocos2dx.BBCocos2dxConfig;

/**
 * Cocos2dx引擎组件
 */
public class PluginCocos2dx extends AppModule {

    public PluginCocos2dx(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Cocos2dx;
    }


    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        // The base AppModule step runs before the engine call, here and in registerSDK.
        super.initSDK();
        BBCocos2dxConfig.initCocos2dx();
    }

    @Override
    public void registerSDK() {
        super.registerSDK();
        BBCocos2dxConfig.init();
        // Passes SpUtil.CONFIG as the engine's preferences file name, after init() has run.
        BBCocos2dxConfig.setSpFileName(SpUtil.CONFIG);
    }

    @Override
    public String desc() {
        return "Cocos2dx引擎组件";
    }

}
