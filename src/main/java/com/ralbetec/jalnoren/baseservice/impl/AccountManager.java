/*
 * Resolves the account module lazily through ModuleManager and caches it in a static field: get()
 * builds it on first use under a class lock, init() does the lookup and falls back to a do-nothing
 * IAccount, and isAvailable() reports whether a real module was found. Callers can call any
 * IAccount method without null checks on the module.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.account.bean.LoginAnalyticsBean;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILoginListener;
import com.ralbetec.jalnoren.baseservice.module.IAccount;

/**
 * Static holder for the "SDK_AccountManager" module, as the account SDK's managers do: get()
 * never returns null; when the module is not registered a no-op account answers (not logged in).
 */
public class AccountManager {
    private static boolean isAvailable = false;
    private static IAccount module;

    /**
     * Double-checked: the unlocked test skips the lock after the first call, and the second test
     * inside the lock stops two threads from both running init().
     */
    public static IAccount get() {
        if (module == null) {
            synchronized (AccountManager.class) {
                if (module == null) {
                    init();
                }
            }
        }
        return module;
    }

    /**
     * Calling init() directly repeats the lookup and replaces the cached module; isAvailable is
     * only ever set to true, so once a real module was found it stays true.
     */
    public static void init() {
        module = ModuleManager.getModule("SDK_AccountManager", IAccount.class);
        if (module == null) {
            module = getDefaultModule();
        } else {
            isAvailable = true;
        }
    }

    /**
     * Calls get() first so the lookup has run; otherwise isAvailable would read false before any
     * module was resolved.
     */
    public static boolean isAvailable() {
        get();
        return isAvailable;
    }

    /**
     * Every query answers false or null and every action is ignored; login() returns an ILogin
     * whose setters return itself and whose start does nothing, so no listener callback fires.
     */
    private static IAccount getDefaultModule() {
        return new IAccount() {
            @Override
            public boolean isLogin() {
                return false;
            }

            @Override
            public void onFoldChange(boolean isChangeToPad) {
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

            @Override
            public boolean isMembers() {
                return false;
            }

            @Override
            public void logout() {
            }

            @Override
            public ILogin login() {
                return new ILogin() {
                    @Override
                    public ILogin setAnalytics(LoginAnalyticsBean analytics) {
                        return this;
                    }

                    @Override
                    public ILogin setListener(ILoginListener listener) {
                        return this;
                    }

                    @Override
                    public ILogin setStyle(int style) {
                        return this;
                    }

                    @Override
                    public void start(Activity activity) {
                    }
                };
            }

            @Override
            public String getAccountId() {
                return null;
            }

            @Override
            public String getAccountSignType() {
                return null;
            }

            @Override
            public String getAccountSign() {
                return null;
            }
        };
    }
}
