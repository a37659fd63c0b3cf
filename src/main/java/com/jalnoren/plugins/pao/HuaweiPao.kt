/*
 * Looks up the account plugin under the literal name in accountPluginName and returns it only if
 * it implements IThirdAccount, otherwise null.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IThirdAccount

/**
 * Facade of the Huawei account plugin ("HuaweiAccount"), beside XiaomiPao; the tree has no Huawei
 * plugin, so it answers absent (null) unless a build registers one.
 */
object HuaweiPao : BasePao() {
    const val accountPluginName = "HuaweiAccount"
    fun getAccountPlugin(): IThirdAccount? {
        return getPlugin(accountPluginName) as? IThirdAccount
    }
}
