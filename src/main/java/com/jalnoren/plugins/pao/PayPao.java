/*
 * Sends payment and member-center requests to a plugin implementing IPay, looked up under
 * AppModuleName.PayView. Callers can check hasPayPlugin first, for example before showing pay
 * entries, since every other method silently skips when it would be false.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.PurchaseDataBean;
import com.jalnoren.plugins.interfaces.IPay;

/**
 * Facade of the pay-view plugin (PayView). Without the plugin nothing is paid and no result comes.
 */
public class PayPao extends BasePao {

    /**
     * Returns null for a missing plugin and for one that is not an IPay.
     */
    private static IPay plugin() {
        Object plugin = getPlugin(AppModuleName.PayView);
        return plugin instanceof IPay ? (IPay) plugin : null;
    }

    /**
     * True only when the plugin is present and implements IPay, the same test the other methods
     * apply.
     */
    public static boolean hasPayPlugin() {
        return plugin() != null;
    }

    public static void toPay(Activity activity, PurchaseDataBean purchaseDataBean) {
        // Passes a null listener, so this overload reports no pay result back to the caller.
        toPay(activity, purchaseDataBean, null);
    }

    public static void toPay(Activity activity, PurchaseDataBean purchaseDataBean, IPay.OnPayResultListener listener) {
        IPay plugin = plugin();
        if (plugin != null) {
            plugin.toPay(activity, purchaseDataBean, listener);
        }
    }

    public static void retryToPay() {
        IPay plugin = plugin();
        if (plugin != null) {
            plugin.retryToPay();
        }
    }

    /** Opens the member center from an entry (e.g. "Banner入口"). */
    public static void showPayActivity(String entry) {
        // The entry string is passed on unchanged, so it must match what the plugin expects.
        IPay plugin = plugin();
        if (plugin != null) {
            plugin.showPayActivity(entry);
        }
    }

    /** Opens the subscription details page from an entry (e.g. "家长中心"); nothing without the plugin. */
    public static void gotoSubscribeDetail(Activity activity, String entry, String extra) {
        IPay plugin = plugin();
        if (plugin != null) {
            plugin.gotoSubscribeDetail(activity, entry, extra);
        }
    }
}
