/*
 * Adds a "Google内购" group to the debug page with two buttons. One calls
 * BillingManager.restorePurchase with null, and the other calls payNoAd.
 */
package com.jalnoren.plugin.googleplaypurchases

import com.jalnoren.plugin.googleplaypurchases.manager.BillingManager
import com.ralbetec.jalnoren.debug.base.DebugSystemManager
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton

/** Debug-page buttons of the Google purchase plugin: restore purchases and buy "remove ads". */
object DebugManager {
    fun init() {
        DebugSystemManager.getDebugPageControl().createDebugWidgetGroup("Google内购")
            .addWidget(WidgetButton("恢复购买") { BillingManager.restorePurchase(null) })
            .addWidget(WidgetButton("购买去广告") { BillingManager.payNoAd() })
    }
}
