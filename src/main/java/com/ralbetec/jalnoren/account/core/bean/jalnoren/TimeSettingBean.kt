/*
 * Holds a usage allowance and a rest period as strings, both starting empty. Each setter first
 * asks the Robust redirect, while reads go straight to the stored field.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TimeSettingBean {
    // 可用时长
    var use_time: String = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                        value
                    ), this, changeQuickRedirect, false, "setUse_time(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE
                ).isSupported
            ) {
                // When the redirect handles the set, this return skips the assignment, so use_time
                // keeps its previous value.
                return
            }
            field = value
        }

    // 冷却时长
    var rest_time: String = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                        value
                    ), this, changeQuickRedirect, false, "setRest_time(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE
                ).isSupported
            ) {
                // Follows the same rule as use_time: a call the redirect handles leaves rest_time
                // unchanged.
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
