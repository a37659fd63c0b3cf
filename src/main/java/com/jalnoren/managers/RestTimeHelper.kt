/*
 * Reads and writes the parent center's time settings through PCKeyChainUtils, all as strings. Each
 * getter falls back along a chain. A weekday or weekend value falls back to the daily value, which
 * falls back to a DEFAULT_ key and then to a built-in constant. So an unset key reads as the
 * nearest value that is set, even before initDefaultRestTime has filled the keys.
 */
package com.jalnoren.managers

import com.jalnoren.utils.PCKeyChainUtils

/**
 * The parent center's use and rest times (minutes) and the night window (HH:mm), kept in the
 * shared key chain.
 */
object RestTimeHelper {
    fun getKeyChain(key: String, def: String): String = PCKeyChainUtils.getValues(key, def)

    fun setKeyChain(key: String, value: String) = PCKeyChainUtils.setKeyData(key, value)

    /** "0": the same limits every day; else weekdays and weekends differ. */
    fun isTSDaily(): Boolean = getKeyChain("PC_TimeSetting", "0") == "0"

    /**
     * With nothing stored and no DEFAULT_USE_TIME_KEY, the result is "20". If DEFAULT_USE_TIME_KEY
     * is "30", the result is "30".
     */
    fun getDailyUseTime(): String = getKeyChain("PC_Daily_UseTime", getKeyChain("DEFAULT_USE_TIME_KEY", "20"))

    fun getDailyRestTime(): String = getKeyChain("PC_Daily_RestTime", getKeyChain("DEFAULT_REST_TIME_KEY", "5"))

    /**
     * Kotlin evaluates the fallback argument first, so the whole daily chain is read even when a
     * weekday value exists.
     */
    fun getWeekdayUseTime(): String = getKeyChain("PC_PR_Weekday_UseTime", getDailyUseTime())

    fun getWeekdayRestTime(): String = getKeyChain("PC_PR_Weekday_RestTime", getDailyRestTime())

    fun getWeekendUseTime(): String = getKeyChain("PC_PR_Weekend_UseTime", getDailyUseTime())

    fun getWeekendRestTime(): String = getKeyChain("PC_PR_Weekend_RestTime", getDailyRestTime())

    /**
     * Times are HH:mm strings; nothing here checks their format.
     */
    fun getSleepTime(): String = getKeyChain("PC_SleepTime", getKeyChain("DEFAULT_SLEEPTIME_KEY", "22:00"))

    fun getWakeUpTime(): String = getKeyChain("PC_WakeTime", getKeyChain("DEFAULT_WAKETIME_KEY", "08:00"))

    fun setSleepTime(time: String) = setKeyChain("PC_SleepTime", time)

    fun setWakeUpTime(time: String) = setKeyChain("PC_WakeTime", time)

    /**
     * Fills each parent-center time that is still empty (daily, weekday and weekend use and rest;
     * wake and sleep) from the default keys (parentcenter, for ParentsTimeDataManager).
     */
    fun initDefaultRestTime() {
        // The defaults are read once and reused for all six minute keys.
        val use = getKeyChain("DEFAULT_USE_TIME_KEY", "20")
        val rest = getKeyChain("DEFAULT_REST_TIME_KEY", "5")
        // Only keys that read as empty are written, so values a parent already set survive. For
        // example, a stored PC_Daily_UseTime of "40" stays, while an unset PC_PR_Weekend_UseTime
        // gets the default use time.
        mapOf(
            "PC_Daily_UseTime" to use, "PC_Daily_RestTime" to rest,
            "PC_PR_Weekday_UseTime" to use, "PC_PR_Weekday_RestTime" to rest,
            "PC_PR_Weekend_UseTime" to use, "PC_PR_Weekend_RestTime" to rest,
            "PC_WakeTime" to getKeyChain("DEFAULT_WAKETIME_KEY", "08:00"),
            "PC_SleepTime" to getKeyChain("DEFAULT_SLEEPTIME_KEY", "22:00")
        ).forEach { (key, value) -> if (getKeyChain(key, "").isEmpty()) setKeyChain(key, value) }
    }

    // account plugin: the server's copy of these settings is applied on login and read back
    // before an upload (AccountSdkManager); keys as the timer and parent center read them
    fun getTimeSetting(): String = getKeyChain("PC_TimeSetting", "0")

    /**
     * Stored as given; isTSDaily treats only "0" as daily.
     */
    fun setTimeSetting(value: String) = setKeyChain("PC_TimeSetting", value)

    /**
     * Null is stored as "", which initDefaultRestTime treats as unset and refills with the
     * default.
     */
    fun setDailyUseTime(value: String?) = setKeyChain("PC_Daily_UseTime", value ?: "")

    fun setDailyRestTime(value: String?) = setKeyChain("PC_Daily_RestTime", value ?: "")

    fun setWeekdayUseTime(value: String?) = setKeyChain("PC_PR_Weekday_UseTime", value ?: "")

    fun setWeekdayRestTime(value: String?) = setKeyChain("PC_PR_Weekday_RestTime", value ?: "")

    fun setWeekendUseTime(value: String?) = setKeyChain("PC_PR_Weekend_UseTime", value ?: "")

    fun setWeekendRestTime(value: String?) = setKeyChain("PC_PR_Weekend_RestTime", value ?: "")

    /**
     * The tip times have built-in defaults only; they have no DEFAULT_ key and no part in
     * initDefaultRestTime.
     */
    fun getBrushTeethTime(): String = getKeyChain("PC_BrushTip", "08:30")

    fun setBrushTeethTime(time: String) = setKeyChain("PC_BrushTip", time)

    fun getHaveMealTime(): String = getKeyChain("PC_EatTip", "18:00")

    fun setHaveMealTime(time: String) = setKeyChain("PC_EatTip", time)

    fun getLunchBreakTime(): String = getKeyChain("PC_NoonTip", "13:00")

    fun setLunchBreakTime(time: String) = setKeyChain("PC_NoonTip", time)
}
