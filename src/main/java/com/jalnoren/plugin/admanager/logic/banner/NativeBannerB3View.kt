/*
 * Builds the BannerB3 ad view, either from the view the ad SDK already rendered or by inflating
 * view_banner3. It chooses the background from pollingAdConfigItemBean, so that field should be
 * set before drawView runs. It then loads the icon with Glide. When the bitmap arrives, its size
 * is fitted into a 59x39 dp box with the aspect ratio kept. The icon is then aligned left if it is
 * wide, or centered otherwise.
 */
package com.jalnoren.plugin.admanager.logic.banner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.app.App
import com.jalnoren.base.BaseBannerBView
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.R
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView

/**
 * 描述：BannerB3
 */
class NativeBannerB3View @JvmOverloads constructor(
    private val context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : BaseBannerBView(context, attrs, defStyleAttr) {

    /**
     * Read only by drawView to pick the background. If it is null, or its bannerType is neither 0
     * nor 1, bgIv keeps whatever the layout gives it.
     */
    var pollingAdConfigItemBean: AdConfigItemBean? = null

    override fun drawView(
        response: NativeAdResponse,
        adConfigItemBean: AdConfigItemBean
    ): ViewGroup {
        var adView: ViewGroup?
        if (response.isRenderByAd) {
            adView = response.adView
        } else {
            adView = View.inflate(getContext(), R.layout.view_banner3, null) as ViewGroup
        }

        // The SDK-rendered view is used with the same bgIv and iconIv ids as view_banner3, so it
        // is expected to contain both.
        val bgIv = adView!!.findViewById<ImageView>(R.id.bgIv)
        val iconIv = adView.findViewById<AutoRoundImageView>(R.id.iconIv)

        // 1：BannerB 背景，0：原生背景
        when (pollingAdConfigItemBean?.bannerType) {
            1 -> bgIv.setImageResource(R.drawable.banner3_bannerb_bg)
            // A native banner gets the native background image only when adFormat is "5". Any
            // other format gets plain white.
            0 -> if (TextUtils.equals(
                    pollingAdConfigItemBean?.adFormat,
                    "5"
                )
            ) {
                bgIv.setImageResource(R.drawable.banner3_native_bg)
            } else {
                bgIv.setImageDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.white)))
            }
        }

        // Asks Glide for a bitmap sized to the icon box in pixels, using the same limits that
        // calcIconSize later applies.
        val options = RequestOptions().override(
            UIUtil.dip2Px(ICON_MAX_WIDTH),
            UIUtil.dip2Px(ICON_MAX_HEIGHT)
        )

        Glide.with(App.get())
            .asBitmap()
            .load(response.imageUrl)
            .apply(options)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The view is resized before the bitmap is set. Returning true tells Glide the
                    // resource is handled, so the target given to into() does not set it again.
                    fitIconToBitmap(iconIv, bitmap)
                    iconIv.setImageBitmap(bitmap)
                    iconIv.visibility = View.VISIBLE
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide hand the failure on to the iconIv target in its
                    // usual way.
                    return false
                }
            })
            .into(iconIv)
        return adView
    }

    /**
     * 调整 icon 的宽高，以及位置
     */
    private fun fitIconToBitmap(imageView: ImageView?, bitmap: Bitmap) {
        imageView?.apply {
            val ints = calcIconSize(bitmap.width, bitmap.height)
            // The new size is written into the view's existing layout params in place.
            layoutParams.width = ints[0]
            layoutParams.height = ints[1]
            // 调整 icon 位置
            adjustIconLocation(this, ints)
        }
    }

    /**
     * 根据 icon 的真实宽高，获取要显示的宽高。
     *
     * @return 要设置的 icon 长度、宽度
     */
    private fun calcIconSize(width: Int, height: Int): IntArray {
        // icon最大宽度
        var maxWidth = UIUtil.dip2Px(ICON_MAX_WIDTH).toFloat()
        // icon最大高度
        var maxHeight = UIUtil.dip2Px(ICON_MAX_HEIGHT).toFloat()
        // icon真实宽高比
        val whRatio = 1.0f * width / height
        // 判断是否超过最大宽高，调整长宽至在显示范围内
        val maxWidthAccordToHeight = whRatio * maxHeight
        // The fitted size is bounded by whichever limit binds first. For example, with a box of
        // 118x78 px, a 300x100 bitmap (ratio 3) would need 234 px at full height, so it becomes
        // 118x39. A 100x100 bitmap becomes 78x78.
        if (maxWidthAccordToHeight > maxWidth) {
            maxHeight = maxWidth / whRatio
        } else {
            maxWidth = maxWidthAccordToHeight
        }
        return intArrayOf(maxWidth.toInt(), maxHeight.toInt())
    }

    /**
     * 根据 icon 的宽高，调整位置
     *
     * @param iconView icon View
     * @param ints     icon 长度、宽度
     */
    private fun adjustIconLocation(iconView: ImageView, ints: IntArray) {
        if (ints.size < 2) return
        // 宽高比 >= 1.5 靠左显示、否则居中显示
        val ratio = 1.0f * ints[0] / ints[1]
        // This uses the fitted size. With the example above, 118x39 gives a ratio of about 3.03
        // and is aligned left, while 78x78 gives 1 and is centered. The cast assumes iconIv sits
        // inside a RelativeLayout.
        if (ratio >= 1.5) {
            val layoutParams = iconView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        } else {
            val layoutParams = iconView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        }
    }

    override val positionStr: String
        get() = "BannerB3"

    /**
     * These icon box limits are in dp. UIUtil.dip2Px converts them to pixels, both for the Glide
     * request and in calcIconSize.
     */
    companion object {
        /**
         * icon最大宽度
         */
        const val ICON_MAX_WIDTH = 59

        /**
         * icon最大高度
         */
        const val ICON_MAX_HEIGHT = 39
    }
}
