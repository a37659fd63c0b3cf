/*
 * Combines two native banner slots into one banner unit, loading the B2 slot first and requesting
 * B1 only after B2 reports a load. Once B1 either loads or fails, both slots are handed to
 * showBanners together. bannerPollingCallback receives unit-level events (request, error, create,
 * exposure), each keyed by bannerTypeKey. bannerNormalCallback receives per-slot clicks and
 * exposures, using each child view's adTag and curAdConfig. If B2 fails, loadAdFail ends the cycle
 * and B1 is not requested.
 */
package com.jalnoren.plugin.bannermanager.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.jalnoren.ad.NativeAdListener
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.base.BaseBanner
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.bannermanager.R
import com.jalnoren.utils.UIUtil

/**
 * BannerB 视图
 */
@SuppressLint("ViewConstructor")
class NativeBannerBView(
    context: Context
    , private val bannerB1ConfigList: ArrayList<AdConfigItemBean>
    , private val bannerB2ConfigList: ArrayList<AdConfigItemBean>
    , private val bannerPollingCallback: IBannerCallback
    , private val bannerNormalCallback: IBannerCallback
) : BaseBanner(context) {

    /**bannerB1 View*/
    private var bannerB1View: NativeBannerB1View

    /**bannerB2 View*/
    private var bannerB2View: NativeBannerB2View

    init {
        inflate(context, R.layout.plugin_banner_manager_layout_native_b, this)

        bannerB1View = findViewById(R.id.rl_banner1)
        // Each child gets activityName right after it is found, and both children are set up
        // before startLogic runs in the constructor.
        bannerB1View.activityName = activityName
        bannerB2View = findViewById(R.id.rl_banner2)
        bannerB2View.activityName = activityName

        startLogic()
    }

    /**
     * 加载广告
     */
    override fun loadAd() {
        super.loadAd()
        // The unit-level request is reported before the B2 load starts, so every later error or
        // exposure follows a request event under the same key.
        bannerPollingCallback.onRequest(bannerTypeKey, null)
        // 优先加载 bannerB2，成功后加载 bannerB1
        bannerB2View.loadAd(bannerB2ConfigList, bannerNormalCallback, object : NativeAdListener {

            override fun getAdView(): View {
                // Each load inflates a fresh B2 layout with a null parent, so the view is not
                // attached to this banner here.
                return inflate(
                    context
                    , R.layout.plugin_banner_manager_layout_native_b2
                    , null
                )
            }

            override fun onAdLoad(responseList: List<NativeAdResponse>) {
                // The response list is not inspected; any successful B2 load simply chains the B1
                // request.
                loadB1Ad()
            }

            override fun onAdLoadFail(errorMsg: String) {
                // A B2 failure is reported for the whole unit, and B1 is never requested in that
                // cycle.
                loadAdFail(errorMsg)
            }

            override fun onAdClick() {
                // A click is forwarded only while the B2 child has a current config.
                bannerB2View.curAdConfig?.let { adConfig ->
                    bannerNormalCallback.onClick(bannerB2View.adTag, adConfig)
                }
            }

        })
    }

    /**
     * 加载广告失败
     *
     * @param errorMsg 加载失败的信息
     */
    override fun loadAdFail(errorMsg: String?) {
        super.loadAdFail(errorMsg)
        // The polling callback gets the same error message under bannerTypeKey after the base
        // handling.
        bannerPollingCallback.onError(bannerTypeKey, errorMsg)
    }

    /**
     * 加载 bannerB1 广告
     */
    private fun loadB1Ad() {
        bannerB1View.loadAd(bannerB1ConfigList, bannerNormalCallback, object : NativeAdListener {

            override fun getAdView(): View {
                return inflate(
                    context
                    , R.layout.plugin_banner_manager_layout_native_b1
                    , null
                )
            }

            // bannerB1 加载完毕;不管失败还是成功都显示
            override fun onAdLoad(responseList: List<NativeAdResponse>) {
                showBanners()
            }

            override fun onAdLoadFail(errorMsg: String) {
                // A B1 failure still displays the unit, because B2 has already loaded by the time
                // B1 is requested.
                showBanners()
            }

            override fun onAdClick() {
                bannerB1View.curAdConfig?.let { adConfig ->
                    bannerNormalCallback.onClick(bannerB1View.adTag, adConfig)
                }
            }

        })
    }

    /**
     * 显示两个 banner
     */
    private fun showBanners() {
        UIUtil.postTaskSafely(object : Runnable {

            override fun run() {
                // Only slots whose isTempLoaded flag is set are drawn and reported as exposed. B1
                // is made visible here, while B2's visibility is not changed here.
                if (bannerB1View.isTempLoaded) {
                    bannerB1View.visibility = View.VISIBLE
                    bannerB1View.draw()
                    bannerNormalCallback.onExposure(bannerB1View.adTag, bannerB1View.curAdConfig)
                }
                if (bannerB2View.isTempLoaded) {
                    bannerB2View.draw()
                    bannerNormalCallback.onExposure(bannerB2View.adTag, bannerB2View.curAdConfig)
                }
                // Unit-level create and exposure are reported on every showBanners run, whichever
                // slots were drawn, and loadAdSuccess comes last.
                bannerPollingCallback.onCreate(bannerTypeKey)
                bannerPollingCallback.onExposure(bannerTypeKey, null)
                loadAdSuccess()
            }
        })
    }

    companion object {
        const val bannerTypeKey = "bannerB"
    }
}
