/*
 * Builds the B2 native banner view, using the ad's own view or a local inflated layout. It fills a
 * title and a description line, putting the shorter non-empty text on the title line. It then
 * shows or hides the ad tip image based on the advertiser type in tempAdConfig.
 */
package com.jalnoren.plugin.bannermanager.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.base.BaseBannerBView
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.R

/**
 * Describe:原生广告Banner B2展示样式
 */
class NativeBannerB2View @JvmOverloads constructor(
    private val mContext: Context, private val mAttrs: AttributeSet? = null,private val mDefStyleAttr:Int=0
) :
    BaseBannerBView(mContext, mAttrs, mDefStyleAttr) {

    /**
     * 根据原生广告信息，显示广告内容
     */
    override fun drawView(response: NativeAdResponse, config: AdConfigItemBean): ViewGroup {
        val adView: ViewGroup?
        //自渲染
        if (response.isRenderByAd) {
            adView = response.adView
        } else {
            adView = View.inflate(
                context,
                R.layout.plugin_banner_manager_layout_native_b2,
                null
            ) as ViewGroup
        }
        val tvTitle = adView!!.findViewById<TextView>(R.id.tv_title)
        val tvDes = adView.findViewById<TextView>(R.id.tv_des)
        // The shorter text goes on top. For example, with title "Download now and collect daily
        // rewards" and desc "Free puzzle game", the title line shows "Free puzzle game". An empty
        // desc always keeps the original order.
        if (!TextUtils.isEmpty(response.desc) && (TextUtils.isEmpty(response.title) ||
                    response.desc.length < response.title.length)
        ) {
            tvTitle.text = response.desc
            tvDes.text = response.title
        } else {
            tvTitle.text = response.title
            tvDes.text = response.desc
        }

        // Tip visibility comes from tempAdConfig in the base class, not from the config argument.
        val adconfig: AdConfigItemBean? = tempAdConfig
        val ivAdTip: ImageView = adView.findViewById<ImageView>(R.id.iv_ad_tip)
        // Advertiser type "13" hides the tip image; a null config or any other type shows it.
        if (adconfig != null && adconfig.advertiserType == "13") {
            ivAdTip.visibility = GONE
        } else {
            ivAdTip.visibility = View.VISIBLE
        }
        return adView
    }

    /**
     * 获常量字符串
     */
    override val positionStr: String
        get() = "BannerB2"

}
