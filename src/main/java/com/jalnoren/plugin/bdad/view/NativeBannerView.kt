/*
 * Shows a Baidu native feed ad as a banner and reports each stage to an IBannerCallback. loadAd
 * asks BaiduMobAdsHelp for ads and renders only the first response. renderAd picks a style by
 * trying, in order, a wide big image, then an icon with text, then text alone, and reports failure
 * if none fits. showAd is reached once per successful render. It reveals the hidden layout,
 * registers it with the SDK, builds the MaterialInfoBean and fires the exposure callbacks. The
 * click listener then reads that bean, so showAd must run before a click is counted.
 */
package com.jalnoren.plugin.bdad.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.base.BaseBanner
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.bdad.R
import com.jalnoren.plugin.bdad.common.BaiduMobAdsHelp
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.UIUtil
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import com.superdo.magina.autolayout.util.LayoutUtil

class NativeBannerView(
    mContext: Context,
    private val mAppId: String,
    private val mAdUnitId: String,
    interval: Int,
    private val mLogoType: String,
    private val mBannerCallback: IBannerCallback
) : BaseBanner(mContext) {

    private val context = mContext
    private val interval = interval
    private var mainLayout: RelativeLayout? = null
    private var bigImageView: ImageView? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var adTipView: ImageView? = null
    /**
     * Root of the inflated layout. It stays invisible until showAd, and it is the view registered
     * with the SDK and passed to handleClick.
     */
    private var adView: View? = null//广告的父布局

    private var nativeManager: BaiduNativeManager? = null
    /**
     * Set only in createMaterialInfo during showAd; the click listener uses a safe call, so it
     * sends nothing while this is still null.
     */
    private var materialInfo: MaterialInfoBean? = null

    init {
        // DuerOS builds get their own layout, and setTextWidth also skips resizing there.
        if (ApkUtil.isDuerosApp()) {//layout_native_banner_for_dueros
            adView = View.inflate(context, R.layout.plugin_baidumobads_layout_native_banner_for_dueros, this)
        } else {//layout_native_banner
            adView = View.inflate(context, R.layout.plugin_baidumobads_layout_native_banner, this)
        }
        // Hidden so an empty banner never shows; showAd is the only place that makes it visible.
        adView!!.visibility = View.INVISIBLE
        // Views are bound before startLogic so later render calls find them set.
        initViews()
        startLogic()
    }

    private fun initViews() {
        mainLayout = findViewById(R.id.rl_main)
        bigImageView = findViewById(R.id.iv_big_image)
        iconView = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        descView = findViewById(R.id.tv_des)
        adTipView = findViewById(R.id.iv_ad_tip)
    }

    override fun loadAd() {
        super.loadAd()
        mBannerCallback.onRequest("Baidu_Banner_Native", null)
        BaiduMobAdsHelp.loadFeedAd(mAppId, mAdUnitId, object : BaiduNativeManager.FeedAdListener {
            override fun onNativeLoad(list: MutableList<NativeResponse>?) {
                BBLogUtil.d("Baidu_Banner_Native", "onNativeLoad   ${list?.size}")
                // Only the first response is rendered. A null or empty list is reported as "NoAd".
                if (list != null && list.isNotEmpty()) {
                    mBannerCallback.onAdLoaded("Baidu_Banner_Native")
                    renderAd(list[0], true)
                } else {
                    loadAdFail("NoAd")
                }
            }

            override fun onNativeFail(errorCode: Int, errorMessage: String?) {
                // For example, the helper's own failure arrives here as "9999_" followed by its
                // message.
                val errorMsg = "${errorCode}_$errorMessage"
                BBLogUtil.d("Baidu_Banner_Native", "onNativeFail_$errorMsg")
                loadAdFail(errorMsg)
            }

            override fun onVideoDownloadFailed() {
                BBLogUtil.d("Baidu_Banner_Native", "onVideoDownloadFailed")
            }

            override fun onLpClosed() {
                BBLogUtil.d("Baidu_Banner_Native", "onLpClosed")
            }

            override fun onVideoDownloadSuccess() {
                BBLogUtil.d("Baidu_Banner_Native", "onVideoDownloadSuccess")
            }

            override fun onNoAd(errorCode: Int, errorMessage: String?) {
                val errorMsg = "${errorCode}_$errorMessage"
                BBLogUtil.d("Baidu_Banner_Native", "onNoAd_${errorMsg}")
                loadAdFail(errorMsg)
            }
        })
    }

    /**
     * Runs the base handling first, then forwards the same message to the banner callback.
     */
    override fun loadAdFail(errorMsg: String?) {
        super.loadAdFail(errorMsg)
        mBannerCallback.onError("Baidu_Banner_Native", errorMsg)
    }

    /**
     * With isLoadImg true a non-empty imageUrl is tried first. A failed or badly shaped image
     * calls this again with false, which skips to the icon or text branches.
     */
    private fun renderAd(data: NativeResponse, isLoadImg: Boolean) {
        if (!TextUtils.isEmpty(data.imageUrl) && isLoadImg) {
            ImageLoaderManager.getInstance().loadBitmap(App.get(), data.imageUrl, object : BitmapLoaderListener {
                override fun onSuccess(b: Bitmap?) {
                    // Integer division means widths from 6 up to just under 7 times the height
                    // pass. For example, 600x100 and 690x100 both give 6, but 590x100 gives 5 and
                    // falls back.
                    if (b != null && b.width / b.height == 6) {
                        bigImageView?.visibility = View.VISIBLE
                        iconView?.visibility = View.INVISIBLE
                        titleView?.visibility = View.INVISIBLE
                        descView?.visibility = View.INVISIBLE
                        bigImageView?.setImageBitmap(b)
                        showAd(data)
                    } else {
                        renderAd(data, false)
                    }

                }

                override fun onError() {
                    renderAd(data, false)
                }
            })
        } else if (!TextUtils.isEmpty(data.iconUrl)) {
            bigImageView?.visibility = View.INVISIBLE
            iconView?.visibility = View.VISIBLE
            titleView?.visibility = View.VISIBLE
            descView?.visibility = View.VISIBLE
            ImageLoaderManager.getInstance().loadBitmap(App.get(), data.iconUrl, object : BitmapLoaderListener {
                override fun onSuccess(b: Bitmap?) {
                    if (b != null) {
                        adjustImageWidth(iconView, b)
                        iconView?.setImageBitmap(b)
                        // Text gets 190 dp beside an icon and widens to 252 dp when no icon is
                        // drawn.
                        setTextWidth(190)
                    } else {
                        iconView?.visibility = View.GONE
                        setTextWidth(252)
                    }
                }

                override fun onError() {
                }
            })
            showAd(data)
            setAdText(data)
        } else if (!TextUtils.isEmpty(data.title)
            && !TextUtils.isEmpty(data.desc)
        ) {
            bigImageView?.visibility = View.INVISIBLE
            iconView?.visibility = View.GONE
            titleView?.visibility = View.VISIBLE
            descView?.visibility = View.VISIBLE

            setAdText(data)
            setTextWidth(252)
            showAd(data)
        } else {
            //广告信息缺失
            loadAdFail("广告素材数据为空")
            return
        }
        //广告主
        BusinessAdUtil.showAdTip("2", mLogoType, adTipView)
        mainLayout?.setOnClickListener {
            materialInfo?.sendClick()
            mBannerCallback.onClick("Baidu_Banner_Native", null)
            data.handleClick(adView, true) // 点击区域
            // onLeaveApp is reported only for responses that do not need an app download.
            if (!data.isNeedDownloadApp) {
                mBannerCallback.onLeaveApp("Baidu_Banner_Native")
            }
        }
    }

    /**
     * 按图片宽高比设置图标宽度，高度固定为40dp
     */
    private fun adjustImageWidth(v: ImageView?, b: Bitmap) {
        v?.let {
            // The height is fixed at 40 dp, and the width follows the bitmap's aspect. For
            // example, a 200x100 bitmap gets twice the pixel value of 40 dp.
            val viewHeightDp = UIUtil.dip2Px(80 / 2)
            val viewWidthDp = (b.width * 1.0f / b.height) * viewHeightDp
            it.layoutParams.width = viewWidthDp.toInt()
        }
    }

    /**
     * 设置文本宽度 用于适配小Icon样式
     */
    private fun setTextWidth(width: Int) {

        // DueRos 下不调整文本宽度
        if (ApkUtil.isDuerosApp()) {
            return
        }

        LayoutUtil.adapterView4RL(titleView, UIUtil.dip2Px(width) * 1.0f, 0F)
        LayoutUtil.adapterView4RL(descView, UIUtil.dip2Px(width) * 1.0f, 0F)
    }

    private fun setAdText(data: NativeResponse) {
        // The shorter text goes in the title view. For example, title "abcdef" and desc "abc" show
        // "abc" as the title. An empty title with any desc also swaps.
        if (!TextUtils.isEmpty(data.desc) && (TextUtils.isEmpty(data.title) || data.desc.length < data.title.length)) {
            titleView?.text = data.desc
            descView?.text = data.title
        } else {
            titleView?.text = data.title
            descView?.text = data.desc
        }
    }

    private fun showAd(
        data: NativeResponse
    ) {
        // The base success handling and visibility come before SDK registration, so the registered
        // view is already shown.
        loadAdSuccess()
        adView?.visibility = View.VISIBLE
        // 将广告View注册给SDK，由SDK处理点击与曝光
        data.registerViewForInteraction(adView, object : NativeResponse.AdInteractionListener {
            override fun onADExposed() {
                BBLogUtil.d("Baidu_Banner_Native", "onADExposed")
            }

            override fun onADExposureFailed(p0: Int) {
                BBLogUtil.d("Baidu_Banner_Native", "onADExposureFailed")
            }

            override fun onADStatusChanged() {
                BBLogUtil.d("Baidu_Banner_Native", "onADStatusChanged")
            }

            override fun onAdClick() {
                BBLogUtil.d("Baidu_Banner_Native", "onAdClick")
            }

            override fun onAdUnionClick() {
                BBLogUtil.d("Baidu_Banner_Native", "onAdUnionClick")
            }
        })
        createMaterialInfo(data)
        // Exposure is reported here, right after registration, and not from the SDK's onADExposed
        // callback.
        materialInfo?.sendExposure()
        mBannerCallback.onCreate("Baidu_Banner_Native")
        mBannerCallback.onExposure("Baidu_Banner_Native", null)
    }

    private fun createMaterialInfo(data: NativeResponse) {
        // Built from the response's title, description, icon and image URLs plus this banner's app
        // and unit ids.
        materialInfo = MaterialInfoBean(
            data.title,
            data.desc,
            data.iconUrl,
            data.imageUrl,
            BusinessAdUtil.getCnStrWithAdvertiser("2"),
            mAppId,
            mAdUnitId,
            "17"
        )
    }

}
