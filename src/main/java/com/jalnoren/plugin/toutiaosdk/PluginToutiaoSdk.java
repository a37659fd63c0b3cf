/*
 * Registers a module with no behaviour of its own: it returns itself as the implementation and
 * uses the same AppModuleName constant as both its name and its description.
 */
package com.jalnoren.plugin.toutiaosdk;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;

/**
 * @des 字节跳动SDK管理类
 */
public class PluginToutiaoSdk extends AppModule {

    public PluginToutiaoSdk(Context context) {
        super(context);
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return AppModuleName.ToutiaoSdk;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.ToutiaoSdk;
    }
}
