package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.utils.ReflectUtil

/**
 * Facade of the GooglePlayPurchases plugin, called by name on the registered plugin; a no-op (false/0/empty) when
 * the build has no such plugin.
 */
object GooglePlayPurchasesPao {
    @JvmStatic fun isAllow(): Boolean = ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.GooglePlayPurchases), "isAllow") == true
    @JvmStatic fun getSkuDetails(skuList: Any?) {
        ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.GooglePlayPurchases), "getSkuDetails", skuList)
    }
    @JvmStatic fun pay(productId: String?, listener: Any?) {
        ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.GooglePlayPurchases), "pay", productId, listener)
    }
    @JvmStatic fun checkIsPaid(productId: String?): Boolean = ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.GooglePlayPurchases), "checkIsPaid", productId) == true
    @JvmStatic fun restorePurchase() {
        ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.GooglePlayPurchases), "restorePurchase")
    }
}
