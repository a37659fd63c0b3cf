/*
 * Holds one ADMediaBean for the insert ad and loads it at most once from BBAdSystemPao. initData
 * accepts either a JSON object or a JSON array and keeps the first element.
 */
package com.jalnoren.plugin.welcomeinsert.core

import android.text.TextUtils
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Description：负责启动插屏商业广告数据处理及访问入口
 */
internal class WelcomeInsertDataHandle {

    // 插入的商业广告数据
    private var adMediaBean: ADMediaBean? = null

    fun getAdMediaBean(): ADMediaBean? {
        return adMediaBean
    }

    fun setAdMediaBean(adMediaBean: ADMediaBean?) {
        this.adMediaBean = adMediaBean
    }

    /**
     * 是否存在商业广告数据
     */
    fun hasAdMediaBean(): Boolean {
        return adMediaBean != null
    }

    /**
     * 从数据中心获取商业广告数据
     */
    fun initData() {
        // Existing data is kept, so BBAdSystemPao is not asked again until setAdMediaBean(null).
        if (adMediaBean != null) {
            return
        }
        val json = BBAdSystemPao.getADData("28")
        BBLogUtil.d("WelcomeInsert_TAG", json)
        if (!TextUtils.isEmpty(json)) {
            // 单个对象时包装成数组再解析
            val tmpJson = if (json.startsWith("{")) "[$json]" else json
            val list = Gson().fromJson<List<ADMediaBean>>(
                tmpJson,
                object : TypeToken<List<ADMediaBean>>() {}.type
            ) ?: return
            // An empty array leaves adMediaBean null, and any elements after the first are
            // ignored.
            if (list.isNotEmpty()) {
                adMediaBean = list[0]
            }
        }
    }
}
