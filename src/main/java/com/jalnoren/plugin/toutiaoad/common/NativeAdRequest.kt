/*
 * Loads feed ads through TTAdNative as soon as an instance is constructed and reports the result
 * to the given NativeAdListener. The init block requests a 320x50 dp slot, then either reports
 * failure or wraps each returned TTFeedAd in a NativeAdResponse. Each wrapper reads its fields
 * from its ad and, in onExplore, registers the views so that clicks reach the same listener.
 */
package com.jalnoren.plugin.toutiaoad.common

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.NativeAdListener
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.utils.UIUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

/**
 * 头条广告请求
 */
class NativeAdRequest(
        ttAdNative: TTAdNative, appId: String, adUnitId: String, listener: NativeAdListener
) {

    init {
        ttAdNative.loadFeedAd(
                AdSlot.Builder()
                        .setCodeId(adUnitId)
                        .setImageAcceptedSize(UIUtil.dip2Px(320), UIUtil.dip2Px(50))
                        .build(), object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                // The failure reason joins the code and the message with an underscore, so code
                // 40001 with message "x" gives "40001_x"; a null message appears as "null".
                listener.onAdLoadFail("${code}_$message")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                // A null list and an empty list both count as failure, so onAdLoad never receives
                // an empty list.
                if (ads.isNullOrEmpty()) {
                    listener.onAdLoadFail("no ad")
                    return
                }
                val responses = createNativeAdResponses(appId, adUnitId, ads, listener)
                listener.onAdLoad(responses)
            }
        }
        )
    }

    /**
     * Builds one response per ad, in input order, and every wrapper shares the same listener.
     */
    private fun createNativeAdResponses(
            appId: String, adUnitId: String, ads: MutableList<TTFeedAd>, listener: NativeAdListener
    ): List<NativeAdResponse> {
        val nativeAdResponseList = mutableListOf<NativeAdResponse>()
        for (ad in ads) {
            nativeAdResponseList.add(object : NativeAdResponse() {
                override fun getAppId(): String {
                    return appId
                }

                override fun getUnitId(): String {
                    return adUnitId
                }

                override fun getAdType(): String {
                    return "15"
                }

                override fun getIconUrl(): String {
                    return ad.icon.imageUrl
                }

                override fun getImageUrl(): String {
                    // Prefers the first image in the list and falls back to the icon URL when the
                    // list is null or empty.
                    return if (!ad.imageList.isNullOrEmpty()) {
                        ad.imageList[0].imageUrl
                    } else {
                        ad.icon.imageUrl
                    }
                }

                override fun getDesc(): String {
                    return ad.description
                }

                override fun getTitle(): String {
                    return ad.title
                }

                override fun isDownloadApp(): Boolean {
                    // True only when the interaction type equals 4.
                    return ad.interactionType== 4
                }

                override fun isHandleClickByAd(): Boolean {
                    return true
                }

                // Left empty, because clicks are reported through the listener registered in
                // onExplore.
                override fun onHandleClick(v: View) {
                }

                override fun onExplore(
                        rootView: View, clickViews: List<View>
                ) {
                    // rootView must be a ViewGroup or the cast throws, and both click callbacks
                    // map to the single onAdClick.
                    ad.registerViewForInteraction(rootView as ViewGroup, clickViews, null, object : TTNativeAd.AdInteractionListener {
                        override fun onAdClicked(view: View?, nativeAd: TTNativeAd?) {
                            listener.onAdClick()
                        }

                        override fun onAdCreativeClick(view: View?, nativeAd: TTNativeAd?) {
                            listener.onAdClick()
                        }

                        override fun onAdShow(nativeAd: TTNativeAd?) {
                        }
                    })
                }

                override fun destroy() {
                }
            })
        }
        return nativeAdResponseList
    }
}
