package com.jalnoren.plugin.rest.util

/**
 * The getter builds the address on each read, so it follows whatever base URL
 * getURL4JalnorenManager returns at that moment.
 */
internal object UrlUtil {

    /**
     * 获取推荐地址
     * @return String
     */
    val recommendUrl: String
        get() = com.jalnoren.utils.UrlUtil.getURL4JalnorenManager() + "/v4/rest_recommend"

}
