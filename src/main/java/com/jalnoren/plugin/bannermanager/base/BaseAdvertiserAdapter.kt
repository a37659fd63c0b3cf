/*
 * Base class for an advertiser adapter that holds a proxy and a listener. Binding a listener is
 * what starts loading the ad, after a debug build may swap in a test ad unit id. Subclasses supply
 * the banner view and the show, load and release steps.
 */
package com.jalnoren.plugin.bannermanager.base

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.listeners.BBAdListener

abstract class BaseAdvertiserAdapter(val proxy: BaseAdvertiserProxy) {

    /**
     * 广告监听器
     */
    var listener: BBAdListener? = null

    /**
     * 绑定监听器
     */
    fun bindListener(listener: BBAdListener) {
        this.listener = listener
        //调试模式下替换广告位id
        if (App.get().debug) {
            val adUnitId = getAdUnitId()
            // An empty id from getAdUnitId leaves the configured id alone. A non-empty one
            // overwrites the proxy's shared config in place, so later loads through that proxy use
            // it.
            if (!TextUtils.isEmpty(adUnitId)) {
                proxy.adConfig.adUnitId = adUnitId
            }
        }
        //开始加载广告
        loadAd()
    }

    /**
     * 返回一个广告控件
     */
    abstract fun createBanner(): BaseAdvertiserBanner?

    /**
     * 展示广告
     */
    abstract fun showAd()

    /**
     * 开始加载广告
     */
    abstract fun loadAd()

    /**
     * 销毁
     */
    abstract fun release()

    /**
     * 调试时使用的广告位id，为空则不替换
     */
    open fun getAdUnitId(): String = ""

}
