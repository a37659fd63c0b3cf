/*
 * A text view that shows a title and, once start() is called, counts down from countTime seconds,
 * showing "N s" on each tick and restoring the title when the count ends. mIsFinish stops a second
 * start() from running while a count is active, and onFinish sets it back. Text changes go through
 * post so they run on the view's UI thread. Detaching the view from its window stops the counter.
 */
package com.jalnoren.plugin.account.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import com.ralbetec.jalnoren.autolayout.extensions.utils.CountTimeHelp
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

class VerificationCodeView @JvmOverloads constructor(private val mContext: Context, private val mAttrs: AttributeSet? = null, private val mDefStyleAttr: Int = 0) : AutoTextView(mContext, mAttrs, mDefStyleAttr) {

    private var countTimeHelp: CountTimeHelp? = null
    private var countTime: Int = 60
    private var title = "获取验证码"
    var mIsFinish = true//是否倒计时结束 默认可以重新点击

    init {
        init()
    }

    private fun init() {
        // Text set in the layout becomes the title that is restored after a countdown; with no
        // text, the default title is shown instead.
        if (TextUtils.isEmpty(this.text)) {
            setText(title)
        } else {
            this.title = this.text.toString()
        }
        this.gravity = Gravity.CENTER
        LayoutUtil.adapterTextSize(this, 36)
    }

    /**
     * View从Window中脱离，正好利用这点释放资源
     */
    override fun onDetachedFromWindow() {
        countTimeHelp?.stop()
        super.onDetachedFromWindow()
    }

    /**
     * The value is read only when start() builds a new counter, so a change takes effect from the
     * next countdown.
     */
    fun setCountTime(countTimeTemp: Int) {
        this.countTime = countTimeTemp
    }

    /**
     * 设置开始计时前显示的字符串 默认是 获取验证码
     */
    fun setTitle(titleTemp: String): VerificationCodeView {
        setText(titleTemp)
        title = titleTemp
        return this
    }

    /**
     * 开始计时
     */
    fun start() {
        // A start() during a running count is ignored, so only one counter is created at a time.
        if(!mIsFinish){
            return
        }
        mIsFinish = false
        countTimeHelp = CountTimeHelp.newCountDownHelp(countTime)
        countTimeHelp?.setOnCountListener(object : CountTimeHelp.OnCountListener {
            override fun onCount(time: Int, hour: Int, minute: Int, second: Int) {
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
     * 停止计时
     */
    fun stop(){
        countTimeHelp?.stop()
    }
}
