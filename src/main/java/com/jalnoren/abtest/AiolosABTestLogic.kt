/*
 * Wraps one A/B test named by testKey and testVar. requestData loads the last stored result JSON
 * from SpUtil and asks AiolosAnalytics for a fresh one unless the stored status is "3".
 * isNeedReport, getResult and getValue each fetch the result JSON again, parse it into
 * abTestResultBean with Gson and write it back to SpUtil. Once the status is "3" they answer from
 * the cached bean and JSON instead. Calling requestData first fills that cache before the first
 * query.
 */
package com.jalnoren.abtest

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.ABTestBean
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson

class AiolosABTestLogic(private val testKey: String, private val testVar: String) {

    /**
     * One storage key per test pair: testKey "a" and testVar "b" give "bb_abtest_result_a_b".
     */
    private val SP_AB_TEST_RESULT_KEY = "bb_abtest_result_${testKey}_${testVar}"

    private var abTestResultBean: ABTestBean = ABTestBean()
    private var resultJson: String = ""

    private fun handleResultJson() {
        resultJson = AiolosAnalytics.get().getABTestResultNew(testKey, testVar)
        parseJson(resultJson)
        SpUtil.putString(SP_AB_TEST_RESULT_KEY, resultJson)
    }

    private fun parseJson(json: String) {
        // An empty result resets the current bean in place instead of replacing it, so status and
        // value come from the reset bean.
        if (TextUtils.isEmpty(json)) {
            abTestResultBean.reset()
            return
        }
        abTestResultBean = Gson().fromJson(json, ABTestBean::class.java)
    }

    /**
     * 是否需要埋点
     * @return boolean false:已累积完需要到用户数,不需要再埋点
     *                true:状态为"1"时,需要埋点
     */
    fun isNeedReport(): Boolean {
        //1、如果已累积完,不需要埋点上报
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return false
        }
        // 2、实时请求最新数据再做判断
        handleResultJson()
        return when (abTestResultBean.status) {
            "1" -> true
            "2", "3", "-1" -> false
            else -> false
        }
    }

    /**
     * 预请求接口
     */
    fun requestData() {
        val resultSp = SpUtil.getString(SP_AB_TEST_RESULT_KEY, "")
        resultJson = resultSp
        parseJson(resultSp)
        //如果已累积完,直接return;累积中的还是从后台取一次
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return
        }
        AiolosAnalytics.get().requestABTestNew(testKey, testVar)
    }

    /**
     * 获取实验结果json
     */
    fun getResult(): String {
        // 已经累积完,不再实时获取,取上一次的结果
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return resultJson
        }
        handleResultJson()
        return resultJson
    }

    /**
     * 获取实验结果
     */
    fun getValue(): String {
        // 已经累积完,不再实时获取,取上一次的结果
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return abTestResultBean.value
        }
        handleResultJson()
        return abTestResultBean.value
    }
}
