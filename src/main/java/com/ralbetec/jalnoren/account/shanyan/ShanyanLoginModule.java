/*
 * Registers the login SDK as a BBModule with a fixed name and no dependencies. Its version code
 * and name come from the generated BuildConfig, and the shared ShanyanLoginImpl.INSTANCE is
 * returned as its implementation.
 */
package com.ralbetec.jalnoren.account.shanyan;

import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginModule;
import com.ralbetec.jalnoren.base.BBModule;

public class ShanyanLoginModule extends BBModule<IShanyanLoginModule> {

    ShanyanLoginModule() {}

    @Override
    public String getModuleName() {
        return "闪验登录Sdk";
    }

    @Override
    public String[] listDependencies() {
        // An empty array, not null, is returned when there are no dependencies.
        return new String[]{};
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
    public String desc() {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public IShanyanLoginModule getModuleImpl() {
        return ShanyanLoginImpl.INSTANCE;

    }
}
