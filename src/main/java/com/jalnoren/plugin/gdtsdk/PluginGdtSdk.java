/*
 * Registers the GDT SDK as an app module. desc and getModuleName both return AppModuleName.GdtSdk,
 * and the module object is its own implementation.
 */
package com.jalnoren.plugin.gdtsdk;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;

public class PluginGdtSdk extends AppModule {

    public PluginGdtSdk(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return AppModuleName.GdtSdk;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.GdtSdk;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

}
