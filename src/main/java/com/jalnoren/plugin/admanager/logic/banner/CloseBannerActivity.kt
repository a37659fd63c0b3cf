/*
 * A popup activity that logs an exposure event and offers three exits: a close button, a VIP
 * ad-free button and a close-ad link. Each tap first passes ClickUtils' double-tap filter. It is
 * then logged to both Umeng and Aiolos, always with the same event ID and a label for the action.
 * Only the close-ad link calls setResult(RESULT_OK). The other exits finish without setting a
 * result, so the caller receives Android's default RESULT_CANCELED.
 */
package com.jalnoren.plugin.admanager.logic.banner

import android.app.Activity
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.admanager.R
import com.jalnoren.plugins.pao.PayPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ClickUtils
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import kotlinx.android.synthetic.main.activity_close_banner.*

/**
 * 广告曝光弹窗
 */
class CloseBannerActivity : BaseAppActivity() {
    // Overridden with an empty body, so this popup applies no rotation setting of its own.
    override fun setScreenRotation() {

    }

    override fun initContentView(): View {
        return View.inflate(this, R.layout.activity_close_banner, null)
    }

    override fun initView() {
        UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "弹窗曝光")
        AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "弹窗曝光")
        closeFl.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(closeFl)) {
                return@setOnClickListener
            }
            UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "关闭点击")
            AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "关闭点击")
            finish()
        }

        ShapeBuilder.create().solid(R.color.close_banner_vip_btn_bg).radius(53f).build(vipLL)
        // The press effect and the click are handled together. Down shrinks the button to 90%, and
        // up or cancel restores it and then runs the VIP flow. This means a cancelled gesture also
        // triggers the flow.
        vipLL.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {//按下
                    v.scaleX = 0.9f
                    v.scaleY = 0.9f
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {//点击后抬起
                    v.scaleX = 1.0f
                    v.scaleY = 1.0f
                    // Only a filtered double tap returns false. Every other path returns true,
                    // which consumes the event.
                    if (ClickUtils.isFastDoubleClick(vipLL)) {
                        return@setOnTouchListener false
                    }
                    UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "VIP免广告点击")
                    AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "VIP免广告点击")
                    // The current requestedOrientation is passed on. Only a successful
                    // verification opens the pay screen, tagged with the "Banner入口" source, and a
                    // failure is ignored.
                    VerifyPao.showVerify(7, 8410, "付费去广告", requestedOrientation,
                            object : VerifyListener {
                                override fun verifySuccessful() {
                                    PayPao.showPayActivity("Banner入口")
                                }

                                override fun verifyFailure(isLock: Boolean) {

                                }
                            })
                    // The popup closes as soon as verification is shown. It does not wait for
                    // either callback.
                    finish()
                }
            }
            return@setOnTouchListener true
        }

        val paint = closeBannerTv.getPaint()
        // Sets the underline flag on the TextView's own paint, so the link text draws underlined.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)

        closeBannerTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(closeBannerTv)) {
                return@setOnClickListener
            }
            UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "关闭广告点击")
            AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "关闭广告点击")
            // The caller can treat RESULT_OK as a request to close the ad, since no other exit
            // sets it.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


}
