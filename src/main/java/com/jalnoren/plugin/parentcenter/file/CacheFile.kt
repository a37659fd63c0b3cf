/*
 * Caches four data sets, each as a JSON string under its own key: the quantitative table, the
 * activity banner, the use log and the weekly report. Every setter writes a null value as an empty
 * string. Every getter turns an empty string back into null, so a cleared entry reads the same as
 * one never written. A new Gson instance is made on each call, and nothing is held in memory
 * between calls.
 */
package com.jalnoren.plugin.parentcenter.file

import android.text.TextUtils
import com.jalnoren.plugin.parentcenter.bean.ActivityBannerBean
import com.jalnoren.plugin.parentcenter.bean.QuantitativeTableBean
import com.jalnoren.plugin.parentcenter.bean.UseLogRecordBean
import com.jalnoren.plugin.parentcenter.bean.WeeklyReportBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 描述：盒子内的缓存数据
 */
internal object CacheFile : BaseFile("cf.b") {
    val instance: CacheFile get() = this

    /**
     * 获取量化表数据
     */
    fun getQuantitativeTableData(): List<QuantitativeTableBean>? {
        // The type token keeps the element type through erasure, so Gson builds
        // QuantitativeTableBean objects rather than plain maps.
        val type = object : TypeToken<List<QuantitativeTableBean>>() {}.type
        val json = getValue("DATA_QUANTITATIVETABLE", "")
        return if (!TextUtils.isEmpty(json)) {
            Gson().fromJson<List<QuantitativeTableBean>>(json, type)
        } else {
            null
        }
    }

    fun setQuantitativeTable (list: List<QuantitativeTableBean>?) {
        val json = if (list != null) Gson().toJson(list) else ""
        setValue("DATA_QUANTITATIVETABLE", json)
    }

    /**
     * 获取盒子活动横幅
     */
    fun getActivityBanner(): ActivityBannerBean? {
        val json = getValue("DATA_ACTIVITYBANNER", "")
        return if (!TextUtils.isEmpty(json)) {
            // A single bean needs no type token, because its class is enough for Gson.
            Gson().fromJson(json, ActivityBannerBean::class.java)
        } else {
            null
        }
    }

    fun setActivityBanner (bean: ActivityBannerBean?) {
        val json = if (bean != null) Gson().toJson(bean) else ""
        setValue("DATA_ACTIVITYBANNER", json)
    }

    /**
     * 获取使用记录
     */
    fun getUseLogData(): List<UseLogRecordBean>? {
        val json = getValue("DATA_USELOG", "")
        val type = object : TypeToken<List<UseLogRecordBean>>() {}.type
        return if (!TextUtils.isEmpty(json)) Gson().fromJson<List<UseLogRecordBean>>(json, type) else null
    }

    fun setUseLogs(list: List<UseLogRecordBean>?) {
        var result = false
        // Unlike the other setters, an empty list is also stored as an empty string, so
        // getUseLogData then returns null instead of an empty list.
        if (list != null && !list.isEmpty()) {
            result = true
        }
        val json = if (result) Gson().toJson(list) else ""
        setValue("DATA_USELOG", json)
    }

    /**
     * 获取周报数据
     */
    fun getWeeklyReport(): WeeklyReportBean? {
        val json = getValue("DATA_WEEKLYREPORT_V1", "")
        return if (!TextUtils.isEmpty(json)) {
            Gson().fromJson(json, WeeklyReportBean::class.java)
        } else {
            null
        }
    }

    fun setWeeklyReport(bean: WeeklyReportBean?) {
        val json = if (bean != null) Gson().toJson(bean) else ""
        setValue("DATA_WEEKLYREPORT_V1", json)
    }

}
