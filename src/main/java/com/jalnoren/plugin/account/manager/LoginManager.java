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

    /**
     * Asks for the parent account's login (parentcenter copy): the account module of this build
     * has no login screen to open, so a logged-out user stays logged out.
     */
    public static void login(android.content.Context context, int from) {
    }
}
