/*
 * Shows a splash-time interstitial ad. Setting mADMediaBean passes the bean to the click logic,
 * loads its local image through Glide and configures the close control. When the image arrives,
 * its size is fitted into a box derived from the screen units and ratios, and then the image and
 * close control are made visible. Closing runs through finishAction, which the parent layout, the
 * close control or the timed countdown can trigger. markCountdownActive and endCountdown let a
 * caller hold back a timed close, and on detach a finish event is posted on RxBus.
 */
package com.jalnoren.plugin.welcomeinsert.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.plugin.welcomeinsert.R
import com.jalnoren.plugin.welcomeinsert.core.WelcomeInsertADClickLogic
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.RxBus
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.autolayout.extensions.widget.BBUISuperCloseView
import com.ralbetec.jalnoren.autolayout.extensions.widget.BBUISuperImageView
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * Description：开屏插屏广告
 */
class WelcomeInsertView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoLinearLayout(mContext, mAttrs, mDefStyleAttr) {

    companion object {
        /**
         * These are fractions of the screen width and height units that bound the image box before
         * aspect fitting.
         */
        private val widthRatio = 0.77f
        private val heightRatio = 0.68f

        const val TAG = "WelcomeInsertView_TAG"

    }

    private lateinit var parentLayout: AutoConstraintLayout
    private lateinit var adImageView: BBUISuperImageView

    /**
     * The order matters: the click logic gets the bean before the image listener can fire, and the
     * countdown starts only after the image load is requested.
     */
    var mADMediaBean: ADMediaBean? = null
        set(value) {
            field = value
            clickLogic.setAdMediaBean(value)
            loadImage()
            initCloseView()
        }
    /**
     * Every close path in this view calls this, with no guard, so it can run more than once, for
     * example a parent-layout click after the countdown already closed.
     */
    var finishAction: (() -> Unit)? = null
    private var closeView: BBUISuperCloseView? = null
    private val clickLogic by lazy { WelcomeInsertADClickLogic() }
    /**
     * countdownActive defers the timed close while a caller holds it, and countdownOver records
     * expiry so endCountdown can close afterwards.
     */
    private var countdownActive = false
    private var countdownOver = false

    init {
        val rootView = inflate(mContext, R.layout.welcomeinsert_dialog, this)
        parentLayout = rootView.findViewById(R.id.parentCl)
        adImageView = rootView.findViewById(R.id.adIv)
        closeView = rootView.findViewById(R.id.closeView)
        // Any click that reaches the parent layout closes the ad, regardless of closeType.
        parentLayout.setOnClickListener {
            finishAction?.invoke()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        closeView?.stopCountTime()
        // Subscribers on this tag learn the window finished, whatever path detached it.
        RxBus.get().post("StartWindowsLinksManger", "finish_welcome_insert_window")
    }

    private fun initCloseView() {
        mADMediaBean?.let {
            closeView?.let { closeView ->
                when(it.closeType){
                    "1" -> {
                        closeView.closeType = 1
                        // Non-positive durations fall back to 5: 0 gives 5, and 3 stays 3.
                        val offDuration = it.offDuration.toInt().takeIf { time -> time > 0 } ?: 5
                        closeView.countdownTime = offDuration
                        // If no caller holds the countdown, expiry closes at once. Otherwise only
                        // countdownOver is set, and endCountdown closes later.
                        closeView.countdownOverAction = {
                            if (!countdownActive) {
                                finishAction?.invoke()
                            }
                            countdownOver = true
                        }
                        closeView.startCountTime()
                    }
                    "2" -> {
                        // Type "2" has no timer, so closing waits for a tap on the close view.
                        closeView.closeType = 16
                        closeView.clickAction = {
                            finishAction?.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * 标记倒计时开始
     */
    fun markCountdownActive() {
        mADMediaBean?.let {
            closeView?.let { closeView ->
                when(it.closeType){
                    "1" -> {
                        // Only the timed type "1" can be held, and other types ignore this call.
                        countdownActive = true
                    }
                }
            }
        }
    }

    /**
     * 标记倒计时结束
     */
    fun endCountdown() {
        mADMediaBean?.let {
            closeView?.let { closeView ->
                when(it.closeType){
                    "1" -> {
                        countdownActive = false
                        // This closes only if the timer expired while held. Otherwise the
                        // countdown's own expiry closes it later.
                        if (countdownOver) {
                            finishAction?.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载图片
     */
    private fun loadImage() {
        mADMediaBean?.let { adMediaBean ->
            val options = RequestOptions()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            Glide.with(mContext)
                .load(adMediaBean.localImagePath)
                .apply(options)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        BBLogUtil.d(TAG,"onResourceReady 图片: ${resource.intrinsicWidth}*${resource.intrinsicHeight}")
                        val result = calculateImageSize(resource.intrinsicWidth, resource.intrinsicHeight)
                        val layoutParams1 = adImageView.layoutParams
                        layoutParams1.width = result.first
                        layoutParams1.height = result.second
                        adImageView.setImageDrawable(resource)
                        adImageView.visibility = View.VISIBLE
                        // The close control appears only in this callback, so if the load never
                        // succeeds, both views stay as the layout set them.
                        closeView?.visibility = View.VISIBLE
                    }
                })

            // 边框颜色
            when(mADMediaBean?.imageType){
                "1" -> {
                    // Only image type "1" gets a white border with rounded corners.
                    adImageView.mBorderColor = Color.WHITE
                    adImageView.mBorderWidth = 14f
                    adImageView.mCornerRadius = 42f
                }
                "2" -> {
                }
            }

            // Ad taps go to clickLogic, which already holds the bean from the setter.
            adImageView.setOnClickListener {
                clickLogic.click()
            }
        }
    }

    /**
     * 计算图片比例
     */
    private fun calculateImageSize(width: Int, height: Int): Pair<Int, Int> {
        val heightUnit = App.getPhoneConf().heightUnit
        val widthUnit = App.getPhoneConf().widthUnit

        BBLogUtil.d(TAG,"onResourceReady 屏幕: $heightUnit*$widthUnit")

        var finalWidth = (widthUnit * widthRatio).toInt()
        var finalHeight = (heightUnit * heightRatio).toInt()

        // With widthUnit 1000 and heightUnit 2000, the box is 770×1360. An 800×400 image gives
        // nowHeight 1360*400/800=680, which is not above 770, so the width becomes 680 and the
        // height stays 1360. A 400×800 image gives nowWidth 385, so the height becomes 385 and the
        // width stays 770.
        if (width >= height) {
            val nowHeight = finalHeight * height / width // 等比例缩放后高度
            if (nowHeight > finalWidth) {
                finalHeight = width * finalWidth / height
            } else {
                finalWidth = nowHeight
            }
        } else {
            val nowWidth = width * finalWidth / height // 等比例缩放后宽度
            if (nowWidth > finalHeight) {
                finalWidth = height * finalHeight / width
            } else {
                finalHeight = nowWidth
            }
        }
        val resultHeight = LayoutUtil.getUnitSize(finalHeight).toInt()
        val resultWidth = LayoutUtil.getUnitSize(finalWidth).toInt()
        BBLogUtil.d(TAG,"onResourceReady 计算图片最终: $resultHeight*$resultWidth")
        // The pair is (height, width), and the caller assigns first to the view width and second
        // to its height.
        return Pair(resultHeight,resultWidth)
    }

}
