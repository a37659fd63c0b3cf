/*
 * Holds the third-party login payload nested in the sign-in request, where token and openId may be
 * null. equals, hashCode and toString are written out by hand. Each one routes through the Robust
 * redirect first and falls back to field-by-field logic.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class PostLoginThirdLoginBodyBean(
    val third: String,
    @SerializedName("token")
    val token: String?,
    @SerializedName("open_id")
    val openId: String?,
    @SerializedName("union_id")
    val unionId: String
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Two objects are equal when the other is the same class and all four fields match. A null
     * token or openId on both sides counts as a match.
     */
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                other
            ), this, changeQuickRedirect, false, "equals(Object)",
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType
        )
        return if (result.isSupported) {
            result.result as Boolean
        } else if (this === other) true else other is PostLoginThirdLoginBodyBean && (third == other.third) && (token == other.token) && (openId == other.openId) && (unionId == other.unionId)
    }

    /**
     * Combines the four fields with multiplier 31 and counts a null token or openId as 0, so equal
     * objects always get equal hashes.
     */
    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "hashCode()",
            arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType
        )
        return if (result.isSupported) {
            result.result as Int
        } else {
            ((third.hashCode() * 31 + (token?.hashCode() ?: 0)) * 31 + (openId?.hashCode() ?: 0)) * 31 + unionId.hashCode()
        }
    }

    /**
     * Falls back to the same layout as a generated data-class string, with null fields printed as
     * null.
     */
    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "toString()",
            arrayOfNulls<Class<*>>(0), String::class.java
        )
        return if (result.isSupported) {
            result.result as String
        } else {
            "PostLoginThirdLoginBodyBean(third=$third, token=$token, openId=$openId, unionId=$unionId)"
        }
    }
}
