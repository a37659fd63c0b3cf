/*
 * Describes the account module through its BBModule overrides: a name, version 105000 ("1.5.0"), a
 * null description, one dependency, and the shared AccountImpl.INSTANCE as its IAccount
 * implementation.
 */
package com.ralbetec.jalnoren.account.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.module.IAccount;

public class AccountModule extends BBModule<IAccount> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private, so only code in this package can create the module.
     */
    AccountModule() {
    }

    @Override
    public String getModuleName() {
        return "帐号管理";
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
    public IAccount getModuleImpl() {
        return AccountImpl.INSTANCE;
    }


    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }
}
