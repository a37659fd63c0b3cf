/*
 * Registers a Mintegral SDK module with the app's module system. It registers itself automatically
 * only in the main process, uses the same constant for its description and module name, and
 * returns itself as the module implementation.
 */
package com.jalnoren.plugin.mintegralsdk;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 描述  Mintegral SDK
 */
public class PluginMintegralSdk extends AppModule {

    public PluginMintegralSdk(Context context) {
        super(context);
    }

    @Override
    public boolean autoRegister() {
        return BBHelper.isMainProcess();
    }

    @Override
    public String desc() {
        return AppModuleName.MintegralSdk;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.MintegralSdk;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }
}
