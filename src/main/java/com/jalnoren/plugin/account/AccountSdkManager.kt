/*
 * Connects two account SDKs to the app at startup and turns their login and profile callbacks into
 * local settings, analytics properties and RxBus events. init() first sets up the core helper,
 * then the first helper with data read from the SD card, and registers that helper's listener;
 * after that it sets up the second helper and its listener, and finally registers a debug page.
 * The first listener maps server-side rest-time and reminder settings into RestTimeHelper and
 * PCKeyChainUtils on login, and maps them back into the outgoing UserInfoBean before an update,
 * using the same keychain keys in both directions. Both listeners post "LOGIN" with the login
 * flag, so account events are handled only after init() has run.
 */
package com.jalnoren.plugin.account

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.game.callback.LyLoginGameCallback
import com.jalnoren.managers.RestTimeHelper
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.plugins.pao.TimerPao
import com.jalnoren.plugin.account.manager.callback.LyPayGameCallback
import com.jalnoren.utils.PCKeyChainUtils
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.SDCardUtil
import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountHelper
import com.ralbetec.jalnoren.account.jalnoren.debug.AccountSdkFragment
import com.ralbetec.jalnoren.account.jalnoren.interfaces.IAccountListener
import com.ralbetec.jalnoren.account.core.AccountHelper
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdBindInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UcenterBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyOnlineDeviceDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPayStatusBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyUserInfoBean
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import com.ralbetec.jalnoren.account.core.manager.MamaleAccountManager
import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager
import com.ralbetec.jalnoren.account.mamale.MamaleAccountHelper
import com.ralbetec.jalnoren.account.mamale.listener.IAccountMamaleListener
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.debug.base.DebugSystemManager
import java.text.SimpleDateFormat
import java.util.Date

object AccountSdkManager {
    fun init() {
        // The core helper is set up before the two account helpers below it, with the application
        // instance and a null second argument.
        AccountHelper.init(App.get(), null)
        JalnorenAccountHelper.init(SDCardUtil.readSDCard())
        JalnorenAccountHelper.setAccountLintener(object : IAccountListener {
            override fun loginStateChange(
                isLogin: Boolean,
                isLoginStatusChange: Boolean,
                isUserInfoUpdate: Boolean
            ) {
                //登录/登出时 重置休息使用时间
                if (isLoginStatusChange) {
                    TimerPao.resetRestUseTime()
                    if (isLogin) {
                        val userInfo1: UserInfoBean? = JalnorenAccountManager.get().userInfo
                        if (userInfo1 != null) {
                            // If userInfo is null, only loginAction runs, and the three properties
                            // keep whatever values they had before.
                            AiolosAnalysisManager.getInstance().setCS("uco", userInfo1.phone)
                            AiolosAnalysisManager.getInstance().setCS("uct", "4")
                            AiolosAnalysisManager.getInstance().setCS("pho", userInfo1.phone)
                        }
                        AiolosAnalysisManager.getInstance().loginAction(JalnorenAccountManager.get().accountId)
                    } else {
                        // On logout the same three properties are cleared with empty strings, and
                        // the login action goes through AiolosAnalytics with an empty id.
                        AiolosAnalysisManager.getInstance().setCS("uco", "")
                        AiolosAnalysisManager.getInstance().setCS("uct", "")
                        AiolosAnalysisManager.getInstance().setCS("pho", "")
                        AiolosAnalytics.get().loginAction("")
                    }
                }
                // This block runs on every callback whose isLogin is true, including plain
                // user-info updates, so the server settings are applied again each time.
                if (isLogin) {
                    val userInfo: UserInfoBean? = JalnorenAccountManager.get().userInfo
                    if (userInfo != null) {
                        if (userInfo.isPay()) {
                            //购买后，移除所有banner
                            AdManagerPao.removeAllBanner()
                            AiolosAnalysisManager.getInstance().setCS("pow", "1")
                        } else {
                            AiolosAnalysisManager.getInstance().setCS("pow", "0")
                        }
                        // Each nested field dereferenced with !! must be present; a null one
                        // throws NullPointerException, and none of the settings after it in this
                        // block are applied.
                        RestTimeHelper.setTimeSetting(userInfo.setting_type!!)
                        RestTimeHelper.setDailyUseTime(userInfo.time_setting!!.everyday!!.use_time)
                        RestTimeHelper.setDailyRestTime(userInfo.time_setting!!.everyday!!.rest_time)
                        RestTimeHelper.setWeekdayUseTime(userInfo.time_setting!!.workday!!.use_time)
                        RestTimeHelper.setWeekdayRestTime(userInfo.time_setting!!.workday!!.rest_time)
                        RestTimeHelper.setWeekendUseTime(userInfo.time_setting!!.weekend!!.use_time)
                        RestTimeHelper.setWeekendRestTime(userInfo.time_setting!!.weekend!!.rest_time)

                        //夜间提醒  开关
                        PCKeyChainUtils.setKeyData(
                            "PC_NightRest",
                            userInfo.rest_reminder!!.night!!.status!!
                        )
                        //夜间提醒 起床
                        RestTimeHelper.setWakeUpTime(userInfo.rest_reminder!!.night!!.getup_time!!)
                        //夜间提醒 睡觉
                        RestTimeHelper.setSleepTime(userInfo.rest_reminder!!.night!!.sleep_time!!)
                        //宝宝闹钟 开关
                        PCKeyChainUtils.setKeyData(
                            "PC_BabyAlarm",
                            userInfo.rest_reminder!!.alarm!!.status!!
                        )
                        //宝宝闹钟 刷牙
                        RestTimeHelper.setBrushTeethTime(userInfo.rest_reminder!!.alarm!!.brush_time!!)
                        //宝宝闹钟 吃饭
                        RestTimeHelper.setHaveMealTime(userInfo.rest_reminder!!.alarm!!.eat_time!!)
                        //宝宝闹钟 午休
                        RestTimeHelper.setLunchBreakTime(userInfo.rest_reminder!!.alarm!!.lunch_time!!)
                        //坐姿提醒 开关
                        PCKeyChainUtils.setKeyData(
                            "PC_SittingTip",
                            userInfo.rest_reminder!!.sitting!!.status!!
                        )
                    }
                    val babyInfo: BabyInfoBean? = JalnorenAccountManager.get().babyInfo
                    if (babyInfo != null) {
                        var kytdt: Date? = null
                        // A birthday of 0 is skipped, and the previously stored value stays.
                        // Unlike onBabyInfoChange, a negative value is still formatted and stored
                        // here.
                        if (babyInfo.birthday != 0L) {
                            // The birthday is in seconds, so it is multiplied by 1000 to get the
                            // milliseconds Date expects; for example, 86400 becomes 86,400,000.
                            kytdt = Date(babyInfo.birthday * 1000)
                            // SimpleDateFormat uses the device's default time zone, so the stored
                            // eight-digit yyyyMMdd string depends on it.
                            val birthDay = SimpleDateFormat("yyyyMMdd").format(kytdt)
                            PCKeyChainUtils.setKeyData(
                                "PCData_Birthday",
                                birthDay
                            )
                        }
                    }
                } else {
                    // On logout the sitting tip is turned off and the time setting is reset to
                    // "0", the mode that onStartUpdateUserInfo treats as one schedule for every
                    // day.
                    PCKeyChainUtils.setKeyData("PC_SittingTip", "0")
                    RestTimeHelper.setTimeSetting("0")
                    AiolosAnalysisManager.getInstance().setCS("pow", "")
                    RxBus.get()
                        .post("SHOWHIDEWRTIP", java.lang.Boolean.FALSE)
                    // With no user logged in, phone info is requested from the Shanyan manager.
                    ShanyanLoginManager.get().getPhoneInfo()
                }
                // "LOGIN" is posted on every callback, whether or not the login state changed.
                RxBus.get().post("LOGIN", isLogin)
            }

            override fun onInitAccountData(
                userInfoBean: UserInfoBean?,
                babyInfoBean: BabyInfoBean?,
                ucenterBean: UcenterBean?,
                bindInfo: ThirdBindInfoBean?
            ) {
                if (userInfoBean != null) {
                    // The account id is turned into a string before it is handed to analytics.
                    AiolosAnalytics.get().setAccountId(userInfoBean.getAccount_id().toString() + "")
                }
                if (userInfoBean == null) {
                    // A null user means no account data, so phone info is requested, as after a
                    // logout.
                    ShanyanLoginManager.get().getPhoneInfo()
                }
            }

            // This is the reverse of the login mapping: just before an update, the bean is
            // overwritten in place with the values held locally.
            override fun onStartUpdateUserInfo(userInfo: UserInfoBean?) {
                if (userInfo != null) {
                    userInfo.setting_type = RestTimeHelper.getTimeSetting()
                    userInfo.time_setting!!.everyday!!.use_time = RestTimeHelper.getDailyUseTime()
                    userInfo.time_setting!!.everyday!!.rest_time = RestTimeHelper.getDailyRestTime()
                    userInfo.time_setting!!.workday!!.use_time = RestTimeHelper.getWeekdayUseTime()
                    userInfo.time_setting!!.workday!!.rest_time = RestTimeHelper.getWeekdayRestTime()
                    userInfo.time_setting!!.weekend!!.use_time = RestTimeHelper.getWeekendUseTime()
                    userInfo.time_setting!!.weekend!!.rest_time = RestTimeHelper.getWeekendRestTime()
                    // 夜间提醒
                    userInfo.rest_reminder!!.night!!.status = PCKeyChainUtils.getValues("PC_NightRest")
                    userInfo.rest_reminder!!.night!!.getup_time = RestTimeHelper.getWakeUpTime()
                    userInfo.rest_reminder!!.night!!.sleep_time = RestTimeHelper.getSleepTime()
                    // 宝宝闹钟
                    userInfo.rest_reminder!!.alarm!!.status = PCKeyChainUtils.getValues("PC_BabyAlarm")
                    userInfo.rest_reminder!!.alarm!!.brush_time = RestTimeHelper.getBrushTeethTime()
                    userInfo.rest_reminder!!.alarm!!.eat_time = RestTimeHelper.getHaveMealTime()
                    userInfo.rest_reminder!!.alarm!!.lunch_time = RestTimeHelper.getLunchBreakTime()
                    // 坐姿提醒
                    userInfo.rest_reminder!!.sitting!!.status =
                        PCKeyChainUtils.getValues("PC_SittingTip")
                    // In mode "0", the workday values are copied from everyday, so both carry the
                    // same times. For example, everyday 30/10 becomes workday 30/10. Weekend
                    // values keep what RestTimeHelper returned.
                    if ("0" == userInfo.setting_type) {
                        //同步设置一周一样
                        userInfo.time_setting!!.workday!!.use_time = userInfo.time_setting!!.everyday!!.use_time
                        userInfo.time_setting!!.workday!!.rest_time =
                            userInfo.time_setting!!.everyday!!.rest_time
                    }
                }
            }

            override fun onBabyInfoChange(babyInfoBean: BabyInfoBean?) {
                if (babyInfoBean != null) {
                    var kytdt: Date? = null
                    // Only a positive birthday is applied; it feeds both the "bym" analytics
                    // property (yyyy-MM-dd) and the stored PCData_Birthday (yyyyMMdd).
                    if (babyInfoBean.birthday > 0) {
                        kytdt = Date(babyInfoBean.birthday * 1000)
                        AiolosAnalysisManager.getInstance().setCS(
                            "bym",
                            SimpleDateFormat("yyyy-MM-dd").format(kytdt)
                        )
                        val birthDay = SimpleDateFormat("yyyyMMdd").format(kytdt)
                        PCKeyChainUtils.setKeyData(
                            "PCData_Birthday",
                            birthDay
                        )
                    }
                    //宝宝昵称
                    if (!TextUtils.isEmpty(babyInfoBean.name)) {
                        AiolosAnalysisManager.getInstance().setCS("bna", babyInfoBean.name)
                    }
                    //宝宝性别
                    if (!babyInfoBean.isNotSetSex()) {
                        AiolosAnalysisManager.getInstance()
                            .setCS(
                                "bsx",
                                (if ("1" == babyInfoBean.sex) "1" else "2").toString()
                            )
                    }
                }
            }
        })
        // The second account helper is set up after the first, and its listener forwards payment
        // state to the game callbacks.
        MamaleAccountHelper.init()
        MamaleAccountHelper.setListener(object : IAccountMamaleListener() {
            override fun onInitAccountData(
                userInfo: LyUserInfoBean?,
                deviceList: List<LyOnlineDeviceDataBean>,
                payList: List<LyPayStatusBean>
            ) {
                // The pay list is turned into a single state by LyPayGameCallback and passed to
                // the game as a user change.
                val payState = LyPayGameCallback.handlePayData(payList)
                LyLoginGameCallback.callUserChange(payState)
            }

            override fun loginStateChange(isLogin: Boolean, isLoginStatusChange: Boolean) {
                // The pay state is recomputed from the manager's current pay list on every
                // login-state callback, not only when the state changes.
                val payState = LyPayGameCallback.handlePayData(MamaleAccountManager.get().getPayList())
                LyLoginGameCallback.callUserChange(payState)
                if (!isLogin) {
                    // On logout the game is also sent a pay result of "0" with an empty second
                    // argument and a null third.
                    LyPayGameCallback.callPay("0", "", null)
                }
                // This is the same "LOGIN" event the first listener posts, so subscribers cannot
                // tell which SDK sent it.
                RxBus.get().post("LOGIN", isLogin)
            }
        })
        // A debug page titled "帐号插件" (account plugin) is registered with the debug system, showing
        // an AccountSdkFragment.
        DebugSystemManager.getDebugPageControl()
            .createDebugFragmentPage("帐号插件", AccountSdkFragment())
    }
}
