package com.jalnoren.plugin.admanager.logic.banner

import com.jalnoren.bean.AdConfigItemBean

/**
 * Description : 黑名单Banner
 */
data class BlackBannerBean(var addTime: Long, var adConfigItemBean: AdConfigItemBean)
