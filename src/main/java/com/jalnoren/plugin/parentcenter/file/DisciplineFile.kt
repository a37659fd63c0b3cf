/*
 * Persists the milestone map as a JSON string under one key. A null map is written as an empty
 * string, which getMilestones reads back as null.
 */
package com.jalnoren.plugin.parentcenter.file

import android.text.TextUtils
import com.jalnoren.plugin.parentcenter.bean.MilestoneBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 描述：规律对应的数据
 */
internal object DisciplineFile : BaseFile("dis.b") {
    val instance: DisciplineFile get() = this
    fun getMilestones(): MutableMap<String, MilestoneBean>? {
        // The type token keeps the map's key and value types, so Gson returns MilestoneBean
        // values.
        val type = object : TypeToken<MutableMap<String, MilestoneBean>>() {}.type
        val json = getValue("DATA_MILESTONE_V1", "")
        return if (!TextUtils.isEmpty(json)) {
            Gson().fromJson<MutableMap<String, MilestoneBean>>(json, type)
        } else {
            null
        }
    }

    fun setMilestones(data: Map<String, MilestoneBean>?) {
        val json = if (data != null) Gson().toJson(data) else  ""
        setValue("DATA_MILESTONE_V1", json)
    }
}
