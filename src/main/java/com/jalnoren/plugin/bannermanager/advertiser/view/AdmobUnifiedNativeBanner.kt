/*
 * Shows an Admob unified native ad inside a retrying banner container. Construction inflates the
 * layout, binds the ad passed in and starts the base logic without any request. Later reloads go
 * through loadAd, which requests a new ad with the same unit ID, swaps it into unifiedNativeAd,
 * rebinds the same adView and reports success or failure to the base class.
 */
package com.jalnoren.plugin.bannermanager.advertiser.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.base.BaseRetryBanner
import com.jalnoren.plugin.bannermanager.R
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserBanner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * 描述：Admob 原生广告
 */
class AdmobUnifiedNativeBanner(
        context: Context,
        // 原生广告数据
        var unifiedNativeAd: UnifiedNativeAd,
        //广告ID
        var adUnitId: String
) : BaseRetryBanner(context), BaseAdvertiserBanner {

    /**
     * Inflated once in init and reused for every rebind, so a reload refills this view instead of
     * replacing it.
     */
    var adView: UnifiedNativeAdView

    init {
        adView = LayoutInflater.from(context).inflate(R.layout.plugin_banner_manager_layout_native_admob, null) as UnifiedNativeAdView
        addView(adView)

        // 直接绘制已有的广告数据,这里不用请求广告
        bindNativeViews(unifiedNativeAd, adView)
        // The supplied ad is already on screen, so it is marked loaded before the base logic
        // starts.
        setAdIsLoaded()
        startLogic(true)
    }

    /**
     * 加载广告
     */
    override fun loadAd() {
        // The base class runs its part first; the Admob request then reports back through
        // loadAdSuccess or loadAdFail.
        super.loadAd()
        // 加载谷歌原生广告
        loadNativeAd()
    }

    override fun onPause() {
        super<BaseRetryBanner>.onPause()
    }

    override fun onResume() {
        super<BaseRetryBanner>.onResume()
    }

    override fun onDestroy() {
        unifiedNativeAd?.destroy()
        adView.destroy()
    }

    override fun getAdView(): View {
        // Returns the outer container rather than the inner UnifiedNativeAdView, so callers get
        // the retry banner that wraps it.
        return this
    }

    /**
     * 加载原生广告
     */
    private fun loadNativeAd() {
        try {

            val builder = AdLoader.Builder(App.get(), adUnitId).forUnifiedNativeAd(
                    object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                        override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?) {

                            // The previous ad is destroyed before the reference is replaced, so
                            // only one ad is held at a time; the new ad is then bound into the
                            // same view.
                            if (unifiedNativeAd != null) {
                                unifiedNativeAd!!.destroy()
                            }
                            unifiedNativeAd = ad!!
                            bindNativeViews(ad, adView)
                            loadAdSuccess()
                        }

                    })

            val videoOptions = VideoOptions.Builder()
                    .build()

            builder.withNativeAdOptions(NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(2)
                    .setMediaAspectRatio(3)
                    .build())


            builder.withAdListener(object : AdListener() {
                // The SDK's integer error code is passed on as a string.
                override fun onAdFailedToLoad(errorCode: Int) {
                    loadAdFail("$errorCode")
                }
            }).build().loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            // Any exception while building or starting the request is reported as a load failure
            // instead of propagating.
            e.printStackTrace()
            loadAdFail("errorMsg")
        }
    }

    /**
     * 绑定 原生广告
     */
    private fun bindNativeViews(unifiedNativeAd: UnifiedNativeAd, unifiedNativeAdView: UnifiedNativeAdView) {
        @Suppress("CAST_NEVER_SUCCEEDS")
        unifiedNativeAdView.mediaView = unifiedNativeAdView.findViewById<View>(R.id.ad_media) as MediaView
        unifiedNativeAdView.headlineView = unifiedNativeAdView.findViewById(R.id.ad_headline)
        unifiedNativeAdView.advertiserView = unifiedNativeAdView.findViewById(R.id.ad_advertiser)
        unifiedNativeAdView.callToActionView = unifiedNativeAdView.findViewById(R.id.ad_call_to_action)

        (unifiedNativeAdView.headlineView as TextView).text = unifiedNativeAd.headline
        unifiedNativeAdView.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        unifiedNativeAdView.mediaView.setMediaContent(unifiedNativeAd.mediaContent)

        // A missing advertiser or call-to-action uses INVISIBLE, which keeps its layout space, so
        // the layout does not shift between ads.
        if (unifiedNativeAd.advertiser == null) {
            unifiedNativeAdView.advertiserView.visibility = View.INVISIBLE
        } else {
            (unifiedNativeAdView.advertiserView as TextView).text = unifiedNativeAd.advertiser
            unifiedNativeAdView.advertiserView.visibility = View.VISIBLE

        }

        if (unifiedNativeAd.callToAction == null) {
            unifiedNativeAdView.callToActionView.visibility = View.INVISIBLE
        } else {
            unifiedNativeAdView.callToActionView.visibility = View.VISIBLE
            (unifiedNativeAdView.callToActionView as Button).text = unifiedNativeAd.callToAction
        }

        // Called last, once every asset view has been assigned and filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd)
    }
}
