/*
 * Registers a module under the Baidu SDK module name with a fixed description.
 */
package com.jalnoren.plugin.baidusdk;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;

/**
 * @Description: 百度SDK插件
 */

public class PluginBaiduSdk extends AppModule {
    public PluginBaiduSdk(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.AD_BaiduSdk;
    }

    @Override
    public String desc() {
        return "百度SDK代理组件";
    }

    @Override
    public Object getModuleImpl() {
        // The module is its own implementation object, so callers that ask for the implementation
        // get this instance.
        return this;
    }
}
