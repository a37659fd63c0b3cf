/*
 * Shows one native feed ad as a banner row with an icon, a title, a description and an ad-tip
 * image. Construction inflates the layout hidden, binds the child views and then calls startLogic
 * from the base class. loadAd asks the SDK for one feed ad, and on success renderAd fills the
 * views, sizes the icon and the text, reveals the root view and registers it for clicks and
 * impressions. Each stage reports to the optional IBannerCallback, and renderAd shares the exposed
 * flag and materialInfo with its show listener so exposure is reported once per render.
 */
package com.jalnoren.plugin.toutiaoad.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.base.BaseBanner
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.toutiaoad.R
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.UIUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * @Description: 原生 Banner
 */
class NativeBannerView(
    context: Context,
    private val mTTAdNative: TTAdNative,
    private val appId: String,
    private val adUnitId: String,
    private val interval: Int,
    private val mLogoType: String,
    private val mCallback: IBannerCallback?
) : BaseBanner(context) {

    private val TAG: String = "TT_Banner_Native"

    private lateinit var rootView: ViewGroup

    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var adTipView: ImageView

    /**
     * Built on the first show of a rendered ad; click tracking sends through it only once it
     * exists.
     */
    private var materialInfo: MaterialInfoBean? = null

    /**
     * renderAd resets this to false and the first onAdShow sets it, so repeated show events for
     * one ad report exposure only once.
     */
    private var exposed = false

    init {
        rootView = inflate(App.get(), R.layout.plugin_toutiaoad_layout_native_banner, this) as ViewGroup
        // Stays hidden until renderAd has content, so no empty frame shows while the request is
        // pending or after it fails.
        rootView.visibility = INVISIBLE

        // findChildView searches rootView, so these lookups must run after the inflate above.
        iconView = findChildView(R.id.iv_icon)
        titleView = findChildView(R.id.tv_title)
        descView = findChildView(R.id.tv_des)
        adTipView = findChildView(R.id.iv_ad_tip)

        // Called last, after every lateinit view is bound.
        startLogic()
    }

    /**
     * 设置文本宽度，根据图标大小调整两个文本控件的宽度，避免遮挡，
     */
    private fun setTextWidth(wRes: Int) {
        // Both text views get the same width, converted from dp to px. Callers pass 190 when the
        // icon sits beside the text and 252 when the icon is gone.
        LayoutUtil.adapterView4RL(descView, (UIUtil.dip2Px(wRes)) * 1f, 0.0f)
        LayoutUtil.adapterView4RL(titleView, (UIUtil.dip2Px(wRes)) * 1f, 0.0f)
    }

    override fun loadAd() {
        super.loadAd()
        // The request is reported before the slot is built or sent.
        mCallback?.onRequest(TAG, null)
        //配置广告请求参数：由于广告位类型为feed流，设置期望个性化模板广告的大小
        val adSlot = AdSlot.Builder()
            .setCodeId(adUnitId)
            .setAdCount(1)
            .setExpressViewAcceptedSize(320f, 50f)
            .setImageAcceptedSize(UIUtil.dip2Px(320), UIUtil.dip2Px(50)).build()
        //加载广告
        mTTAdNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String) {
                BBLogUtil.d("TT_Banner_Native", "onError $code $message")
                // The SDK error becomes a message such as "ShowFail_20001_no fill" for code 20001
                // with message "no fill".
                loadAdFail("ShowFail_${code}_${message}")
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                BBLogUtil.d("TT_Banner_Native", "onFeedAdLoad ${ads?.size}")
                // A null or empty list counts as a failure with "NoAd". Otherwise only the first
                // ad is used, which matches the requested count of one.
                if (!ads.isNullOrEmpty()) {
                    // Success is marked before rendering, and onAdLoaded fires only after renderAd
                    // returns.
                    loadAdSuccess()
                    ads[0].let {
                        renderAd(it)
                        mCallback?.onAdLoaded(TAG)
                    }
                } else {
                    loadAdFail("NoAd")
                }
            }
        })
    }

    override fun loadAdFail(errorMsg: String?) {
        // The base class handles the failure first, then the callback receives the same message.
        super.loadAdFail(errorMsg)
        mCallback?.onError(TAG, errorMsg)
    }

    private fun renderAd(ad: TTFeedAd) {
        mCallback?.onCreate(TAG)
        titleView.text = ad.title
        titleView.visibility = View.VISIBLE

        descView.text = ad.description
        descView.visibility = View.VISIBLE

        val iconUrl = ad.icon.imageUrl
        // With a URL, the icon decodes asynchronously and the text width is set in the listener.
        // Without one, the width is set right away.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoaderManager.getInstance().loadBitmap(App.get(), iconUrl, object : BitmapLoaderListener {
                override fun onSuccess(result: Bitmap?) {
                    // A null bitmap is handled like a missing icon: the icon is hidden and the
                    // text gets the wider width.
                    if (result != null) {
                        iconView.visibility = View.VISIBLE
                        //修改ImageView 的Width
                        applyIconSize(iconView, result)
                        iconView.setImageBitmap(result)
                        //这里修改 text 的宽度
                        setTextWidth(190)
                    } else {
                        iconView.visibility = View.GONE
                        setTextWidth(252)
                    }
                }

                // A load error changes neither the icon visibility nor the text widths.
                override fun onError() {}
            })
        } else {
            iconView.visibility = View.GONE
            setTextWidth(252)
        }

        BusinessAdUtil.showAdTip("15", mLogoType, adTipView)

        // The root is revealed before registration, so the SDK tracks a visible view.
        rootView.visibility = View.VISIBLE
        exposed = false
        //可以被点击的view
        ad.registerViewForInteraction(rootView, rootView, object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                BBLogUtil.d("TT_Banner_Native", "onAdClicked")
                mCallback?.onClick(TAG, null)
            }

            // Both click callbacks notify mCallback, but only a creative click sends the click
            // through materialInfo.
            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                BBLogUtil.d("TT_Banner_Native", "onAdCreativeClick")
                mCallback?.onClick(TAG, null)
                materialInfo?.sendClick()
            }

            override fun onAdShow(p0: TTNativeAd?) {
                BBLogUtil.d("TT_Banner_Native", "onAdShow")
                // The first show builds materialInfo from this ad and then sends the exposure
                // through it.
                if (!exposed) {
                    exposed = true
                    createMaterialInfo(ad)
                    materialInfo?.sendExposure()
                    // 曝光
                    mCallback?.onExposure(TAG, null)
                }
            }
        })
    }

    private fun <T : View> findChildView(id: Int): T {
        return rootView.findViewById(id)
    }

    private fun createMaterialInfo(ad: TTFeedAd) {

        materialInfo = MaterialInfoBean(
            ad.title,
            ad.description,
            ad.icon.imageUrl,
            "",
            BusinessAdUtil.getCnStrWithAdvertiser("15"),
            appId,
            adUnitId,
            "17"
        )
    }

    /**
     * 修改Image 的宽度，为了不遮挡文本，这里重新设置Image 的width
     */
    private fun applyIconSize(view: ImageView?, bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        // The width follows the bitmap's aspect ratio. For example, a 120x60 bitmap gives a scale
        // of 2.0, so the width becomes twice the px value of 40dp.
        val scale = width * 1.0f / height

        // A null view is skipped, and the bitmap dimensions go unused.
        if (view != null) {
            val anInt = UIUtil.dip2Px(40)
            view.layoutParams.width = (anInt * scale).toInt()
        }
    }
}
