/*
 * Measures how long a logged-in account that is bound to the small program actively uses the app,
 * keeps a per-account daily total in local storage, uploads it on a timer, and raises isRest when
 * the server asks for it. startTiming and stopTiming are meant to be called in pairs. startTiming
 * records startTime and posts run on this Handler after startDelayeedTime. stopTiming cancels that
 * post, subtracts the time spent from the remaining delay and banks the elapsed seconds. run
 * reposts itself every defaultDelayeedTime and uploads through postUseTime, which banks again
 * before sending; startTiming schedules nothing while star is false.
 */
package com.jalnoren.plugin.timer.manager

import android.os.Handler
import android.text.TextUtils
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.timer.api.MyManage
import com.jalnoren.plugin.timer.bean.RestBean
import com.jalnoren.plugin.timer.bean.UseTimeBean
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson
import com.ralbetec.jalnoren.baseservice.impl.AccountManager
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response

/**
 * 只有账号登录且绑定小程序才上传使用时长
 */
object RestControlManager : Handler(), Runnable {

    /**
     * Prefix of the storage key; the account string is appended so each account keeps its own
     * record.
     */
    private const val CK_USE_TIME = "GAME_USE_TIME_" //本地保存的使用时长

    /**
     * Three minutes in milliseconds: the repeat interval of run and the upper bound of
     * startDelayeedTime.
     */
    private var defaultDelayeedTime = 3 * 60 * 1000L

    /**
     * Time left until the next run; it carries over from stop to start, so uploads follow active
     * time rather than wall time.
     */
    var startDelayeedTime = defaultDelayeedTime
    var isRest = false //是否在CD中，开关
    var star = false //是否开启休息控制功能

    /**
     * Wall-clock millis of the last banking point; 0 means no session is timing, which stopTiming
     * checks before it banks anything.
     */
    var startTime = 0L //计算上传时长
    fun getDefaultDelayeedTime(): Long {
        return defaultDelayeedTime
    }

    /**
     * 启动定时器
     */
    fun startTiming() {
        // Cleared first, so a stop after a start that scheduled nothing does not bank time.
        startTime = 0L
        if (!star) return
        val instance = AccountManager.get()
        if (instance.isLogin) { //只有登录了才计算上传时长
            if (AccountPao.isBindingSmallprogram()) {
                // Drops any pending run, so repeated starts never queue several.
                removeCallbacksAndMessages(null)
                startTime = System.currentTimeMillis()
                postDelayed(this, startDelayeedTime)
            }
        }
    }

    /**
     * 暂停定时器
     */
    fun stopTiming() {
        removeCallbacksAndMessages(null)
        if (!star) return
        val instance = AccountManager.get()
        if (instance.isLogin) { //只有登录了才计算上传时长
            if (AccountPao.isBindingSmallprogram() && startTime != 0L) {
                //暂停计时计算上传时长
                val time = System.currentTimeMillis() - startTime
                // Example: with 180000 ms left and 60000 ms used, 120000 ms remain, so the next
                // start posts run after 120000 ms and a run lands after three minutes of active
                // use in total.
                startDelayeedTime -= time
                BBLogUtil.e("startDelayeedTime $startDelayeedTime")
                // Keeps the delay within 0..defaultDelayeedTime; a negative value becomes 0, so
                // the next start posts run at once.
                if (startDelayeedTime > defaultDelayeedTime) {
                    startDelayeedTime = defaultDelayeedTime
                } else if (startDelayeedTime < 0) {
                    startDelayeedTime = 0
                }
                updateUseTime()
            }
        }
    }

    /**
     * 累计使用时长并保存到本地，返回当天总时长
     */
    private fun updateUseTime(): Long {
        // use_time:
        //总已浏览时长 秒
        var useTimeBean: UseTimeBean?
        val strUseTime = SpUtil.getString(CK_USE_TIME + AccountPao.getAccount(), "")
        // A missing or unparsable record is treated as absent and rebuilt below with today's date
        // and the account.
        if (!TextUtils.isEmpty(strUseTime)) {
            try {
                useTimeBean = Gson().fromJson(strUseTime, UseTimeBean::class.java)
            } catch (e: Exception) {
                useTimeBean = null
                e.printStackTrace()
            }
        } else {
            useTimeBean = null
        }
        // A record from another day is reused with its total reset to 0, so the returned total
        // counts only today.
        val curData = DateUtil.getCurDate()
        var useTime: UseTimeBean?
        when {
            useTimeBean == null -> {
                //没有数据
                useTime = UseTimeBean()
                useTime.date = curData
                useTime.phone = AccountPao.getAccount()
            }
            useTimeBean.date != curData -> {
                //不是今天
                useTime = useTimeBean
                useTime.date = curData
                useTime.useTime = 0
            }
            else -> {
                useTime = useTimeBean
            }
        }
        // Adds whole seconds since startTime; for example, 50 stored plus 10500 ms elapsed gives
        // 60, because integer division drops the 500 ms.
        useTime.useTime += (System.currentTimeMillis() - startTime) / 1000
        val jsonUseTime = Gson().toJson(useTime)
        SpUtil.putString(CK_USE_TIME + AccountPao.getAccount(), jsonUseTime)
        // Moving the banking point to now stops the next call from counting the same span twice.
        startTime = System.currentTimeMillis()
        return useTime.useTime
    }

    /**
     * Banks the current span, then posts the day's total in seconds with the app name as JSON; a
     * total of 0 or less is not sent.
     */
    private fun postUseTime() {
        val useTime = updateUseTime()
        if (useTime <= 0) return
        val baseUrl = MyManage.getPayBaseUrl() + "User/urestStatus"
        val jsonObject = JSONObject()
        jsonObject.put("use_time", useTime)
        jsonObject.put("app_name", ApkUtil.getAppName())
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())

        MyManage.getService().post(baseUrl, requestBody)
                .subscribeOn(Schedulers.io())
                .subscribe(object : BBResponseObserver<BaseRespBean<List<RestBean>>>() {
                    override fun onNext(response: Response<BaseRespBean<List<RestBean>>>) {
                        super.onNext(response)
                        try {
                            // After a response the local total is emptied, so the next upload
                            // counts from zero again.
                            SpUtil.putString(CK_USE_TIME + AccountPao.getAccount(), "")//上报成功之后就清零了
                            val beanBaseResponse = response.body() as BaseRespBean?
                            val data = beanBaseResponse?.data as List<RestBean>?
                            if (!data.isNullOrEmpty()) {
                                // Only the first entry decides; isRest is set true here and this
                                // method never sets it back.
                                if (data[0].is_rest() == "1") {
                                    //打开控制
                                    isRest = true
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Reposts itself first, so uploads repeat every defaultDelayeedTime while the login and
     * binding checks pass, and resets the remaining delay to match that schedule.
     */
    override fun run() {
        val instance = AccountManager.get()
        if (instance.isLogin) { //只有登录了才计算上传时长
            if (AccountPao.isBindingSmallprogram()) {
                postDelayed(this, defaultDelayeedTime)
                startDelayeedTime = defaultDelayeedTime
                postUseTime()
            }
        }
    }


}
