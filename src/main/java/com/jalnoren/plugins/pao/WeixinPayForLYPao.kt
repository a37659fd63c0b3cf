/*
 * Reaches the LY pay plugin through IWeixinPayForLY, looking it up again on every call. exit()
 * reports whether the lookup yields that interface. initPresenter and purchase do nothing when it
 * does not.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IWeixinPayForLY
import com.jalnoren.plugins.interfaces.pay.IWeixinPayView

/**
 * Facade of the LY WeChat pay plugin (AppModuleName.WeixinPayForLY; no code in this tree): absent,
 * so exit() is false and nothing is ordered or paid.
 */
object WeixinPayForLYPao {
    private fun plugin(): IWeixinPayForLY? = BasePao.getPlugin(AppModuleName.WeixinPayForLY) as? IWeixinPayForLY

    /** Whether the plugin exists. */
    @JvmStatic
    fun exit(): Boolean = plugin() != null

    fun initPresenter(view: IWeixinPayView) {
        plugin()?.initPresenter(view)
    }

    @JvmStatic
    fun purchase(id: String, goodIdent: String, phone: String, payType: String, dis: String?) {
        plugin()?.purchase(id, goodIdent, phone, payType, dis)
    }
}
