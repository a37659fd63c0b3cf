/*
 * Adapts the Mintegral SDK to the app's ad module interface, serving native open-screen ads and
 * banner views. Open-screen works in two steps. First, preloadOpenScreen checks the config,
 * resolves appId and unitId from the config or the manifest, initializes the SDK and starts a
 * native load whose listener sets openScreenReady. Then showOpenScreen checks that flag and the
 * stored adConfigItem before adding a NativeSplashView. Every showOpenScreen call clears the flag,
 * so each display needs a new successful preload, while createBannerView builds banners on its own
 * with locally resolved ids.
 */
package com.jalnoren.plugin.mintegral

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.interfaces.IPreloadOpenScreenCallback
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.mintegral.view.NativeSplashView
import com.jalnoren.plugin.mintegral.view.NormalBannerView
import com.jalnoren.plugins.interfaces.IMintegral
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.ManifestUtil
import com.mintegral.msdk.out.Campaign
import com.mintegral.msdk.out.Frame
import com.mintegral.msdk.out.MIntegralSDKFactory
import com.mintegral.msdk.out.MtgNativeHandler
import com.mintegral.msdk.out.NativeListener
import java.util.HashMap

/**
 * Mintegral 广告插件
 */
class PluginMintegral(context: Context) : AppModule<IMintegral>(context), IMintegral {

    /**
     * Written by preloadOpenScreen and read later by showOpenScreen, so a show uses whatever ids
     * the most recent preload resolved.
     */
    private var appId = ""
    private var unitId = ""

    /**
     * Set true only by the native listener's onAdLoaded, and false on a load error or after any
     * showOpenScreen call.
     */
    private var openScreenReady = false

    /**
     * Assigned only after a preload has passed the type checks and found non-empty ids;
     * showOpenScreen checks its format again before use.
     */
    private var adConfigItem:AdConfigItemBean? = null

    /**
     * Manifest fallback used by preloadOpenScreen when the config gives an empty id.
     */
    private fun getDefaultUnitId():String {
        return ManifestUtil.getValueWithSubString("A69_2")
    }

    private fun getDefaultAppId():String {
        return ManifestUtil.getValueWithSubString("A69_1")
    }

    /**
     * Banner fallback keys read by createBannerView, separate from the open-screen keys above.
     */
    private fun getBannerAppId():String {
        return ManifestUtil.getValueWithSubString("A68_1")
    }

    private fun getBannerUnitId():String {
        return ManifestUtil.getValueWithSubString("A68_2")
    }

    /**
     * A null adItemBean yields false, because the safe call produces null, which is not equal to
     * "7".
     */
    override fun checkBanner(adItemBean: AdConfigItemBean?): Boolean {

        // 这里的 7 ，就是banner广告
        return adItemBean?.adFormat == "7"
    }

    override fun checkOpenScreen(adItemBean: AdConfigItemBean?): Boolean {

        // 这里的 5 ，就是开屏广告
        return adItemBean?.adFormat == "5"
    }

    override fun showOpenScreen(
        rootView: ViewGroup?,
        callback: IShowOpenScreenCallback?
    ) {

        // Readiness is checked first, so a call made before onAdLoaded has fired fails without
        // looking at adConfigItem.
        if (!openScreenReady) {
            callback?.onError(LOG_TAG_MTG_SPLASH_NATIVE, "展示失败，原因：预加载开屏广告失败")
            openScreenReady = false
            return
        }
        if (!checkOpenScreen(adConfigItem)) {
            callback?.onError(LOG_TAG_MTG_SPLASH_NATIVE, "展示失败，原因：广告类型不是原生开屏")
            openScreenReady = false
            return
        }
        // When rootView is null nothing is added and no error is reported, but the flag is still
        // cleared below.
        rootView?.addView(
            NativeSplashView(
                App.get(),
                callback,
                appId,
                unitId,
                adConfigItem?.logoType.orEmpty()
            )
        )
        // Clearing the flag here makes each successful preload good for one show only.
        openScreenReady = false
    }

    override fun isOpenScreenReady(): Boolean {
        return openScreenReady
    }

    override fun preloadOpenScreen(
        configItemBean: AdConfigItemBean?,
        iPreloadOpenScreenCallback: IPreloadOpenScreenCallback?
    ) {

        // 获取平台类型
        val isPlatformMatch =
            TextUtils.equals("31", configItemBean?.advertiserType)

        // 固定写死的 5 ，就是开屏广告
        val isFormatMatch = TextUtils.equals("5", configItemBean?.adFormat)

        // Both the advertiser type and the format must match; a null config fails both equals
        // checks and is rejected here with an error.
        val isSupport = isPlatformMatch && isFormatMatch

        if (!isSupport) {
            iPreloadOpenScreenCallback?.onError(
                LOG_TAG_MTG_SPLASH_NATIVE, "展示失败，因为广告不是 mintegral 或者 广告不是原生的"
            )
            return
        }

        // A null config was already rejected above, so this never returns; it only smart-casts
        // configItemBean to non-null.
        configItemBean ?: return

        // appId，unitId 由平台下发的广告配置提供
        appId = configItemBean.adAppId
        // If either id is empty, the next block replaces both with manifest values, so a config
        // with an appId but an empty unitId uses the manifest pair.
        unitId = configItemBean.adUnitId

        // 如果平台下发的 appId ，unitId 异常
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            // 改用 manifest 里面的字段
            appId = getDefaultAppId()
            unitId = getDefaultUnitId()
        }

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            iPreloadOpenScreenCallback?.onError(
                LOG_TAG_MTG_SPLASH_NATIVE, "展示失败，appId 或者 unitId 为空"
            )
            return
        }
        // Stored only at this point, so a rejected preload leaves the previous config in place.
        adConfigItem = configItemBean
        // The SDK is initialized with the resolved appId on every preload, before the native
        // request starts.
        initSdk(appId)
        preloadNativeSplash(iPreloadOpenScreenCallback, unitId)
    }

    override fun createBannerView(
        adItemBean: AdConfigItemBean?,
        iBannerCallback: IBannerCallback
    ): View? {

        if (!checkBanner(adItemBean)) {
            iBannerCallback.onError(LOG_TAG_MTG_BANNER, "展示失败，广告数据为空 或者 广告展示类型不匹配")
            return null
        }

        adItemBean ?: return null
        var appId = adItemBean.adAppId
        var unitId = adItemBean.adUnitId
        // The fallback applies only to the banner format; checkBanner has already required
        // adFormat "7", so here it always takes the manifest banner pair.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            when(adItemBean.adFormat) {
                ADFormat_banner -> {
                    appId = getBannerAppId()
                    unitId = getBannerUnitId()
                }

            }
        }

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            iBannerCallback.onError(LOG_TAG_MTG_BANNER, "展示失败，appId 或者 unitId 为空")
            return null
        }
        initSdk(appId)
        // Only ADFormat_banner produces a view, and the config's intervalInt is passed through to
        // NormalBannerView.
        return when(adItemBean.adFormat) {
            ADFormat_banner -> {
                NormalBannerView(App.get(), unitId,adItemBean.intervalInt, iBannerCallback)
            }

            else -> null
        }
    }

    override fun desc(): String {
        return AppModuleName.Mintegral
    }

    companion object{
        private const val App_Key = "YOUR_MINTEGRAL_APP_KEY"

        private const val LOG_TAG_MTG_BANNER = "MTG_Banner_Basis"

        private const val LOG_TAG_MTG_SPLASH_NATIVE = "MTG_Splash_Native"

        private const val ADFormat_banner = "7"
    }

    override fun getModuleImpl(): IMintegral {
        return this
    }

    override fun getModuleName(): String {
        return AppModuleName.Mintegral
    }

    /**
     * Builds a configuration map from the given app id and the fixed App_Key, then initializes
     * with the context returned by App.get().
     */
    private fun initSdk(sdkAppId:String){
        val sdk = MIntegralSDKFactory.getMIntegralSDK()
        val map = sdk.getMTGConfigurationMap(sdkAppId, App_Key)
        sdk.init(map, App.get())
    }

    /**
     * 预加载原生开屏
     */
    private fun preloadNativeSplash(preloadCallback: IPreloadOpenScreenCallback?, unitId: String) {
        //1.预加载资源
        val sdk = MIntegralSDKFactory.getMIntegralSDK()
        // First step: a preload request for one ad on this unit, with layout_type 0.
        val preloadMap = HashMap<String, Any>()
        preloadMap["layout_type"] = 0
        preloadMap["unit_id"] = unitId
        preloadMap["ad_num"] = 1
        sdk.preload(preloadMap)

        //2.请求原生广告
        val properties = MtgNativeHandler.getNativeProperties("", unitId)
        // The native request also asks for a single ad; onRequest is reported before the handler
        // is created and loaded.
        properties["ad_num"] = 1
        preloadCallback?.onRequest(LOG_TAG_MTG_SPLASH_NATIVE)
        val nativeHandle = MtgNativeHandler(properties, App.get())
        nativeHandle.setAdListener(object : NativeListener.NativeAdListener {
            // The returned campaigns are not kept; success only sets openScreenReady and notifies
            // the caller, and NativeSplashView later gets just the ids.
            override fun onAdLoaded(list: List<Campaign>, i: Int) {
                BBLogUtil.d(LOG_TAG_MTG_SPLASH_NATIVE, "onAdLoaded")
                openScreenReady = true
                preloadCallback?.onAdLoaded(LOG_TAG_MTG_SPLASH_NATIVE)
            }

            override fun onAdLoadError(errorMsg: String?) {
                BBLogUtil.d(LOG_TAG_MTG_SPLASH_NATIVE, "onAdLoadError：$errorMsg")
                openScreenReady = false
                preloadCallback?.onError(
                    LOG_TAG_MTG_SPLASH_NATIVE,
                    "预加载开屏广告失败，原因：$errorMsg"
                )
            }

            override fun onAdClick(p0: Campaign?) {
            }

            override fun onAdFramesLoaded(p0: List<Frame>?) {
            }

            override fun onLoggingImpression(p0: Int) {
            }
        })
        // The listener is attached before load is called, so the result callbacks reach it.
        nativeHandle.load()
    }
}
