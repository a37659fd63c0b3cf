/*
 * Picks the third-party account module from whichever vendor manager reports itself available.
 */
package com.ralbetec.jalnoren.account.jalnoren.manager

import com.ralbetec.jalnoren.account.core.interfaces.IThirdAccountModule
import com.ralbetec.jalnoren.account.core.manager.HuaweiLoginManager
import com.ralbetec.jalnoren.account.core.manager.XiaomiLoginManager

object ThirdLoginManager {

    fun getThirdAccountModule(): IThirdAccountModule? {
        // Huawei is checked first, so it is chosen when both are available; null means neither is.
        if (HuaweiLoginManager.isAvailable()) {
            return HuaweiLoginManager.get()
        }
        if (XiaomiLoginManager.isAvailable()) {
            return XiaomiLoginManager.get()
        }
        return null
    }
}
