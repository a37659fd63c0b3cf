/*
 * A text view that shows a title and, on start, counts down seconds through CountTimeHelp before
 * it restores the title. mIsFinish blocks a second start while a countdown runs. Each update is
 * posted to the view's message queue, so the text is set on the UI thread. Detaching stops the
 * countdown.
 */
package com.ralbetec.jalnoren.account.jalnoren.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity

import com.ralbetec.jalnoren.autolayout.extensions.utils.CountTimeHelp
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 类描述：获取验证码组件，包含计时
 */
class VerificationCodeView @JvmOverloads constructor(private val mContext: Context, private val mAttrs: AttributeSet? = null, private val mDefStyleAttr: Int = 0)
    : AutoTextView(mContext, mAttrs, mDefStyleAttr) {

    private var countTimeHelp: CountTimeHelp? = null
    /**
     * Read only in start, so setCountTime affects the next countdown, not a running one.
     */
    private var countTime = 60
    private var title: String? = "获取验证码"
    /**
     * True while idle and false from start until onFinish.
     */
    var mIsFinish = true

    init {
        init()
    }

    private fun init() {
        //title处理
        if (TextUtils.isEmpty(text)) {
            setText(title)
        } else {
            title = text.toString()
        }

        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        LayoutUtil.adapterTextSize(this, 36)
    }

    fun setTitle(titleTemp: String): VerificationCodeView {
        setText(titleTemp)
        // Storing the title means a countdown that later finishes shows the new title; during a
        // countdown the next tick replaces this text.
        title = titleTemp
        return this
    }

    fun start() {
        // A call made while counting returns here, so no second timer is created.
        if (!mIsFinish) {
            return
        }
        mIsFinish = false
        countTimeHelp = CountTimeHelp.newCountDownHelp(countTime)
        countTimeHelp?.setOnCountListener(object : CountTimeHelp.OnCountListener {
            override fun onCount(time: Int, hour: Int, minute: Int, second: Int) {
                // Shows the remaining count in the form "42 s".
                post { text = "$time s" }
            }

            override fun onFinish() {
                mIsFinish = true
                post { text = title }
            }
        })
        countTimeHelp?.start()
    }

    /**
     * Leaves mIsFinish and the text as they are; only onFinish resets them.
     */
    fun stop() {
        countTimeHelp?.stop()
    }

    fun setCountTime(countTimeTemp: Int) {
        this.countTime = countTimeTemp
    }

    override fun onDetachedFromWindow() {
        // Stops the timer before detaching, so no further ticks post text to a detached view.
        countTimeHelp?.stop()
        super.onDetachedFromWindow()
    }
}
