/*
 * Builds service URLs on hosts chosen by the debug flag, and tags topic-page URLs with the app
 * version and a mask. Each base URL is computed once, on first access, so later changes to the
 * debug flag do not affect it.
 */
package com.jalnoren.plugin.parentcenter.util

import android.text.TextUtils

import com.jalnoren.app.App
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.StringUtil

object UrlUtil {

    val baseUrl: String by lazy {
        if (App.get().debug) {
            "https://pay.beta.sample-dev.example/V2/"
        } else {
            "https://pay.sample.example/V2/"
        }
    }

    val baseUpdateUrl: String by lazy {
        if (App.get().debug) {
            "https://app-zh.beta.sample-dev.example/v4/"
        } else {
            "https://app-zh.sample.example/v4/"
        }
    }

    fun buildUrl(format: String, vararg args: Any?): String {
        val append = baseUrl
        // The arguments fill the format before the base is prefixed, e.g. buildUrl("order/%s", 7)
        // gives baseUrl + "order/7".
        val updatedUrl = String.format(format, *args)
        return append + updatedUrl
    }

    /**
     * 专题对应的URL地址
     */
    fun isTopicUrl(url: String): Boolean =
        !TextUtils.isEmpty(url) && ((App.get().debug && url.contains("sample-dev.example/topic/")) || url.contains("sample.example/topic/"))

    /**
     * 加入version和mask参数
     * version: 当前包名的versionCode
     */
    fun appendVersionParams(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        var result = url
        if (isTopicUrl(url)) {
            //需要在专题url后面加version=xxx&mask=xxx
            val versionStr = "version=" + App.get().versionCode + "&mask=" + BusinessMarketUtil.getBoxMask()
            if (StringUtil.isAlreadyAddQuestionMark(url)) {
                //已经包含"?"
                result += "&" + versionStr
            } else {
                result += "?" + versionStr
            }
        }
        return result
    }
}
