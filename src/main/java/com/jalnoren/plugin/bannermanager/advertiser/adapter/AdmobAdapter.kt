/*
 * Drives one AdMob ad for a BaseAdvertiserProxy. loadAd only sets the global child-directed tag
 * from the age setting. showAd requests either a unified native ad (format "5") or a standard
 * BANNER AdView. Each request reports request, loaded, failed and clicked events to the base class
 * listener, with the proxy's tag and ad unit id. On success the ad is wrapped in a
 * BaseAdvertiserBanner and stored in banner. createBanner returns that wrapper, and it is null
 * before any success and after release.
 */
package com.jalnoren.plugin.bannermanager.advertiser.adapter

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.jalnoren.app.App
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.advertiser.view.AdmobStandardBanner
import com.jalnoren.plugin.bannermanager.advertiser.view.AdmobUnifiedNativeBanner
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserAdapter
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserBanner
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserProxy
import com.jalnoren.plugins.pao.AgeSettingPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.PluginUtil
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * Admob适配器
 */
class AdmobAdapter(proxy: BaseAdvertiserProxy) : BaseAdvertiserAdapter(proxy) {
    /**
     * Set only inside the two load-success callbacks and cleared only by release.
     */
    private var banner: BaseAdvertiserBanner? = null

    private fun loadNativeAd() {
        val adUnitId = proxy.adConfig.adUnitId
        val tag = proxy.tag
        // The request event is sent before the loader is built, so an exception thrown in the try
        // below still follows a request event.
        listener?.onAdRequest(tag, adUnitId)

        try {
            val adLoaderBuilder = AdLoader.Builder(App.get(), adUnitId)
                .forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { unifiedNativeAd ->
                    banner = AdmobUnifiedNativeBanner(
                        App.get().curAct,
                        unifiedNativeAd,
                        proxy.adConfig.adUnitId
                    )
                    // Copies the listener into a local, so the null check and the call use the
                    // same value.
                    val listener = listener
                    listener?.onAdLoaded(tag, adUnitId)
                })
            val videoOptions = VideoOptions.Builder().build()
            // These options apply to every native ad this loader returns.
            adLoaderBuilder.withNativeAdOptions(
                NativeAdOptions.Builder() // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .setAdChoicesPlacement(2)
                    .setMediaAspectRatio(3)
                    .setVideoOptions(videoOptions)
                    .build()
            )

            // For native ads only failure and click are forwarded here. Success is reported from
            // the native-ad listener above.
            val adLoader = adLoaderBuilder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    val listener = listener
                    listener?.onAdFailedToLoad(tag, adUnitId, errorCode.toString())
                }

                override fun onAdClicked() {
                    val listener = listener
                    listener?.onAdClicked(tag, adUnitId)
                }
            }).build()

            adLoader.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
            val listener = listener
            listener?.onAdFailedToLoad(tag, adUnitId, e.message)
        }
    }

    private fun loadBannerAd() {
        val adUnitId = proxy.adConfig.adUnitId
        val tag = proxy.tag
        listener?.onAdRequest(tag, adUnitId)
        // The AdView is created on the application context, while the native path wraps its ad
        // with the current activity.
        val adView = AdView(App.get())
        adView.adSize = AdSize.BANNER
        adView.adUnitId = adUnitId

        val extras = Bundle()
        extras.putBoolean("tag_for_under_age_of_consent", true)
        val requestBuilder = AdRequest.Builder()
            // 在调用loadAd()之前调用tagForChildDirectedTreatment()来为每种类型的应用分配适当的内容过滤级别以接收广告。
            // 这仅适用于此广告请求。
            .tagForChildDirectedTreatment(true)
            // 在要求广告之前，向适配器发送“ tag_for_under_age_of_consent”，以确保正确配置了内容过滤。
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        // Debug builds register this device as a test device, using the hashed id from
        // getDeviceId.
        if (App.get().debug) {
            requestBuilder.addTestDevice(getDeviceId(App.get()))
        }
        val request = requestBuilder.build()

        try {
            // 设置事件监听回调
            adView.adListener = object : AdListener() {
                // onAdLoaded 与 onAdFailedToLoad 只处理第一次回调
                var handled = false

                override fun onAdImpression() {
                    super.onAdImpression()
                    BBLogUtil.e("BannerManager", "Impression")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // This flag is shared with onAdFailedToLoad, so whichever outcome arrives
                    // first is reported and every later loaded or failed callback is dropped.
                    if (!handled) {
                        handled = true
                        banner = AdmobStandardBanner(adView)
                        val listener = listener
                        listener?.onAdLoaded(tag, adUnitId)
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    if (!handled) {
                        handled = true
                        val listener = listener
                        listener?.onAdFailedToLoad(tag, adUnitId, errorCode.toString())
                    }
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    // 广告打开时按点击上报
                    val listener = listener
                    listener?.onAdClicked(tag, adUnitId)
                }
            }
            adView.loadAd(request)
        } catch (e: Exception) {
            e.printStackTrace()
            val listener = listener
            listener?.onAdFailedToLoad(tag, adUnitId, e.message)
        }
    }

    override fun showAd() {
        // The format is compared as the string "5". Any other value, including null, takes the
        // standard banner path.
        if (proxy.adConfig.adFormat == "5") {
            loadNativeAd()
        } else {
            loadBannerAd()
        }
    }

    override fun release() {
        // Only drops the reference held here, so createBanner returns null until another load
        // succeeds.
        banner = null
    }

    override fun loadAd() {
        try {
            // The global configuration changes only when an AgeSetting plugin is present.
            // Otherwise MobileAds keeps whatever configuration it already has.
            if (PluginUtil.getPlugin("AgeSetting") != null) {
                // Starts from the current configuration, so settings already on it other than the
                // child-directed tag are kept.
                val builder = MobileAds.getRequestConfiguration().toBuilder()
                if (AgeSettingPao.isLowAge()) {
                    builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    BBLogUtil.ad("Admob initSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE")
                } else {
                    builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                    BBLogUtil.ad("Admob initSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE")
                }
                val requestConfiguration = builder.build()
                MobileAds.setRequestConfiguration(requestConfiguration)
            }
        } catch (e: Exception) {
            // Exceptions are printed and not rethrown, so a failure here does not stop the caller.
            e.printStackTrace()
        }
    }

    override fun createBanner(): BaseAdvertiserBanner? {
        return banner
    }

    /**
     * 获取测试设备 id：android_id 的 MD5，模拟器或取不到时用 "emulator"
     *
     * @param context Context
     * @return String
     */
    private fun getDeviceId(context: Context): String? {
        val contentResolver = context.contentResolver
        val id = if (contentResolver == null) null else Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // A null content resolver gives a null id, so it also falls back to "emulator".
        return md5(if (id != null && !Build.DEVICE.startsWith("generic")) id else "emulator")
    }

    private fun md5(string: String): String? {
        // Attempts getInstance at most twice when MD5 is reported unavailable, then returns null.
        for (i in 0..1) {
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(string.toByteArray())
                // BigInteger(1, …) reads the digest as positive and %032X left-pads with zeros. A
                // digest whose first byte is 0x0A therefore still gives 32 uppercase hex
                // characters, starting "0A".
                return String.format(Locale.US, "%032X", BigInteger(1, digest.digest()))
            } catch (e: NoSuchAlgorithmException) {
                // 重试
            } catch (e: ArithmeticException) {
                // An ArithmeticException ends the attempts at once with null, without retrying.
                return null
            }
        }
        return null
    }
}
