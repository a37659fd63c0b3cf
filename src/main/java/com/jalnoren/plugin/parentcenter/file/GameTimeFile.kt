/*
 * Persists play sessions and per-app course info as Gson JSON strings through the inherited
 * getValue/setValue, under DATA_GAMETIMES and DATA_APP_COURSE_INFO. One GameTime is held in memory
 * as the current session. updateGameTime creates that session when needed, stamps a start or end
 * time on it, and writes it into the stored map keyed by its startTime. Each change reads the
 * whole stored map, edits it, and serializes it again.
 */
package com.jalnoren.plugin.parentcenter.file

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.bean.AppCourseInfoBean
import com.jalnoren.plugin.parentcenter.bean.GameTime
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * <pre>
 *     desc   : 游戏时间文件操作类
 * </pre>
 */
object GameTimeFile : BaseFile("gt.b") {
    val instance: GameTimeFile get() = this

    val startType = 0

    var endType = 1

    // 当前游戏时间数据
    private var currentGameTime: GameTime? = null

    /**
     * 获取所有课程信息
     */
    fun getAppCourseInfos(): MutableMap<String, AppCourseInfoBean> {
        // An empty stored string yields an empty map, and so does JSON that Gson parses to null,
        // so callers can add to the result at once.
        val mutableMapType = object : TypeToken<MutableMap<String, AppCourseInfoBean>>() {}.type
        val json = getValue(
            "DATA_APP_COURSE_INFO", ""
        )
        val results = if (!TextUtils.isEmpty(json))
            Gson().fromJson<MutableMap<String, AppCourseInfoBean>>(json, mutableMapType) else null
        return results ?: mutableMapOf()
    }

    /**
     * 创建游戏时间
     */
    fun createGameTime() {
        //记录游戏数据
        BBLogUtil.d("pc", "创建游戏时长")
        val newStartTime = System.currentTimeMillis()
        currentGameTime = GameTime()
        currentGameTime?.apply {
            startTime = newStartTime
            appKey = App.get().packageName
            appName = ApkUtil.getAppName()
            // Age comes from the APP_AGE metadata entry, falling back to 0, and is kept as a
            // string: 6 becomes "6".
            age = App.get().METADATA.getInt("APP_AGE", 0).toString()
        }
    }

    /**
     * 设置当前的游戏对象
     */
    fun setGameTime(gameTime: GameTime?) {
        currentGameTime = gameTime
    }

    /**
     * 获取当前的游戏对象
     */
    fun getGameTime(): GameTime? {
        return currentGameTime
    }

    /**
     * 获取游戏时间
     */
    fun getGameTimes(): MutableMap<Long, GameTime> {
        // The inherited init() runs before the read only when App reports isOneRunBabyApp as
        // false.
        if (!App.get().isOneRunBabyApp) {
            //不是单开
            init()
        }
        val timesType = object : TypeToken<MutableMap<Long, GameTime>>() {}.type
        val json = getValue(
            "DATA_GAMETIMES", ""
        )
        val results = if (!TextUtils.isEmpty(json)) Gson().fromJson<MutableMap<Long, GameTime>>(
            json, timesType
        ) else null
        return results ?: mutableMapOf()
    }

    /**
     * 保存游戏时间
     */
    fun saveGameTimes(map: MutableMap<Long, GameTime>?) {
        // A null map is stored as an empty string, which getGameTimes reads back as an empty map.
        val results = if (map != null) {
            Gson().toJson(map)
        } else {
            ""
        }
        setValue(
            "DATA_GAMETIMES", results
        )
    }

    /**
     * 更新游戏数据
     */
    fun updateGameTime(type: Int) {
        val gameTimeMaps = getGameTimes()
        if (null == currentGameTime) {
            createGameTime()
        }
        if (type == startType) {
            currentGameTime!!.addStartTime(System.currentTimeMillis())
        } else if (type == endType) {
            currentGameTime!!.addEndTime(System.currentTimeMillis())
        }
        // Entries are keyed by the session's startTime, so repeated updates for one session
        // overwrite a single entry as long as startTime stays the same. A type other than
        // startType or endType still rewrites the entry without adding a time.
        gameTimeMaps[currentGameTime!!.startTime] = currentGameTime!!
        saveGameTimes(gameTimeMaps)
    }

    /**
     * 删除指定的游戏数据
     */
    fun removeGameTimes(subTimes: List<Long>) {
        // An empty list returns before any read or write, and keys missing from the stored map are
        // simply skipped by remove.
        if (subTimes.isEmpty()) {
            return
        }
        val gameTimeMaps = getGameTimes()
        for (gameTime in subTimes) {
            gameTimeMaps.remove(gameTime)
        }
        saveGameTimes(gameTimeMaps)
    }

    /**
     * 获取课程信息
     */
    fun getAppCourseInfo(appKey: String): AppCourseInfoBean? {
        val maps = getAppCourseInfos()
        return maps[appKey]
    }

    /**
     * 保存课程信息
     */
    fun saveAppCourseInfo(appCourseInfoBean: AppCourseInfoBean?) {
        if (appCourseInfoBean == null) {
            return
        }
        val maps = getAppCourseInfos()
        // A bean whose app_key is already stored replaces the old bean.
        maps[appCourseInfoBean.app_key] = appCourseInfoBean
        setValue(
            "DATA_APP_COURSE_INFO", Gson().toJson(maps)
        )
    }
}
