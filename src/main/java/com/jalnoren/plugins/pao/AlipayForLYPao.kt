/*
 * Kotlin object forwarding the LY Alipay flow to the plugin registered under
 * AppModuleName.AlipayForLY: initPresenter binds the IAliPayView, purchase places the order, and
 * payV2 pays an order-info string from an Activity. Each call resolves the plugin again with a
 * safe cast, so without a plugin every call is a no-op.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IAlipayForLY
import com.jalnoren.plugins.interfaces.pay.IAliPayView

/**
 * Facade of the LY Alipay plugin (AppModuleName.AlipayForLY; no code in this tree): absent, so
 * exit() is false and nothing is ordered or paid.
 */
object AlipayForLYPao {
    /**
     * as? yields null instead of throwing when the registered object is not an IAlipayForLY.
     */
    private fun plugin(): IAlipayForLY? = BasePao.getPlugin(AppModuleName.AlipayForLY) as? IAlipayForLY

    /** Whether the plugin exists. */
    @JvmStatic
    fun exit(): Boolean = plugin() != null

    fun initPresenter(view: IAliPayView) {
        plugin()?.initPresenter(view)
    }

    @JvmStatic
    fun purchase(id: String, goodIdent: String, phone: String, payType: String, dis: String?) {
        // Only dis may be null; the other strings are non-null, and Kotlin checks them on entry
        // from Java.
        plugin()?.purchase(id, goodIdent, phone, payType, dis)
    }

    fun payV2(activity: Activity, orderInfo: String) {
        plugin()?.payV2(activity, orderInfo)
    }
}
