/*
 * Registers the account SDK as a BBModule with a fixed name, version 1.5.0 (code 105000) and a
 * dependency on SDK_AnalysisManager, and returns the shared MamaleAccountImpl.INSTANCE as its
 * implementation.
 */
package com.ralbetec.jalnoren.account.mamale;

import com.ralbetec.jalnoren.account.core.interfaces.IMamaleAccountModule;
import com.ralbetec.jalnoren.base.BBModule;

public class MamaleAccountModule extends BBModule<IMamaleAccountModule> {

    /**
     * The package-private constructor limits creation to this package.
     */
    MamaleAccountModule() {}

    @Override
    public String getModuleName() {
        return "妈妈乐账号Sdk";
    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }

    @Override
    public int getVersionCode() {
        return 105000;
    }

    @Override
    public String getVersionName() {
        return "1.5.0";
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public IMamaleAccountModule getModuleImpl() {
        return MamaleAccountImpl.INSTANCE;

    }
}
