/*
 * saveBabyInfo writes through SpUtil and Gson, and getBabyInfo reads the bean back the same way.
 */
package com.jalnoren.plugin.parentcenter.common

import com.google.gson.Gson
import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.utils.SpUtil
import java.util.Calendar

/**
 * Keeps the baby info the parent entered: the whole bean (JSON) and the birth year under
 * "PCData_Age", which UserUtil.getAge reads.
 */
object BabyInfoRepository {
    const val KEY_BABY_INFO = "PCData_BabyInfo"

    fun saveBabyInfo(baby: BabyInfoBean) {
        SpUtil.putString(KEY_BABY_INFO, Gson().toJson(baby))
        // birthday is in seconds, so it is multiplied by 1000. A zero birthday skips the year,
        // leaving any year stored earlier in place.
        if (baby.birthday != 0L) {
            val calendar = Calendar.getInstance().apply { timeInMillis = baby.birthday * 1000 }
            SpUtil.putInt("PCData_Age", calendar.get(Calendar.YEAR))
        }
    }

    fun getBabyInfo(): BabyInfoBean {
        // An empty stored string makes Gson return null, so a new BabyInfoBean is returned
        // instead.
        return Gson().fromJson(SpUtil.getString(KEY_BABY_INFO, ""), BabyInfoBean::class.java) ?: BabyInfoBean()
    }
}
