package com.ralbetec.jalnoren.baseservice.impl;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IAccount;

/**
 * Holder of the "SDK_AccountManager" module; without it a no-op account answers (not logged in).
 * Written by the bridge with the members the game bridge uses (the account part owns the full one).
 */
public class AccountManager {
    private static IAccount module;

    public static synchronized IAccount get() {
        if (module == null) {
            module = ModuleManager.getModule("SDK_AccountManager", IAccount.class);
        }
        if (module == null) {
            return new IAccount() {
                @Override
                public boolean isLogin() {
                    return false;
                }

                @Override
                public String getUserInfoJson() {
                    return null;
                }

                @Override
                public String getLoginInfoJson() {
                    return null;
                }

                @Override
                public void clearUserData() {
                }
            };
        }
        return module;
    }
}
