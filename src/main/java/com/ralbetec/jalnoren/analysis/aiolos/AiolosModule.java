/*
 * Describes the Aiolos analytics module to the ModuleManager registry. It supplies a display name,
 * version data, a declared dependency on "SDK_AnalysisManager", and AiolosAnalysisImpl's instance
 * as the implementation handed to callers. Only getVersionCode and getModuleImpl consult the
 * Robust patch redirect; the other members return fixed values.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.base.BBModule;

/**
 * 功能：一级模块
 */
public class AiolosModule extends BBModule<IAiolosAnalysis> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AiolosModule() {
    }

    @Override
    public String getModuleName() {
        return "经分统计管理SDK";
    }

    @Override
    public String getVersionName() {
        return "1.3.2-SNAPSHOT";
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getVersionCode()",
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Taken from the generated BuildConfig, unlike the version name above, which is written
        // here as a literal.
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }

    @Override
    public IAiolosAnalysis getModuleImpl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getModuleImpl()",
                new Class[0], IAiolosAnalysis.class);
        if (result.isSupported) {
            return (IAiolosAnalysis) result.result;
        }
        // Unless a patch supplies another object, callers of the module receive whatever
        // AiolosAnalysisImpl.getInstance() returns.
        return AiolosAnalysisImpl.getInstance();
    }
}
