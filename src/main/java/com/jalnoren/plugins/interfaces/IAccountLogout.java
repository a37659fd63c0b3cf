/*
 * Offers two ways in: a dialog that shows the user's name and phone, or showLogoutWithVerify.
 */
package com.jalnoren.plugins.interfaces;

/** The account-logout plugin ("AccountLogout", PluginAccountLogout). */
public interface IAccountLogout {
    void showLogoutDialog(String userName, String phone);

    void showLogoutWithVerify();
}
