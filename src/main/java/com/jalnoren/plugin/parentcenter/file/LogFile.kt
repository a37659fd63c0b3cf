/*
 * Keeps a learning log as one JSON list under DATA_LEARNINGLOG. getLogs reads, repairs and trims
 * it, and addLog appends a timestamped LogBean and writes the whole list back.
 */
package com.jalnoren.plugin.parentcenter.file

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.bean.LogBean
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * <pre>
 *     desc   : 日志文件操作类
 * </pre>
 */
object LogFile : BaseFile("log.b") {
    val instance: LogFile get() = this

    /**
     * 日志类型：开始
     */
    val startType = 0

    /**
     * 日志类型：结束
     */
    var endType = 1

    /**
     * 日志类型：记录
     */
    var logType = 2

    /**
     * 将日志信息写入data
     */
    fun saveLogs(logs: List<LogBean>?) {
        // A null list is stored as an empty string, which getLogs reads back as an empty list.
        val results = if (logs != null) {
            Gson().toJson(logs)
        } else {
            ""
        }
        setValue(
            "DATA_LEARNINGLOG", results
        )
    }

    /**
     * 读取log信息
     */
    fun getLogs(): MutableList<LogBean> {
        BBLogUtil.d("isOneRunBabyApp" + App.get().isOneRunBabyApp)
        if (!App.get().isOneRunBabyApp) {
            init()
        }
        val logType = object : TypeToken<MutableList<LogBean>>() {}.type
        val json = getValue(
            "DATA_LEARNINGLOG", ""
        )
        var results: MutableList<LogBean>? = null
        if (!TextUtils.isEmpty(json)) {
            // Unparsable JSON clears the stored value, so this call returns an empty list and the
            // next save starts fresh.
            try {
                results = Gson().fromJson<MutableList<LogBean>>(json, logType)
            } catch (e: Exception) {
                //解析出错，清空对应的数据
                setValue(
                    "DATA_LEARNINGLOG", ""
                )
            }
        }
        if (results == null) {
            //没有日志
            results = mutableListOf()
        } else {
            //限制记录的条数，超过500条时只保留最后400条
            if (results.size > 500) {
                // Trimming changes only the returned list, and storage shrinks on the next
                // saveLogs. Through addLog the stored size stays at most 501: 501 entries load as
                // 400, and one append saves 401.
                results = results.subList(results.size - 400, results.size)
            }
        }
        return results
    }

    /**
     * 增加日志
     *
     * @param type 日志类型
     */
    fun addLog(type: Int, msg: String) {
        val logs = getLogs()
        val logBean = LogBean(
            type, System.currentTimeMillis(), msg
        )
        logs.add(logBean)
        saveLogs(logs)
    }

}
