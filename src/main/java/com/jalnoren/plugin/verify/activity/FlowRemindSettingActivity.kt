/*
 * Shows a dialog-style screen where the user must pick how flow verification is required, with a
 * layout chosen by orientation. initView records a view event and styles the rounded backgrounds.
 * initListener wires the two buttons. Both buttons return RESULT_FIRST_USER and differ only in the
 * boolean extra IS_NEED_FLOW_VERIFY: true for needVerifyTv and false for firstNeedVerifyTv. The
 * back key is swallowed, so leaving goes through a button. Closing runs through finishWithFadeOut.
 */
package com.jalnoren.plugin.verify.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.verify.R
import com.jalnoren.utils.NotchScreenUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class FlowRemindSettingActivity : BaseAppActivity() {

    /**
     * 设置返回值，并结束
     */
    private fun setResultAndFinish(result: Int) {
        // Sets only a result code with no data Intent, unlike setResultWithFlag.
        setResult(result)
        finishWithFadeOut()
    }

    //无刘海时淡出后结束，有刘海时直接结束
    private fun finishWithFadeOut() {
        UIUtil.luckGameTouch(500)
        val contentRl: AutoRelativeLayout? = findViewById(R.id.parentCl)
        // Fades only when the root view is found and the screen has no notch. Otherwise the
        // activity finishes immediately.
        if (contentRl != null && !NotchScreenUtil.hasNotch(applicationContext)) {
            val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
            fadeOutAnimation.duration = 200
            // fillAfter keeps the content at alpha 0 after the 200 ms fade, so it does not flash
            // back before the activity closes.
            fadeOutAnimation.fillAfter = true
            fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    // Finishing waits for the fade to end, so the activity stays open for those
                    // 200 ms.
                    finish()
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationStart(animation: Animation) {

                }
            })
            contentRl.startAnimation(fadeOutAnimation)
        } else {
            finish()
        }
    }

    override fun initContentView(): View {
        // Orientation is checked once, when the content view is built, so the landscape and
        // portrait layouts are the only two variants.
        val contentView = if (isOrientationLandscape()) {
            View.inflate(this, R.layout.activity_flow_remind_setting_lanscape, null)
        } else {
            View.inflate(this, R.layout.activity_flow_remind_setting_portrait, null)
        }
        return contentView
    }

    override fun initListener() {

        findViewById<AutoTextView>(R.id.needVerifyTv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The result is set before the analytics call. The event is still recorded because
                // finishing only schedules the close.
                setResultWithFlag(Activity.RESULT_FIRST_USER, true)
                AiolosAnalytics.get().recordEvent(
                    "LEB771099_C20D_9609_E7A2_71912D3BC5BB",
                    getString(R.string.flow_verify_setting_need_verify_button)
                )
            }
        })

        findViewById<AutoTextView>(R.id.firstNeedVerifyTv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // This is the same result code as the other button, so a caller can tell the
                // choices apart only by the extra being false.
                setResultWithFlag(Activity.RESULT_FIRST_USER, false)
                AiolosAnalytics.get().recordEvent(
                    "LEB771099_C20D_9609_E7A2_71912D3BC5BB",
                    getString(R.string.flow_verify_setting_first_need_verify_button)
                )
            }
        })
    }

    override fun initView() {
        super.initView()
        // This screen-view event has its own id. Both button events share one id and are told
        // apart by their string label.
        AiolosAnalytics.get().recordEvent("K677EE17F_B9D3_B7BF_C148_A9F0E39F3473")
        initBg()
    }

    private fun initBg() {

        findViewById<AutoFrameLayout>(R.id.grayBgFl).apply {
            ShapeBuilder.create()
                .radius(80f)
                .solid(R.color.dialog_gray_bg)
                .build(this)
        }

        findViewById<AutoLinearLayout>(R.id.whiteBgLL).apply {
            ShapeBuilder.create()
                .radius(80f)
                .solid(R.color.white)
                .build(this)
        }

        findViewById<AutoTextView>(R.id.needVerifyTv).apply {
            ShapeBuilder.create()
                .radius(if (isOrientationLandscape()) 62.5f else 58f)
                .solid(R.color.white)
                .stroke(3f, R.color.dialog_button_stroke_line)
                .build(this)
        }

        findViewById<AutoTextView>(R.id.firstNeedVerifyTv).apply {
            ShapeBuilder.create()
                .radius(if (isOrientationLandscape()) 62.5f else 58f)
                .solid(R.color.dialog_button_solid)
                .build(this)
        }
    }

    private fun setResultWithFlag(result: Int, extra: Boolean) {
        val data = Intent().apply {
            // This is the key the caller reads to learn the choice.
            putExtra("IS_NEED_FLOW_VERIFY", extra)
        }
        setResult(result, data)
        finishWithFadeOut()
    }

    /**
     * super is not called, so back never finishes the activity.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }
}
