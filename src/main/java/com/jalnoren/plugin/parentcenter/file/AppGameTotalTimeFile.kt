/*
 * Keeps each game's total play time, keyed by package name, and stores the whole table as one JSON
 * string. startTiming stamps the start. saveGameTime adds the elapsed seconds to the bean, reloads
 * the stored table, puts the bean back under the current package and writes the table. A startTime
 * of 0 means no session is running.
 */
package com.jalnoren.plugin.parentcenter.file

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.bean.AppGameTotalTimeBean
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 描述：盒子内单个游戏的累计游戏时长存储表
 */
internal object AppGameTotalTimeFile : BaseFile("gtt.b") {
    val instance: AppGameTotalTimeFile get() = this

    /**
     * 游戏启动时记录的时间
     */
    var startTime: Long = 0

    /**
     * 当前累计游戏时长表
     */
    private var gameTotalTimeMap: MutableMap<String, AppGameTotalTimeBean>? = null

    /**
     * 调试模式下游戏时长的倍数
     */
    var timeMultiplier: Int = 10

    /**
     * Replaces the cached table with the stored one. An empty stored value gives null, and the
     * type token keeps the map's generic types for Gson.
     */
    fun initGameTotalTime(): MutableMap<String, AppGameTotalTimeBean>? {
        BBLogUtil.e("initGameTotalTime")
        val type = object : TypeToken<MutableMap<String, AppGameTotalTimeBean>>() {}.type
        val json = getValue("DATA_TOTAL_GAMETIMES", "")
        val gameTotalTimeMutableMap =
            if (!TextUtils.isEmpty(json)) Gson().fromJson<MutableMap<String, AppGameTotalTimeBean>>(
                json,
                type
            ) else
                null
        gameTotalTimeMap = gameTotalTimeMutableMap
        return gameTotalTimeMutableMap
    }

    var gameTotalTime: MutableMap<String, AppGameTotalTimeBean>?
        get() = gameTotalTimeMap
        set(value) {
            gameTotalTimeMap = value
        }

    fun saveGameTotalTime(map: Map<String, AppGameTotalTimeBean>?) {
        val json = if (map != null) Gson().toJson(map) else ""
        setValue("DATA_TOTAL_GAMETIMES", json)
    }

    fun getGameTotalTime(packName: String): AppGameTotalTimeBean? {
        // Falls back to an empty map so the lookup below cannot hit null. An unknown package still
        // returns null.
        if (gameTotalTimeMap == null) {
            gameTotalTimeMap = initGameTotalTime()
            if (gameTotalTimeMap == null) {
                gameTotalTimeMap = LinkedHashMap()
            }
        }
        return gameTotalTimeMap!![packName]
    }

    fun startTiming() {
        startTime = System.currentTimeMillis()
    }

    fun saveGameTime() {
        if (startTime == 0L) {
            return
        }
        var endTime = System.currentTimeMillis()
        // Whole seconds, truncated: a start of 10000 and an end of 75500 give 65. In debug mode,
        // with a multiplier of 10, that becomes 650.
        var gameTime = (endTime - startTime) / 1000
        if (App.get().debug) {
            gameTime *= timeMultiplier.toLong()
        }
        val packName = App.get().packName
        var bean = getGameTotalTime(packName)
        if (bean == null) {
            bean = AppGameTotalTimeBean()
            bean.setPackageName(App.get().packName)
        }
        bean.setGameTime(bean.getGameTime() + gameTime)
        // 重新读取文件后再合并当前游戏的时长
        init()
        // The bean built above survives the reload, so the stored totals of other packages win and
        // only this package's entry gets the new sum.
        initGameTotalTime()
        if (gameTotalTimeMap == null) {
            gameTotalTimeMap = LinkedHashMap()
        }
        gameTotalTimeMap!![App.get().packName] = bean
        saveGameTotalTime(gameTotalTimeMap)
        // Resetting makes the guard above skip later calls until startTiming runs again, so one
        // session is never added twice.
        startTime = 0
    }
}
