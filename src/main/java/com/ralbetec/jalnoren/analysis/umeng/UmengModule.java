/*
 * Exposes the Umeng analysis implementation as a BBModule and reports its name, version and one
 * dependency. getModuleImpl and getVersionCode first ask Robust's PatchProxy whether a hot patch
 * replaces them, returning the patched value when supported and the built-in one otherwise.
 */
package com.ralbetec.jalnoren.analysis.umeng;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.base.BBModule;

public class UmengModule extends BBModule<IUmengAnalysis> {
    /**
     * Both proxied methods pass this field to PatchProxy so it can find a patch for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IUmengAnalysis getModuleImpl() {
        // The signature string and return type pick which patched method runs; the argument array
        // is empty because the method takes none.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getModuleImpl()",
                new Class[0], IUmengAnalysis.class);
        if (result.isSupported) {
            return (IUmengAnalysis) result.result;
        }
        return UmengAnalysisImpl.getInstance();
    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }

    @Override
    public String getModuleName() {
        return "友盟统计SDK";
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
            // The patched result arrives as an Object, so it is cast to Integer and unboxed.
            return (Integer) result.result;
        }
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public void release() {

    }

    @Override
    public String desc() {
        return null;
    }
}
