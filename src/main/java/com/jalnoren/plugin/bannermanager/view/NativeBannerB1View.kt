/*
 * Builds the B1 native banner view. When the ad renders itself, the ad's own view is used;
 * otherwise a local layout is inflated. The response image is then loaded into the icon as a
 * bitmap with Glide. When the bitmap arrives, resizeIcon sets the icon width from the bitmap's
 * aspect ratio at a fixed 40dp height, and only then is the icon shown.
 */
package com.jalnoren.plugin.bannermanager.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.app.App
import com.jalnoren.base.BaseBannerBView
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.R
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Describe:原生广告Banner B1展示样式
 */
class NativeBannerB1View @JvmOverloads constructor(
    private val mContext: Context,private val mAttrs: AttributeSet? = null,private val mDefStyleAttr:Int= 0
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
                R.layout.plugin_banner_manager_layout_native_b1,
                null
            ) as ViewGroup
        }
        // iv_icon is looked up the same way whether the view came from the ad or from the inflated
        // layout.
        val ivIcon = adView!!.findViewById<ImageView>(R.id.iv_icon)
        // Glide decodes toward a 100 x 39 dp target, and resizeIcon sets the width shown on screen
        // afterwards.
        val requestOptions = RequestOptions()
            .override(UIUtil.dip2Px(100), UIUtil.dip2Px(39))
        // The request is tied to App.get() rather than to this view, so it is not cancelled when
        // the view goes away.
        Glide.with(App.get()).asBitmap().load(response.imageUrl).apply(requestOptions).into(object :
            SimpleTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?
                                         ) {
                resizeIcon(ivIcon, bitmap)
                ivIcon.setImageBitmap(bitmap)
                ivIcon.visibility = View.VISIBLE
            }
        })
        return adView
    }

    /**
     * Keeps the bitmap's aspect ratio at a height of dip2Px(40). For a 300 x 100 bitmap and a
     * height of 120 px, width = 1.0 * 300 / 100 * 120 = 360 px. The 1.0f factor forces float
     * division, so a ratio below 1 is not truncated to 0. Only the width of the existing layout
     * params changes.
     */
    private fun resizeIcon(ivIcon: ImageView?, resource: Bitmap) {
        ivIcon?.let {
            val height = UIUtil.dip2Px(40)
            val width =
                (1.0f * resource.width / resource.height * height).toInt()
            it.layoutParams.width = width
        }
    }

    /**
     * 获常量字符串
     */
    override val positionStr: String
        get() = "BannerB1"

}
