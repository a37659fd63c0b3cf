package com.jalnoren.plugin.account.manager;

import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

/**
 * Copy written by the parentcenter part with the one member its files use (isLogin of the LY
 * account, as the app's account module answers it); the account part's full file replaces it.
 */
public class LyManager {
    public static boolean isLogin() {
        return AccountManager.get().isLogin();
    }
}
