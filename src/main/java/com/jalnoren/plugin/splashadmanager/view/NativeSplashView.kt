/*
 * Shows a full-screen splash ad from a NativeAdResponse and closes it after a five-second
 * countdown. The ad is either the SDK's own view or an inflated layout filled with title,
 * description, image, source icon and button text. Construction runs initAdViews and then start,
 * where a CloseTimer posts one tick per second and its callback updates the skip label until it
 * calls dismiss. Window focus pauses and resumes the tick chain. Tapping the timer reports onPass
 * and then dismisses, and dismiss resets the timer and reports onDismissed.
 */
package com.jalnoren.plugin.splashadmanager.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.splashadmanager.R
import com.jalnoren.plugin.splashadmanager.presenter.SplashAdPresenter
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.NotchScreenUtil
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.superdo.magina.autolayout.util.LayoutUtil
import rx.functions.Func1

class NativeSplashView(
    context: Context,
    mTag: String,
    mNativeAdResponse: NativeAdResponse,
    mAdConfigItemBean: AdConfigItemBean,
    mSplashCallback: IShowOpenScreenCallback?,
) : RelativeLayout(context) {
    private lateinit var mTvTime: TextView
    /**
     * Created lazily by findViewCached; clearViewCache empties it but keeps the map.
     */
    private var hashMap: HashMap<Int, View?>? = null
    /**
     * Set to null by dismiss, so focus changes after dismissal no longer touch a timer.
     */
    private var mFuncCloseTimer: CloseTimer? = null
    private val mSplashTag: String
    private val mNativeAdResponse: NativeAdResponse
    private val mAdConfigItemBean: AdConfigItemBean
    /**
     * Set to null by dismiss, so a second dismiss call reports onDismissed no more than once.
     */
    private var mSplashCallback: IShowOpenScreenCallback?

    /**
     * 初始化配置参数
     */
    init {
        mSplashTag = mTag
        this.mSplashCallback = mSplashCallback
        this.mNativeAdResponse = mNativeAdResponse
        this.mAdConfigItemBean = mAdConfigItemBean
        // initAdViews runs initTimeView, which assigns mTvTime before start queues any tick that
        // reads it.
        initAdViews()
        start()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Losing focus removes the pending tick and gaining focus queues one again, while
        // tickCount is kept, so the countdown resumes where it paused instead of restarting.
        if (hasWindowFocus) mFuncCloseTimer?.start() else mFuncCloseTimer?.stop()
    }

    private fun initTimeView() {
        mTvTime = findViewById(R.id.tv_timer)
        LayoutUtil.adapterTextSize(mTvTime, 36)
        // 刘海屏适配
        val toPx = NotchScreenUtil.getNotchSize(context)
        val layoutParams = mTvTime.layoutParams as MarginLayoutParams
        // The right margin equals the notch size, so the timer is not drawn under the notch.
        layoutParams.setMargins(0, 0, toPx, 0)

        mTvTime.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // Both listeners are cleared first, so a second tap cannot report onPass or
                // dismiss again.
                rootView.setOnClickListener(null)
                mTvTime.setOnClickListener(null)
                mSplashCallback?.onPass(mSplashTag)
                dismiss()
            }
        })
    }

    private fun dismiss() {
        mFuncCloseTimer?.reset()
        mFuncCloseTimer = null
        // 回调
        mSplashCallback?.onDismissed(mSplashTag)
        mSplashCallback = null
    }

    private fun start() {
        mFuncCloseTimer = CloseTimer(object : Func1<Int, Any> {
            override fun call(integer: Int) {
                // Ticks start at 0, so the label reads 5跳过 at tick 0 and is made visible at tick 1
                // showing 4跳过.
                if (integer == 1) {
                    mTvTime.visibility = View.VISIBLE
                }
                mTvTime.text = "${MAX_SECONDS - integer}跳过"
                // At tick 5 the label reads 0跳过 and dismiss runs; its reset also removes the tick
                // already queued for tick 6.
                if (integer >= MAX_SECONDS) {
                    dismiss()
                }
            }
        })
        mFuncCloseTimer?.start()
    }

    private fun initAdViews() {
        mSplashCallback?.onCreate(mSplashTag)

        val adView: View
        // When the SDK renders the ad, its view fills this layout. Otherwise the root view
        // forwards clicks to onHandleClick and the presenter's layout is inflated into this view.
        if (mNativeAdResponse.isRenderByAd) {
            adView = mNativeAdResponse.adView!!
            addView(adView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        } else {
            // 设置根布局点击事件
            rootView.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    mNativeAdResponse.onHandleClick(rootView)
                }
            })
            adView = inflate(context, SplashAdPresenter.getSplashViewResId(), this)
        }

        // 全屏开屏点击事件
        if (BusinessAdUtil.thirdAdStartUpClickIsFullScreen(mNativeAdResponse.isDownloadApp)) {
            mNativeAdResponse.onExplore(adView, arrayListOf(adView))
        } else {
            val rlBtn = findViewById<ConstraintLayout>(R.id.rl_btn)
            mNativeAdResponse.onExplore(adView, arrayListOf(rlBtn) as List<View>)
        }

        // 推荐推广
        val tvRecommend = findViewById<TextView>(R.id.tv_recommend)
        // 布局适配
        LayoutUtil.adapterTextSize(tvRecommend, 60)

        // 标题或描述
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // 布局适配
        LayoutUtil.adapterTextSize(tvTitle, 51)

        // 标题或描述
        val tvDes = findViewById<TextView>(R.id.tv_des)
        // 布局适配
        LayoutUtil.adapterTextSize(tvDes, 30)

        // 设置标题或描述
        val title = mNativeAdResponse.title
        val desc = mNativeAdResponse.desc
        // The shorter non-empty text gets the larger title view. For example, title "Download now
        // and claim rewards" and desc "Free game" put "Free game" in tvTitle. An empty desc keeps
        // the normal order.
        if (!TextUtils.isEmpty(desc) && (TextUtils.isEmpty(title) || desc.length < title.length)) {
            tvTitle.text = desc
            tvDes.text = title
        } else {
            tvTitle.text = title
            tvDes.text = desc
        }

        // 计时器
        initTimeView()

        // 设置封面
        val imageUrl = mNativeAdResponse.imageUrl
        if (!TextUtils.isEmpty(imageUrl)) {
            // 广告背景图
            val ivAd = findViewById<ImageView>(R.id.iv_ad)
            ImageLoaderManager.getInstance().loadImage(ivAd, imageUrl)
        }

        // 设置广告源角标
        val ivAdTip = findViewById<ImageView>(R.id.iv_ad_tip)
        val resId = mNativeAdResponse.getAdTipResId()
        // A resource id of 0 means the ad has no source icon, so the layout's default image stays.
        if (resId != 0) {
            ivAdTip.setImageResource(resId)
        }

        // 按钮文本
        val tvBtn = findViewById<TextView>(R.id.tv_btn)
        tvBtn.text = BusinessAdUtil.getThirdAdBtnText(mNativeAdResponse.isDownloadApp)
        LayoutUtil.adapterTextSize(tvBtn, 50)

        BusinessAdUtil.showAdTip(
            mAdConfigItemBean.advertiserType,
            mAdConfigItemBean.logoType,
            ivAdTip
        )
    }


    /**
     * The no-argument Handler constructor binds to the calling thread's Looper. Each handled tick
     * queues the next one, so the chain runs until stop or reset removes the pending message.
     */
    private class CloseTimer(mFunc: Func1<Int, Any>?) : Handler() {
        private var listener: Func1<Int, Any>?
        private var tickCount = -1
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_TICK) {
                tickCount++
                sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS)
                listener?.let {
                    it.call(tickCount)
                }
            }
        }

        fun getListener(): Func1<Int, Any>? {
            return listener
        }

        fun setListener(listener: Func1<Int, Any>?) {
            this.listener = listener
        }

        fun start() {
            // A tick already queued keeps its chain, so a focus gain without a prior loss adds none.
            if (!hasMessages(MSG_TICK)) sendEmptyMessage(MSG_TICK)
        }

        fun stop() {
            removeMessages(MSG_TICK)
        }

        /**
         * Unlike stop, reset also drops the listener and rewinds the count, so a later start would
         * count from 0 again.
         */
        fun reset() {
            removeMessages(MSG_TICK)
            listener = null
            tickCount = -1
        }

        companion object {
            private const val TICK_INTERVAL_MS = 1000L
            private const val MSG_TICK = 1
        }

        init {
            this.listener = mFunc
        }
    }

    fun findViewCached(id: Int): View? {
        if (hashMap == null) {
            hashMap = HashMap()
        }
        var view = hashMap!![id]
        // A lookup that found nothing is stored as null, so the view is looked up again on the
        // next call.
        if (view == null) {
            view = findViewById(id)
            hashMap!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        hashMap?.let {
            it.clear()
        }
    }

    companion object {
        /**
         * Used both as the countdown's starting label value and as the tick count at which dismiss
         * runs.
         */
        private const val MAX_SECONDS = 5
    }
}
