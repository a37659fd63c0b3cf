/*
 * Holds an A/B test status code and a pass-through value, both resettable to their defaults. Each
 * setter first hands the assignment to PatchProxy with the shared changeQuickRedirect, and skips
 * storing the value when that call reports it supported.
 */
package com.jalnoren.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ABTestBean {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val STATUS_1 = "1"
        const val STATUS_2 = "2"
        const val STATUS_3 = "3"
        /**
         * Status at construction and after reset.
         */
        const val STATUS_DEFAULT = "-1"
    }

    /**
     * a/b test 状态
     */
    var status = STATUS_DEFAULT
        set(value) {
            // When a redirect handles the call, the old status is kept and the new one is dropped.
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    "setStatus(String)",
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            field = value
        }

    /**
     * 透传参数
     */
    var value: String = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    "setValue(String)",
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            field = value
        }

    /**
     * Assigns through both setters, so either step can be redirected too.
     */
    fun reset() {
        status = STATUS_DEFAULT
        value = ""
    }
}
