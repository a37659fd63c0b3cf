/*
 * Full-screen activity that shows a Baidu native ad whose response, config and callback were left
 * in NativeInterstitialView's fields and captured when the activity is constructed. initView fills
 * in the image and text, picks a random title image with a matching sound, and registers the
 * content area so the SDK reports exposure. It also wires the click and close handlers. A click
 * passes the event to the SDK, reports it, and sets a flag so the activity finishes the next time
 * it resumes. Every finish call sends the close callback when a callback exists.
 */
package com.jalnoren.plugin.bdad.activity

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.bdad.R
import com.jalnoren.plugin.bdad.view.NativeInterstitialView
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.RoundImageView
import com.baidu.mobads.sdk.api.NativeResponse
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import kotlin.random.Random

/**
 * 原生插屏
 */
class NativeInterstitialActivity : BaseAppActivity() {

    private var mediaPlayer: MediaPlayer? = null

    private var finishOnResume = false
    /**
     * These three values are read once when the instance is created. If any of them is null,
     * initView finishes at once without building the ad.
     */
    private val adConfig: AdConfigItemBean? = NativeInterstitialView.itemBean
    private val adResponse: NativeResponse? = NativeInterstitialView.nativeResponse
    private val callback: IInterstitialCallback? = NativeInterstitialView.callback

    /**
     * 创建内容视图
     */
    override fun initContentView(): View {
        return View.inflate(
            this,
            R.layout.plugin_baidumobads_native_interstitial_view,
            null
        )
    }

    override fun initView() {
        super.initView()

        if (adResponse == null || adConfig == null || callback == null) {
            // This early finish still goes through the overridden finish, where the null-safe call
            // skips the close callback when callback is absent.
            finish()
            return
        }

        // 加载信息
        if (!TextUtils.isEmpty(adResponse.imageUrl)) {
            // The image is loaded as a bitmap at a fixed override size of 540x970, and only when
            // the response has a non-empty image URL.
            ImageLoaderManager.getInstance()
                .loadImage(
                    findViewById(R.id.iv_ad) as RoundImageView?,
                    adResponse.imageUrl,
                    ImageLoadConfig.Builder().setAsBitmap(true)
                        .setSize(ImageLoadConfig.OverrideSize(540, 970)).build()
                )
        }
        // The longer non-empty text wins, and ties go to desc. For example, title "Sale" (4 chars)
        // and desc "Big summer sale" (15 chars) shows the desc. If both are empty, desc is shown.
        val info = if (TextUtils.isEmpty(adResponse.title)) {
            adResponse.desc
        } else if (TextUtils.isEmpty(adResponse.desc)) {
            adResponse.title
        } else if (adResponse.title.length > adResponse.desc.length) {
            adResponse.title
        } else {
            adResponse.desc
        }
        val tvTitle = findViewById(R.id.tv_title) as AutoTextView
        tvTitle.text = info

        // Of the SDK interaction events, only exposure is acted on, and it is forwarded to the
        // callback through UIUtil.runOnUiThread.
        adResponse.registerViewForInteraction(
            findViewById(R.id.rl_ad_content) as AutoRelativeLayout,
            object : NativeResponse.AdInteractionListener {

                override fun onAdClick() {
                }

                override fun onAdUnionClick() {
                }

                override fun onADExposed() {
                    UIUtil.runOnUiThread(object : Runnable {
                        override fun run() {
                            callback.sendShowCb("Baidu_Interstitial_Native", "")
                        }
                    })
                }

                override fun onADExposureFailed(errorCode: Int) {
                }

                override fun onADStatusChanged() {
                }

            }
        )

        // 随机选择标题图片和音效
        val index = Random.nextInt(0, 3)
        // Random.nextInt(0, 3) yields 0, 1 or 2, and the same index selects both the image and the
        // sound so they stay paired.
        var ivTitle = findViewById(R.id.iv_title) as ImageView
            ivTitle.setImageResource(getTitleImageRes(index))
        // MediaPlayer.create returns null if the sound cannot be prepared; the ad then shows
        // without sound.
        mediaPlayer = MediaPlayer.create(this, getTitleSoundRes(index))
        mediaPlayer?.let { time ->
            time.start()
        }

        // 点击广告
        findViewById<AutoRelativeLayout>(R.id.rl_ad_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The sound is stopped before the click is handed to the SDK.
                mediaPlayer?.let { time ->
                    time.stop()
                }
                adResponse.handleClick(findViewById(R.id.rl_ad_content) as AutoRelativeLayout, true)
                callback.sendClickCb("Baidu_Interstitial_Native", "")
                // The activity is not closed right away. The flag makes onResume finish it when
                // the user comes back.
                finishOnResume = true
            }
        })

        // 点击关闭按钮
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The close button reports its own key first. finish then also sends the close
                // callback.
                callback.sendUmAdKey("Baidu_Interstitial_Native", "1")
                finish()
            }
        })

        // 广告来源显示
        BusinessAdUtil.showAdTip(
            "2",
            adConfig.logoType,
            findViewById<View>(R.id.iv_ad_tip) as ImageView
        )
    }

    /**
     * This maps 0, 1 and 2 to the three title images, and any other value falls back to the first
     * image.
     */
    private fun getTitleImageRes(i: Int): Int {
        return if (i == 0) {
            R.mipmap.ad_manager_interstitial_native_title_1
        } else if (i == 1) {
            R.mipmap.ad_manager_interstitial_native_title_2
        } else if (i == 2) {
            R.mipmap.ad_manager_interstitial_native_title_3
        } else {
            R.mipmap.ad_manager_interstitial_native_title_1
        }
    }

    /**
     * Same mapping as the title images, so each index gets the matching sound, with the first
     * sound as fallback.
     */
    private fun getTitleSoundRes(i: Int): Int {
        return if (i == 0) {
            R.raw.ad_manager_interstitial_native_title_1
        } else if (i == 1) {
            R.raw.ad_manager_interstitial_native_title_2
        } else if (i == 2) {
            R.raw.ad_manager_interstitial_native_title_3
        } else {
            R.raw.ad_manager_interstitial_native_title_1
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped on pause and is not restarted on resume.
        mediaPlayer?.stop()
    }

    override fun onResume() {
        super.onResume()
        // Only the ad click sets this flag, so a plain resume without a click leaves the ad
        // showing.
        if (finishOnResume) {
            finish()
        }
    }

    override fun finish() {
        callback?.let { it.sendCloseCb("Baidu_Interstitial_Native", "") }
        super.finish()
    }

}
