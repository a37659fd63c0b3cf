/*
 * Chooses the base URL for agreement requests from the group type and the debug flag. Group 0 uses
 * fixed hosts, with the beta host for debug builds. Any other group reads the domain from a debug
 * or release string resource and appends a slash, so every result ends in /.
 */
package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.base.BBHelper

internal object UrlUtil {

    // base-url
    fun getBaseUrl(): String {
        val baseUrl: String
        baseUrl = if (GlobalConfig.getGroupType() == 0) {
            if (GlobalConfig.isDebugApp()) {
                "https://app-zh.beta.vendor.example/"
            } else {
                "https://app-zh.vendor.example/"
            }
        } else {
            val resId = if (GlobalConfig.isDebugApp()) {
                R.string.agreement_url_domain_debug
            } else {
                R.string.agreement_url_domain_release
            }
            BBHelper.getAppContext().resources.getString(
                resId
            ) + "/"
        }
        return baseUrl
    }
}
