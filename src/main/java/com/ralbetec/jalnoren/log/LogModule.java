/*
 * Module descriptor for the log component. It reports fixed metadata, declares SDK_JSON as its
 * only dependency, and supplies the LogImpl singleton as the IBBLog implementation. SDK_JSON is
 * the key BBJsonConfig registers. LogHelper creates this module and registers it under
 * SDK_LogManager.
 */
package com.ralbetec.jalnoren.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IBBLog;

public class LogModule extends BBModule<IBBLog> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String desc() {
        return "Log输出组件";
    }

    /**
     * A new array is built on each call. The name must match the key the JSON module is registered
     * under.
     */
    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_JSON"};
    }

    @Override
    public String getModuleName() {
        return "LogManager";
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
        // Taken from the build configuration, while the version name stays fixed at 1.2.0.
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public void release() {

    }

    @Override
    public IBBLog getModuleImpl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getModuleImpl()", new Class[0], IBBLog.class);
        if (result.isSupported) {
            return (IBBLog) result.result;
        }
        return LogImpl.get();
    }
}
