/*
 * Module descriptor registered by PersistHelper: it declares no dependencies, reports its version
 * code from BuildConfig and hands out the PersistManagerImpl singleton as its implementation.
 */
package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IPersistManager;

public class PersistModule extends BBModule<IPersistManager> {

    /**
     * Package-private, so only code in this package, here PersistHelper, can create it.
     */
    PersistModule() {
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public String getModuleName() {
        return "数据持久化插件";
    }

    @Override
    public String getVersionName() {
        return "1.3.0";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public void release() {

    }

    @Override
    public IPersistManager getModuleImpl() {
        return PersistManagerImpl.get();
    }

}
