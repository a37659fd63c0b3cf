/*
 * Shows a Baidu native interstitial ad. show stores the ad response, config item and callback in
 * this object's fields, then starts NativeInterstitialActivity as a new task. createView inflates
 * the ad layout into a given root, fills in the image and title, and reports exposure and clicks
 * to the callback.
 */
package com.jalnoren.plugin.bdad.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.bdad.R
import com.jalnoren.plugin.bdad.activity.NativeInterstitialActivity
import com.jalnoren.utils.UIUtil
import com.baidu.mobads.sdk.api.NativeResponse
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * Describe:百度原生插屏view
 */
object NativeInterstitialView {

    /**
     * These fields are shared singleton state, and each show call overwrites the previous values.
     */
    var nativeResponse: NativeResponse? = null
    var itemBean: AdConfigItemBean? = null
    var callback: IInterstitialCallback? = null


    fun createView(nativeResponse: NativeResponse, rootView: ViewGroup, callback: IInterstitialCallback) {
        val view = View.inflate(App.get(), R.layout.plugin_baidumobads_layout_native_interstitial, null)
        val iv_ad = view.findViewById<ImageView>(R.id.iv_ad)
        // The image is loaded only when the URL is non-empty; otherwise the ImageView keeps its
        // layout default.
        if (!TextUtils.isEmpty(nativeResponse.imageUrl)) {
            ImageLoaderManager.getInstance().loadImage(iv_ad, nativeResponse.imageUrl)
        }
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        tv_title.text = nativeResponse.title
        LayoutUtil.adapterView4RL(tv_title, 0.0f, 70.0f)
        LayoutUtil.adapterTextSize(tv_title, 34)
        // -1 is MATCH_PARENT, so the ad view fills the root in both directions.
        rootView.addView(view, -1, -1)

        // Only exposure is reported here and the SDK click callbacks are empty; clicks are
        // reported by the root listener below.
        nativeResponse.registerViewForInteraction(rootView, object : NativeResponse.AdInteractionListener {

            override fun onAdClick() {}

            override fun onAdUnionClick() {}

            override fun onADStatusChanged() {}

            override fun onADExposed() {
                // Posting to the UI thread makes the show callback run on the main thread.
                UIUtil.runOnUiThread(Runnable {
                    callback.sendShowCb("Baidu_Interstitial_Native", "")
                })
            }

            override fun onADExposureFailed(errorCode: Int) {

            }

        })

        rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Every tap on the root forwards the click to the SDK and then reports it once.
                nativeResponse.handleClick(rootView, true)
                //发送点击统计数据
                callback.sendClickCb("Baidu_Interstitial_Native", "")
            }
        })
    }


    /**
     * 显示插屏
     * @param data 显示的数据
     * @param itemBean 配置文件
     */
    fun show(data: NativeResponse, itemBean: AdConfigItemBean, callback: IInterstitialCallback) {
        nativeResponse = data
        NativeInterstitialView.itemBean= itemBean
        NativeInterstitialView.callback= callback
        val mIntent = Intent(App.get(), NativeInterstitialActivity::class.java)
        // The intent is built on the application context, which needs NEW_TASK to start an
        // activity.
        mIntent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
        UIUtil.startActivityForResult(mIntent)
    }

}
