package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;
import android.app.Activity;
import com.jalnoren.bean.PurchaseDataBean;

/**
 * Facade of the PayView plugin (AppModuleName.PayView), called by name on the registered
 * plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class PayPao extends BasePao {

    public static void toPay(Activity activity, PurchaseDataBean purchaseDataBean) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.PayView), "toPay", activity, purchaseDataBean);
    }
}
