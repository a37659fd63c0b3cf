/*
 * Third-party login callback data. Gson's SerializedName maps the JSON keys open_id, union_id and
 * access_token onto the camel-case properties openId, unionId and accessToken.
 */
package com.jalnoren.bean

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

/**
 * 描述：第三方登录回调参数
 */
data class ThirdLoginDataBean(
        val third: String,
        @SerializedName("open_id")
        val openId: String?,
        @SerializedName("union_id")
        val unionId: String,
        val nickname: String?,
        val avatar: String?,
        @SerializedName("access_token")
        val accessToken: String?,
        val status: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 小米
         */
        const val XIAOMI = "XiaoMi"

        /**
         * 华为
         */
        const val HUAWEI = "HuaWei"
    }
}
