/*
 * Counts banner requests, failed requests and clicks for one ad config and signals when a count
 * reaches its limit. Each handle method increments its counter and returns true only on the exact
 * call where the count equals the limit, and false before and after that call. handleShow clears
 * the failure and click counts but not the request window.
 */
package com.jalnoren.plugin.admanager.logic.banner

import com.jalnoren.bean.AdConfigItemBean
import java.util.concurrent.TimeUnit

/**
 * 灰度阶段 banner 控制
 */
class GrayBannerBean(var adConfigItemBean: AdConfigItemBean) {

    /**
     * banner 拉取时间单位：分钟
     */
    var REQUEST_TIME_LIMIT = 1L

    /**
     * 请求次数上限
     */
    var MAX_REQUEST_TIMES = 20

    /**
     * 请求失败次数上限
     */
    var MAX_FAIL_REQUEST_TIMES = 10

    /**
     * banner 点击上限
     */
    var MAX_CLICK_TIMES = 20

    /**
     * 第一次请求的时间
     */
    private var firstRequestTimes = System.currentTimeMillis()

    /**
     * 请求失败次数
     */
    private var failRequestTimes = 0

    /**
     * 请求次数
     */
    private var requestTimes = 0

    /**
     * 点击 banner 次数
     */
    private var clickTimes = 0

    init {
        // If PreventBannerManger is enabled, the limits tighten to a 5-minute window, 5 requests,
        // 3 failures and 3 clicks.
        if (PreventBannerManger.getInstance().enabled) {
            REQUEST_TIME_LIMIT = 5L
            MAX_REQUEST_TIMES = 5
            MAX_FAIL_REQUEST_TIMES = 3
            MAX_CLICK_TIMES = 3
        }
    }

    fun handleClickTimes(): Boolean {
        return ++clickTimes == MAX_CLICK_TIMES
    }

    fun handleFailRequestTimes(): Boolean {
        return ++failRequestTimes == MAX_FAIL_REQUEST_TIMES
    }

    fun handleRequestTimes(): Boolean {
        val currentTime = System.currentTimeMillis()
        // A request made more than REQUEST_TIME_LIMIT minutes after the window start begins a new
        // window with the count at 1.
        if (currentTime - firstRequestTimes > TimeUnit.MINUTES.toMillis(REQUEST_TIME_LIMIT)) { // 超过时间限制则重新计数
            requestTimes = 1
            firstRequestTimes = currentTime
        } else {
            requestTimes += 1
        }

        return requestTimes == MAX_REQUEST_TIMES
    }

    /**
     * 展示 banner 时，清空请求失败次数、点击 banner 的次数
     */
    fun handleShow() {
        failRequestTimes = 0
        clickTimes = 0
    }

}
