/*
 * AccountManager.get() returns the registered implementation or a default one whose queries answer
 * false or null, so callers must handle null strings.
 */
package com.ralbetec.jalnoren.baseservice.module;

import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin;

/**
 * The "SDK_AccountManager" module's interface: login state and data of the current account.
 */
public interface IAccount {
    boolean isLogin();

    void onFoldChange(boolean isChangeToPad);

    String getUserInfoJson();

    String getLoginInfoJson();

    void clearUserData();

    boolean isMembers();

    void logout();

    ILogin login();

    String getAccountId();

    String getAccountSignType();

    String getAccountSign();
}
