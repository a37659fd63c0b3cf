package com.jalnoren.plugins.interfaces;

/**
 * The account-logout plugin, as AccountLogoutPao calls it.
 */
public interface IAccountLogout {
    void showLogoutDialog(String userName, String phone);

    void showLogoutWithVerify();
}
