/*
 * Tracks whether HuaWei and XiaoMi accounts are bound, storing each as the string BINDED or UNBIND
 * under the JSON keys shown. The two readers and equals, hashCode and toString first ask the
 * Robust redirect and fall back to comparing the strings. The two setters write directly without
 * that check.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class ThirdBindInfoBean(
    @SerializedName("HuaWei")
    var huaWei: String = UNBIND,
    @SerializedName("XiaoMi")
    var xiaomi: String = UNBIND
) {
    companion object {
        /**
         * These two constants are the only values the setters write, and a new instance defaults
         * both fields to UNBIND.
         */
        private var BINDED = "1"
        private var UNBIND = "0"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    fun isHuaweiBinded(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            "isHuaweiBinded()",
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        return if (result.isSupported) {
            result.result as Boolean
        } else {
            // TextUtils.equals compares contents, so any stored value other than BINDED reads as
            // unbound, including an unexpected server string.
            TextUtils.equals(huaWei, BINDED)
        }
    }

    fun isXiaomiBinded(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            "isXiaomiBinded()",
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        return if (result.isSupported) {
            result.result as Boolean
        } else {
            TextUtils.equals(xiaomi, BINDED)
        }
    }

    /**
     * Maps true to BINDED and false to UNBIND, and unlike the readers it consults no redirect.
     */
    fun setHuaweiIsBinded(isBinded:Boolean){
        huaWei = if (isBinded)BINDED else UNBIND
    }

    fun setXiaomiIsBinded(isBinded:Boolean){
        xiaomi = if (isBinded)BINDED else UNBIND
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                other
            ), this, changeQuickRedirect, false, "equals(Object)",
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType
        )
        return if (result.isSupported) {
            result.result as Boolean
        } else if (this === other) true else other is ThirdBindInfoBean && huaWei == other.huaWei && xiaomi == other.xiaomi
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "hashCode()",
            arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType
        )
        return if (result.isSupported) {
            result.result as Int
        } else {
            // With both fields at the default "0", whose hash is 48, this gives 48 * 31 + 48 =
            // 1536.
            huaWei.hashCode() * 31 + xiaomi.hashCode()
        }
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "toString()",
            arrayOfNulls<Class<*>>(0), String::class.java
        )
        return if (result.isSupported) {
            result.result as String
        } else {
            "ThirdBindInfoBean(huaWei=$huaWei, xiaomi=$xiaomi)"
        }
    }
}
