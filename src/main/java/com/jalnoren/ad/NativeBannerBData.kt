/*
 * Tracks the load state of one native banner slot built from an ad config. Callers move the state
 * with startLoad, loadSuccess, loadFail and draw, and read it back with isLoading and isLoaded.
 * loadSuccess also keeps the response and builds a MaterialInfoBean from it. tag joins a short
 * advertiser label with the position string.
 */
package com.jalnoren.ad

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil

/**
 *原生banner里面的层级对象数据
 **/
class NativeBannerBData(val adConfigItemBean: AdConfigItemBean, positionStr: String) {

    companion object{
        //初始化
        private const val STATUS_NONE = 0
        //加载中
        private const val STATUS_LOADING = 1
        //加载失败
        private const val STATUS_FAIL = 2
        //加载成功
        private const val STATUS_LOADED = 3
        //渲染成功
        private const val STATUS_DRAWN = 4
    }

    var materialInfoBean: MaterialInfoBean? = null
    var nativeAdResponse: NativeAdResponse? = null
    /**
     * Holds one of the STATUS_ constants; the setters don't check the current state, so calls in
     * any order are accepted.
     */
    var state = STATUS_NONE
    val tag : String

    init {
        // advertiserType "15" with position "1" gives "TT_1"; a type not listed gives "Other_1".
        tag = "${getAdvertiserStr(adConfigItemBean.advertiserType)}_${positionStr}"
    }

    private fun getAdvertiserStr(type: String): String {
        //百度广告 2
        //广点通 13
        //穿山甲 15
        //TopOn 24
        //快手 32
        return when (type) {
            "2" -> "Baidu"
            "13" -> "GDT"
            "15" -> "TT"
            "24" -> "Topon"
            "32" -> "KS"
            else -> "Other"
        }
    }

    /**
     * 初始化材料数据
     * @param response NativeAdResponse
     * @return MaterialInfoBean
     */
    private fun initMaterialInfo(response: NativeAdResponse?): MaterialInfoBean {
        BBLogUtil.d("initMaterialInfo")
        // Every field is read with ?., so a null response yields null fields; the last argument is
        // always "17".
        return MaterialInfoBean(
            response?.title,
            response?.desc,
            response?.iconUrl,
            response?.imageUrl,
            BusinessAdUtil.getCnStrWithAdvertiser(response?.adType),
            response?.appId,
            response?.unitId,
            "17"
        )
    }

    fun loadSuccess(response: NativeAdResponse){
        nativeAdResponse = response
        state = STATUS_LOADED
        materialInfoBean = initMaterialInfo(response)
    }

    fun isLoading(): Boolean{
        return state == STATUS_LOADING
    }

    fun loadFail(){
        state = STATUS_FAIL
    }

    fun isLoaded() : Boolean {
        return state == STATUS_LOADED
    }
    fun startLoad(){
        state = STATUS_LOADING
    }

    /**
     * After draw, isLoaded returns false because the state is no longer STATUS_LOADED.
     */
    fun draw(){
        state = STATUS_DRAWN
    }
}
