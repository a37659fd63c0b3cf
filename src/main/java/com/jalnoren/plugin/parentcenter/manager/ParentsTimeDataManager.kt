/*
 * Fetches default usage and rest times from the parent-center service, but only when at least one
 * of eight stored keychain values is still empty. The first entry of the response is saved into
 * RestTimeHelper's default keys. The request runs on the IO scheduler, and its result is handled
 * on the main thread. Wake and sleep times must pass isValidTime before they are stored. After the
 * values are written, RestTimeHelper.initDefaultRestTime is called.
 */
package com.jalnoren.plugin.parentcenter.manager

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.managers.RestTimeHelper
import com.jalnoren.plugin.parentcenter.api.PCManage
import com.jalnoren.plugin.parentcenter.api.PCService
import com.jalnoren.plugin.parentcenter.bean.ParentsTimeBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.regex.Pattern

/**
 * 描    述：家长权限配置默认使用时长管理类
 */
object ParentsTimeDataManager{

    fun loadDefaultRestTime(){
        // The fetch is skipped only when all eight keys hold non-empty values; a single empty one,
        // such as PC_WakeTime, starts the request.
        if (!TextUtils.isEmpty(RestTimeHelper.getKeyChain("PC_Daily_UseTime", ""))
            && !TextUtils.isEmpty(RestTimeHelper.getKeyChain("PC_Daily_RestTime", ""))
            && !TextUtils.isEmpty(RestTimeHelper.getKeyChain("PC_PR_Weekday_UseTime", ""))
            && !TextUtils.isEmpty(RestTimeHelper.getKeyChain("PC_PR_Weekday_RestTime", ""))
            && !TextUtils.isEmpty(RestTimeHelper.getKeyChain("PC_PR_Weekend_UseTime", ""))
            && !TextUtils.isEmpty(RestTimeHelper.getKeyChain("PC_PR_Weekend_RestTime", ""))
            && !TextUtils.isEmpty(RestTimeHelper.getKeyChain("PC_WakeTime", ""))
            && !TextUtils.isEmpty(RestTimeHelper.getKeyChain("PC_SleepTime", ""))
        ) {
            return
        }
        AiolosAnalytics.get().recordEvent("RD2AD3992_46CE_8990_98A0_E8438072AB4A")
        val service: PCService = PCManage.get()
        service.parentsTimeList
            .onBackpressureDrop()
            .subscribeOn(Schedulers.io()) //请求在IO线程
            .observeOn(AndroidSchedulers.mainThread()) //处理在主线程
            .subscribe(object : Observer<BaseRespBean<List<ParentsTimeBean>>> {
                override fun onCompleted() {}
                // A failed request is only printed, so nothing is written to the keychain.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onNext(bean: BaseRespBean<List<ParentsTimeBean>>) {
                    if (bean.isSuccess) {
                        // A failed response, null data or an empty list leaves every stored value
                        // untouched; otherwise only element 0 is used.
                        if (bean.data == null || bean.data!!.isEmpty()) {
                            return
                        }
                        var timeBean: ParentsTimeBean? = null
                        if (bean.data != null) {
                            timeBean = bean.data!![0]
                        }
                        if (timeBean != null) {
                            AiolosAnalytics.get().recordEvent("Y1409220F_D68F_F361_7263_8FBB7E80EFD4");

                            // Each field is written only when non-empty, so a blank field keeps
                            // whatever value is already stored under that key.
                            if (!TextUtils.isEmpty(timeBean.everyUseTime)) {
                                RestTimeHelper.setKeyChain("DEFAULT_USE_TIME_KEY", timeBean.everyUseTime)
                            }
                            if (!TextUtils.isEmpty(timeBean.everyRestTime)) {
                                RestTimeHelper.setKeyChain("DEFAULT_REST_TIME_KEY", timeBean.everyRestTime)
                            }
                            // Wake and sleep times must also match the time pattern: "7:30" is
                            // stored, while "24:00" or "7:5" is skipped.
                            if (!TextUtils.isEmpty(timeBean.getupTime) && isValidTime(timeBean.getupTime)) {
                                RestTimeHelper.setKeyChain("DEFAULT_WAKETIME_KEY", timeBean.getupTime)
                            }
                            if (!TextUtils.isEmpty(timeBean.sleepTime) && isValidTime(timeBean.sleepTime)) {
                                RestTimeHelper.setKeyChain("DEFAULT_SLEEPTIME_KEY", timeBean.sleepTime)
                            }
                            // This runs whenever a first element exists, even if none of the four
                            // fields was written.
                            RestTimeHelper.initDefaultRestTime()
                        }
                    }
                }
            })
    }

    /**
     * 判断时间格式是否正确
     */
    private fun isValidTime(date: String): Boolean {
        // Hours 0 to 23 may have one or two digits, and minutes must have exactly two. matches()
        // needs the whole string, so "07:30 " with a trailing space fails.
        return Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]").matcher(date).matches()
    }

}
