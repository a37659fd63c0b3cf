/*
 * Base for A/B tests that subclasses define by key, var, name and fallback value. Each method
 * passes the key and var to AiolosAnalytics. getValue returns defaultValue when the result is null
 * or empty, and requestData logs the pair before its request.
 */
package com.jalnoren.abtest

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.utils.BBLogUtil

abstract class BaseABTest {

    companion object {
        const val TAG = "Base_ABTest_TAG"
    }

    /**
     * 测试 key
     */
    abstract val key: String

    /**
     * 测试 variable
     */
    abstract val `var`: String

    /**
     * 测试名称
     */
    abstract val ABTestName: String

    /**在ab实验值获取失败时候的兜底值*/
    abstract val defaultValue: String

    /**
     * 获取实验结果
     */
    fun getValue(): String {
        return AiolosAnalytics.get().getABTestResultNew(key, `var`)
            ?.takeIf { !TextUtils.isEmpty(it) } ?: defaultValue
    }

    /**
     * 是否需要埋点
     * @return boolean false:已累积完需要到用户数,不需要再埋点
     *                true:未累积完,需要埋点
     */
    fun isNeedReport(): Boolean {
        return AiolosAnalytics.get().isABTestNeedReport(key, `var`)
    }

    fun requestData() {
        BBLogUtil.d(TAG,"request key: $key     var: ${`var`}")
        AiolosAnalytics.get().requestABTestNew(key,`var`)
    }

}
