package com.jalnoren.plugins.interfaces;

/** The account-logout plugin (not in this tree: AccountLogoutPao answers absent). */
public interface IAccountLogout {
    void showLogoutDialog(String userName, String phone);

    void showLogoutWithVerify();
}
