package com.ralbetec.jalnoren.baseservice.module;

/**
 * The account module ("SDK_AccountManager"), with the members the game bridge uses (the account
 * part owns the full interface).
 */
public interface IAccount {
    boolean isLogin();

    String getUserInfoJson();

    String getLoginInfoJson();

    void clearUserData();
}
