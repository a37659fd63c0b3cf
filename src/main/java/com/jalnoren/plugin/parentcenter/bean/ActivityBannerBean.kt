/*
 * Both fields stay null until the cached banner is read in.
 */
package com.jalnoren.plugin.parentcenter.bean

/** The box's activity banner cached by CacheFile (written from its callers). */
class ActivityBannerBean {
    var code: Int? = null
    var image: String? = null
}
