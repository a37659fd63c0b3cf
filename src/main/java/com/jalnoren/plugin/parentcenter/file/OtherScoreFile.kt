/*
 * Stores usage records of other apps as a JSON list under DATA_OTHERSCORE and also caches that
 * list in otherScores. loadOtherScores refreshes the cache from storage, setOtherScores changes
 * only the cache, and saveOtherScores updates both. addOtherScore loads first only while the cache
 * is null, then appends and saves.
 */
package com.jalnoren.plugin.parentcenter.file

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.bean.OtherScoreBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * <pre>
 *     desc   : OtherScore文件操作类
 * </pre>
 */
object OtherScoreFile : BaseFile("os.b") {
    val instance: OtherScoreFile get() = this

    // 其他app数据
    private var otherScores: MutableList<OtherScoreBean>? = null

    /**
     * 获取OtherScores
     */
    fun getOtherScores(): MutableList<OtherScoreBean>? {
        // Returns null until the cache has been loaded or set.
        return otherScores
    }

    /**
     * 保存其他游戏数据
     */
    fun saveOtherScores(otherScores: MutableList<OtherScoreBean>?) {
        OtherScoreFile.otherScores = otherScores
        val results = if (otherScores != null) {
            Gson().toJson(otherScores)
        } else {
            ""
        }
        setValue(
            "DATA_OTHERSCORE", results
        )
    }

    /**
     * 读取其他游戏数据
     */
    fun loadOtherScores(): MutableList<OtherScoreBean> {
        if (!App.get().isOneRunBabyApp) {
            init()
        }
        val scoreType = object : TypeToken<MutableList<OtherScoreBean>>() {}.type
        // Read from this object's own file (os.b), where saveOtherScores writes it.
        val json = getValue(
            "DATA_OTHERSCORE", ""
        )
        otherScores = if (!TextUtils.isEmpty(json)) Gson().fromJson<MutableList<OtherScoreBean>>(
            json, scoreType
        ) else null
        if (otherScores == null) {
            otherScores = mutableListOf()
        } else {
            //限制记录的条数，超过300条时只保留最后200条
            if (otherScores!!.size > 300) {
                // For example, 350 records keep indices 150 to 349. The cache holds this shorter
                // list, which reaches storage on the next save.
                otherScores = otherScores!!.subList(otherScores!!.size - 200, otherScores!!.size)
            }
        }
        return otherScores!!
    }

    /**
     * 设置OtherScores
     */
    fun setOtherScores(otherScores: MutableList<OtherScoreBean>?) {
        OtherScoreFile.otherScores = otherScores
    }

    /**
     * 添加其他游戏数据
     */
    fun addOtherScore(appName: String, time: Long) {
        // A non-null cache set through setOtherScores is not reloaded here, so the next save
        // writes that list over whatever is stored.
        if (otherScores == null) {
            loadOtherScores()
        }
        val otherScoreBean = OtherScoreBean().apply {
            updateTime = System.currentTimeMillis()
            packName = appName
            this.time = time
        }
        otherScores!!.add(otherScoreBean)
        saveOtherScores(otherScores)
    }
}
