/*
 * Buys and restores purchases through a plugin registered under the literal name "GamePay" rather
 * than an AppModuleName constant. It is reached only through the nested IGamePayPlugin interface.
 */
package com.jalnoren.plugins.pao

/**
 * Facade of the game's in-app pay plugin ("GamePay"; no code in this tree): nothing is bought or
 * restored without it.
 */
object GamePayPao {
    private const val pluginName = "GamePay"

    interface IGamePayPlugin {
        fun pay(productId: String, price: Int, name: String, desc: String)

        fun restorePurchase()
    }

    /**
     * The safe cast yields null for a missing or differently typed plugin, and the ?. calls then
     * skip the action.
     */
    private fun plugin(): IGamePayPlugin? = BasePao.getPlugin(pluginName) as? IGamePayPlugin

    fun pay(productId: String, price: Int, name: String, desc: String) {
        plugin()?.pay(productId, price, name, desc)
    }

    fun restorePurchase() {
        plugin()?.restorePurchase()
    }
}
