package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;
import android.app.Activity;
import com.jalnoren.bean.PurchaseDataBean;

/**
 * Facade of the "Pay" plugin ("Pay"), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class PayPao extends BasePao {

    public static void toPay(Activity activity, PurchaseDataBean purchaseDataBean) {
        ReflectUtil.invokeQuietly(getPlugin("Pay"), "toPay", activity, purchaseDataBean);
    }

    /** Whether the build has the "Pay" plugin. */
    public static boolean hasPayPlugin() {
        return getPlugin("Pay") != null;
    }

    /** Opens the pay screen of the "Pay" plugin; entry names where it was opened from. */
    public static void showPayActivity(String entry) {
        ReflectUtil.invokeQuietly(getPlugin("Pay"), "showPayActivity", entry);
    }
}
