/*
 * Renders a Baidu native ad response as a pre-roll card with an image, an ad tip badge and one
 * line of text, and reports click, exposure and close events to an IInterstitialCallback. The init
 * block fills the layout. onAttachedToWindow registers the content area with the SDK for exposure
 * tracking, and onDetachedFromWindow sends the close event. All child lookups go through
 * findCachedView.
 */
package com.jalnoren.plugin.bdad.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.bdad.R
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.UIUtil
import com.baidu.mobads.sdk.api.NativeResponse
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class NativeVideoPatchPreView(
    context: Context,
    val data: NativeResponse,
    itemBean: AdConfigItemBean,
    val callback: IInterstitialCallback
) : RelativeLayout(context) {
    init {
        inflate(context, R.layout.plugin_baidumobads_layout_video_pre_ad, this)
        // The image, the click listener and the title are set only when the response has an image
        // URL. With an empty URL the layout stays unfilled, but the attach and detach hooks still
        // run.
        if (!TextUtils.isEmpty(data.imageUrl)) {
            val imageLoadConfig =
                ImageLoadConfig.Builder().setAsBitmap(true)
                    .setSize(ImageLoadConfig.OverrideSize(1240, 692)).build()
            ImageLoaderManager.getInstance().loadImage(findCachedView(R.id.iv_third_ad) as ImageView, data.imageUrl, imageLoadConfig)
            BusinessAdUtil.showAdTip("2", itemBean.logoType, findCachedView(R.id.iv_ad_tip) as ImageView)
            (findCachedView(R.id.rl_third_ad_content) as AutoRelativeLayout).setOnClickListener {
                // The SDK handles the click first, then the host callback gets the click with the
                // same tag used for the show and close events.
                data.handleClick(findCachedView(R.id.rl_third_ad_content) as AutoRelativeLayout, true)
                callback.sendClickCb("Baidu_Videopatch_Native", "")
            }
            // 标题和描述取较长的一个显示
            val title: String = if (TextUtils.isEmpty(data.title)) {
                data.desc
            } else if (TextUtils.isEmpty(data.desc)) {
                data.title
            } else if (data.title.length > data.desc.length) {
                data.title
            } else {
                data.desc
            }
            (findCachedView(R.id.tv_third_ad_title) as AutoTextView).text = title
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        data.registerViewForInteraction(findCachedView(R.id.rl_third_ad_content) as AutoRelativeLayout, object : NativeResponse.AdInteractionListener {
            override fun onADExposed() {
                // sendShowCb is posted to the UI thread through UIUtil rather than called directly
                // inside the SDK listener.
                UIUtil.runOnUiThread(object : Runnable {
                    override fun run() {
                        callback.sendShowCb("Baidu_Videopatch_Native", "")
                    }
                })
            }

            override fun onADExposureFailed(p0: Int) {
            }

            override fun onADStatusChanged() {
            }

            override fun onAdClick() {
            }

            override fun onAdUnionClick() {
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        callback.sendCloseCb("Baidu_Videopatch_Native", "")
    }

    private var viewCache: HashMap<Int, View>? = null

    private fun findCachedView(compId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var comp = viewCache?.get(compId)
        // On a miss the method falls back to findViewById. A null result is stored as well, but it
        // is looked up again next time because get also returns null.
        if (comp == null) {
            comp = findViewById(compId)
            viewCache?.put(compId, comp)
        }
        return comp
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }
}
