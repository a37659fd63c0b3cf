package com.jalnoren.plugin.account.manager;

import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

/**
 * Copy written by the payview part with the one member its files use (isLogin, as in the
 * first-commit LoginManager still pending in the account part); the account part's full file
 * replaces it.
 */
public class LoginManager {
    public static boolean isLogin() {
        return AccountManager.get().isLogin();
    }
}
