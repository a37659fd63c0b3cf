/*
 * Registers the account SDK as a BBModule whose implementation is the shared
 * JalnorenAccountImpl.INSTANCE. It reports version data from BuildConfig, declares
 * SDK_AnalysisManager as its only dependency, and does nothing on release.
 */
package com.ralbetec.jalnoren.account.jalnoren;

import com.ralbetec.jalnoren.account.core.interfaces.IJalnorenAccountModule;
import com.ralbetec.jalnoren.base.BBModule;

/**
 * 宝宝巴士账号模块
 *
 */
public class JalnorenAccountModule extends BBModule<IJalnorenAccountModule> {
    /**
     * The constructor is package-private, so only code in this package can create the module.
     */
    JalnorenAccountModule() {
    }

    @Override
    public IJalnorenAccountModule getModuleImpl() {
        return JalnorenAccountImpl.INSTANCE;
    }

    @Override
    public String getModuleName() {
        return "宝宝巴士账号Sdk";
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    @Override
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public void release() {
    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }
}
