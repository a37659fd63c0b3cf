/*
 * Static entry points that forward logout requests to the plugin registered under the account
 * logout key. Each method first lets an installed hot-fix patch take the call. It then looks the
 * plugin up again on every call and does nothing when the plugin is not available.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAccountLogout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountLogoutPao extends BasePao {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showLogoutDialog(String userName,String phone) {
        if (PatchProxy.proxy(new Object[]{userName, phone}, null, changeQuickRedirect, true,
                "showLogoutDialog(String,String)", new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The lookup gives null when the plugin is not available, and the request is then dropped
        // without notice.
        IAccountLogout plugin = (IAccountLogout) BasePao.getPlugin("AccountLogout");
        if (plugin != null) {
            plugin.showLogoutDialog(userName,phone);
        }
    }

    public static void showLogoutWithVerify() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "showLogoutWithVerify()", new Class[0],
                void.class).isSupported) {
            return;
        }
        IAccountLogout plugin = (IAccountLogout) BasePao.getPlugin("AccountLogout");
        if (plugin != null) {
            plugin.showLogoutWithVerify();
        }
    }
}
