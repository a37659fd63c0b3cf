/*
 * Keeps process-wide, in-memory flags recording whether each analytics event has already been
 * sent, exposed through getter/setter pairs so callers can report an event once per cycle. It also
 * derives an age label and a clamped age from the login state and the stored baby birthday, which
 * is held in seconds and multiplied by 1000 before calculateAge. resetSentFlags clears the flags
 * and then reports the anti-addiction setting tier through UmengAnalytics, but only when it
 * differs from the last tier seen. syncSettingState records the current tier without reporting, so
 * the next reset reports only a real change.
 */
package com.jalnoren.plugin.parentcenter.common

import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.ui.fragment.TrafficProtectionFragment
import com.jalnoren.umeng.UmengAnalytics
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import java.util.Calendar
import java.util.Date

object UmengAnalysisHelper {
    private var sentTipEvent = false
    private var lastLaunchTime = 0L

    /**
     * -1 marks "nothing seen yet", so the first reportSettingState reports any tier other than -1
     * unless syncSettingState ran before it.
     */
    private var lastSettingState = -1
    private var sentAgeEvent = false
    /**
     * 获取当前年龄组标签
     * @return 未登录/登录未填/登录_X岁（X=0~6）/登录_6+岁
     */
    fun getAgeLabel(): String {
        //1) 未登录
        if (!LoginManager.isLogin()) {
            return "未登录"
        }

        val babyInfo = JalnorenAccountManager.get().babyInfo
        if (babyInfo == null) {
            return "登录未填"
        } else {
            // birthday is in seconds, hence the *1000; a birthday of 0 or less counts as age 0,
            // giving "登录_0岁". Age 6 gives "登录_6岁" and only 7 or more gives "登录_6+岁".
            val age = if (babyInfo.birthday > 0) calculateAge(babyInfo.birthday * 1000) else 0
            return if (age > 6) "登录_6+岁" else "登录_${age}岁"
        }
    }

    /**
     * 年龄：
     * - 登录且有宝宝信息：返回 min(age, 6)
     * - 其他情况：返回 -1
     */
    fun getAgeYears(): Int {
        if (!LoginManager.isLogin()) return -1
        val baby = JalnorenAccountManager.get().babyInfo ?: return -1
        // Same seconds-to-milliseconds conversion as getAgeLabel, with the age clamped to 6, so
        // age 9 returns 6 and a missing birthday returns 0.
        val age = if (baby.birthday > 0) calculateAge(baby.birthday * 1000) else 0
        return if (age > 6) 6 else age
    }

    /**
     * 计算年龄（按完整周岁：生日当天年龄+1）
     * @param birthdayMillis 毫秒时间戳
     * @return 年龄数
     */
    fun calculateAge(birthdayMillis: Long): Int {
        val birthdayDate = Date(birthdayMillis)
        val calendar = Calendar.getInstance()
        // A birthday later than now yields 0 instead of a negative age.
        if (calendar.time.before(birthdayDate)) {
            return 0
        }

        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        // The same Calendar is reused, so today's fields must be read before it is moved to the
        // birthday.
        calendar.time = birthdayDate
        val birthYear = calendar.get(Calendar.YEAR)
        val birthMonth = calendar.get(Calendar.MONTH)
        val birthDay = calendar.get(Calendar.DAY_OF_MONTH)

        var age = currentYear - birthYear
        // Subtracts one when this year's birthday has not come yet. For example, with a year
        // difference of 7, the result is 6 on the day before the birthday's month/day and stays 7
        // on the birthday itself.
        if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
            age -= 1
        }
        return age
    }
    /**
     * These accessors read and write the flags declared further down; all of them are set to false
     * during object initialization, before any accessor can run.
     */
    fun getSentUseEvent(): Boolean {
        return sentUseEvent
    }

    fun setSentUseEvent(sentUseEvent: Boolean) {
        this.sentUseEvent = sentUseEvent
    }

    fun setSentLogoutEvent(sentLogoutEvent: Boolean) {
        this.sentLogoutEvent = sentLogoutEvent
    }

    fun getSentSiestaEvent(): Boolean {
        return sentSiestaEvent
    }

    fun getSentRestEvent(): Boolean {
        return sentRestEvent
    }

    fun setSentLoginEvent(sentLoginEvent: Boolean) {
        this.sentLoginEvent = sentLoginEvent
    }

    fun setSentSiestaEvent(sentSiestaEvent: Boolean) {
        this.sentSiestaEvent = sentSiestaEvent
    }

    fun getSentGetupEvent(): Boolean {
        return sentGetupEvent
    }


    fun setSentAgeEvent(sentAgeEvent: Boolean) {
        this.sentAgeEvent = sentAgeEvent
    }

    fun setSentRestEvent(sentRestEvent: Boolean) {
        this.sentRestEvent = sentRestEvent
    }

    fun setSentDownloadEvent(sentDownloadEvent: Boolean) {
        this.sentDownloadEvent = sentDownloadEvent
    }

    fun setSentTipEvent(sentTipEvent: Boolean) {
        this.sentTipEvent = sentTipEvent
    }

    fun getSentSleepEvent(): Boolean {
        return sentSleepEvent
    }

    fun setSentGetupEvent(sentGetupEvent: Boolean) {
        this.sentGetupEvent = sentGetupEvent
    }

    fun getSentLogoutEvent(): Boolean {
        return sentLogoutEvent
    }

    fun getSentLoginEvent(): Boolean {
        return sentLoginEvent
    }

    fun setSentSleepEvent(sentSleepEvent: Boolean) {
        this.sentSleepEvent = sentSleepEvent
    }

    fun getSentDownloadEvent(): Boolean {
        return sentDownloadEvent
    }

    fun getLastLaunchTime(): Long {
        return lastLaunchTime
    }

    fun setLastLaunchTime(lastLaunchTime: Long) {
        this.lastLaunchTime = lastLaunchTime
    }
    /**
     * Each flag lives only in memory and starts false in every new process.
     */
    private var sentUseEvent = false

    private var sentSiestaEvent = false
    private var sentRestEvent = false
    private var sentSleepEvent = false
    private var sentGetupEvent = false
    private var sentLogoutEvent = false
    private var sentLoginEvent = false
    private var sentDownloadEvent = false
    private var sentLoginSetting = false


    /**
     * 上报防沉迷三档位（100/300/unlimited）
     */
    private fun reportSettingState() {
        // The tier is read from a shared field on TrafficProtectionFragment, not passed in.
        val settingState = TrafficProtectionFragment.settingState
        if (settingState != lastSettingState) {
            lastSettingState = settingState
            // Only 0 and 2 have their own labels; 1 and every other value are reported as "300".
            val label = when (settingState) {
                0 -> "100"
                2 -> "unlimited"
                else -> "300"
            }
            UmengAnalytics.get().sendEvent("dd7be4033ae3427488e7f0509a81fb73", label, true)
        }
    }

    /**
     * 重置事件
     */
    fun resetSentFlags() {
        getAgeLabel()

        if (sentSiestaEvent) sentSiestaEvent = false
        if (sentUseEvent) sentUseEvent = false
        if (sentAgeEvent) sentAgeEvent = false
        if (sentGetupEvent) sentGetupEvent = false
        if (sentLogoutEvent) sentLogoutEvent = false
        if (sentDownloadEvent) sentDownloadEvent = false
        if (sentRestEvent) sentRestEvent = false
        if (sentSleepEvent) sentSleepEvent = false



        // Login-related flags are cleared only while logged in, so after logout they keep their
        // value until a reset happens while logged in again.
        if (LoginManager.isLogin()) {
            if (sentLoginSetting) sentLoginSetting = false
            if (sentLoginEvent) sentLoginEvent = false
        }

        if (sentTipEvent) sentTipEvent = false

        // 防沉迷档位有变化时上报
        reportSettingState()
    }

    fun syncSettingState() {
        // Updates the baseline without sending an event, so the current tier is not reported by
        // the next resetSentFlags.
        lastSettingState = TrafficProtectionFragment.settingState
    }

    fun getSentAgeEvent(): Boolean {
        return sentAgeEvent
    }

    fun getSentTipEvent(): Boolean {
        return sentTipEvent
    }

    fun getSentLoginSetting(): Boolean {
        return sentLoginSetting
    }

    fun setSentLoginSetting(sentLoginSettingEvent: Boolean) {
        this.sentLoginSetting = sentLoginSettingEvent
    }
}
