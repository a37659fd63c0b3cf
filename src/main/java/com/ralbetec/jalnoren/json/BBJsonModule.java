/*
 * Module descriptor that BBJsonConfig hands to ModuleManager. It reports fixed metadata: a
 * description, a name, version name 1.2.0, no dependencies, and false for both debug and
 * necessary. It supplies the BBJson singleton as the IJson implementation. Only the version code
 * and getModuleImpl consult the patch proxy; the version code comes from the build configuration.
 */
package com.ralbetec.jalnoren.json;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IJson;

public final class BBJsonModule extends BBModule<IJson> {
    public static ChangeQuickRedirect changeQuickRedirect;

    BBJsonModule(){}

    @Override
    public String desc() {
        return "Json代理组件";
    }

    @Override
    public String getVersionName() {
        return "1.2.0";
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getVersionCode()", new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getModuleName() {
        return "BBJson";
    }

    @Override
    public String getHostChannel() {
        // No host channel is kept: this returns null, and setHostChannel discards its argument.
        return null;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public void setHostChannel(String hostChannel) {

    }

    @Override
    public IJson getModuleImpl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getModuleImpl()", new Class[0], IJson.class);
        if (result.isSupported) {
            return (IJson) result.result;
        }
        return BBJson.get();
    }


    @Override
    public void release() {

    }

}
