/*
 * Keeps one process-wide waterfall of banner ad adapters built from config entries, and loads them
 * one at a time until one succeeds. loadAds rebuilds the adapter list and calls startLoad.
 * loadAdByIndex then walks adapterList by loadingIndex: each failure callback advances the index
 * and tries the next adapter, and a successful load or running past the end resets loadingIndex to
 * -1. createBanner returns an InternationalBanner that wraps an already loaded adapter, or an
 * empty one that is remembered and filled in when a later onAdLoaded arrives. Callbacks from
 * getLoadAdCallback log, track analytics and forward to the caller's listener.
 */
package com.jalnoren.plugin.bannermanager.common

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.advertiser.adapter.AdmobAdapter
import com.jalnoren.plugin.bannermanager.advertiser.proxy.AdmobProxy
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserAdapter
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserProxy
import com.jalnoren.plugin.bannermanager.view.InternationalBanner
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil

/**
 * Description：Banner 广告辅助类
 */
object BannerHelper {
    private const val TAG = "BannerManager"
    private val adapterList = ArrayList<BaseAdvertiserAdapter>()
    /**
     * -1 means idle. Any other value is the adapter index now loading, and startLoad will not
     * begin a new run while it is not -1.
     */
    private var loadingIndex = -1
    private var listener: BBAdListener? = null
    /**
     * A banner created while no adapter was loaded, kept so onAdLoaded can attach an adapter
     * later. It is null when no banner is waiting.
     */
    private var banner: InternationalBanner? = null

    /**
     * 通过索引加载广告
     */
    private fun loadAdByIndex() {
        // Turns the idle value -1 into 0, so a fresh run starts at the first adapter.
        if (loadingIndex < 0) {
            loadingIndex = 0
        }
        // For example, with 2 adapters that both fail, the index reaches 2, the run ends here and
        // the state returns to idle.
        if (loadingIndex >= adapterList.size) {
            BBLogUtil.baAd("${TAG}:广告加载越界，位置:${loadingIndex}")
            finishLoad()
            return
        }
        val adapter = adapterList[loadingIndex]
        // A non-null createBanner result is taken to mean this adapter already holds an ad, so
        // nothing more is requested.
        if (null != adapter.createBanner()) {
            BBLogUtil.baAd("${TAG}:存在加载好广告，位置:${loadingIndex}")
            finishLoad()
            return
        }
        BBLogUtil.baAd("${TAG}:单个广告开始加载，位置:${loadingIndex}")
        // The listener is bound before showAd is posted, so the adapter's result callbacks drive
        // the waterfall.
        adapter.bindListener(getLoadAdCallback())
        UIUtil.postTaskSafely {
            adapter.showAd()
        }
    }

    /**
     * 结束加载
     */
    private fun finishLoad() {
        BBLogUtil.baAd("${TAG}:广告加载结束")
        loadingIndex = -1
    }

    /**
     * 开启加载广告
     *
     * @param adConfigs 广告配置数据
     */
    fun loadAds(adConfigs: List<AdConfigItemBean>?) {
        if (adConfigs.isNullOrEmpty()) {
            BBLogUtil.baAd("${TAG}:广告数据为空")
            return
        }
        buildAdapters(adConfigs)
        startLoad()
    }

    /**
     * 调用广告加载
     */
    fun startLoad() {
        if (adapterList.isEmpty()) {
            BBLogUtil.baAd("${TAG}:广告加载异常，广告处理未完成")
            return
        }
        // Stops overlapping runs, which would share and corrupt loadingIndex.
        if (loadingIndex != -1) {
            BBLogUtil.baAd("${TAG}:广告正在加载中，位置:${loadingIndex}")
            return
        }
        BBLogUtil.baAd("${TAG}:广告开始加载，位置:${loadingIndex}")
        loadAdByIndex()
    }

    /**
     * 实例化广告条
     */
    fun createBanner(listener: BBAdListener): View? {
        // Each call replaces the stored listener, so callbacks are forwarded only to the most
        // recent caller.
        this.listener = listener
        if (adapterList.isEmpty()) {
            BBLogUtil.baAd("${TAG}:广告数据为空")
            return null
        }
        val loadedAdapter = getLoadedAdapter()
        val showBanner = InternationalBanner(App.get(), loadedAdapter, getLoadAdCallback())
        // Only an empty banner is remembered. A banner built around a loaded adapter needs no
        // later fill.
        banner = if (null == loadedAdapter) {
            showBanner
        } else {
            null
        }
        return showBanner
    }

    /**
     * 获取已经加载好的 Adapter
     */
    fun getLoadedAdapter(): BaseAdvertiserAdapter? {
        for (adapter in adapterList) {
            if (null != adapter.createBanner()) {
                return adapter
            }
        }
        // When no adapter is loaded, this starts a load run, which is ignored if one is already
        // running. The caller gets null now, and a later onAdLoaded may fill the waiting banner.
        startLoad()
        return null
    }

    /**
     * 获取加载的回调
     */
    private fun getLoadAdCallback(): BBAdListener {
        return object : BBAdListener {
            override fun onAdRequest(adName: String?, unitId: String?) {
                BBLogUtil.baAd("${TAG}($adName):onAdRequest $unitId")
                AnalyticsUtil.trackRequest(adName, unitId)
                listener?.onAdRequest(adName, unitId)
            }

            override fun onAdLoaded(adName: String?, unitId: String?) {
                BBLogUtil.baAd("${TAG}($adName):onAdLoaded $unitId")
                listener?.onAdLoaded(adName, unitId)
                AnalyticsUtil.trackResult(adName, unitId)

                // 结束
                finishLoad()
                // The search is repeated on the UI queue. A found adapter is set into the waiting
                // banner, and banner is cleared so the banner is filled only once.
                if (null != banner) {
                    UIUtil.postTaskSafely {
                        val loadedAdapter = getLoadedAdapter()
                        if (null != loadedAdapter) {
                            banner?.setAdapter(loadedAdapter)
                            banner = null
                        }
                    }
                }
            }

            /**
             * Moves to the next adapter. After the last one fails, the bounds check in
             * loadAdByIndex ends the run.
             */
            override fun onAdFailedToLoad(adName: String?, unitId: String, errorCode: String?) {
                BBLogUtil.baAd("${TAG}($adName):onAdFailedToLoad $errorCode")
                listener?.onAdFailedToLoad(adName, unitId, errorCode)
                AnalyticsUtil.trackFailure(adName, unitId, errorCode)

                // 加载失败，加载下一个
                loadingIndex++
                loadAdByIndex()
            }

            override fun onAdExplore(adName: String?, unitId: String?, adFormat: String?) {
                BBLogUtil.baAd("${TAG}($adName):onAdExplore $unitId")
                listener?.onAdExplore(adName, unitId, adFormat)
                AnalyticsUtil.trackShown(adName, unitId)
                AnalyticsUtil.trackAdType(adName, unitId, adFormat)
            }

            override fun onAdClicked(adName: String?, unitId: String?) {
                BBLogUtil.baAd("${TAG}($adName):onAdClicked $unitId")
                listener?.onAdClicked(adName, unitId)
                AnalyticsUtil.trackClick(adName, unitId)
            }

            override fun onAdClose(adName: String?, unitId: String?) {
                BBLogUtil.baAd("${TAG}($adName):onAdClose $unitId")
                listener?.onAdClose(adName, unitId)
                // Drops the waiting banner, so a later load is not pushed into a closed one.
                banner = null
            }
        }
    }

    /**
     * 创建 Adapter
     */
    private fun buildAdapters(adConfigs: List<AdConfigItemBean>) {
        // Clearing discards earlier adapters but leaves loadingIndex unchanged.
        adapterList.clear()
        for (i in adConfigs.indices) {
            val proxy = createProxy(adConfigs[i])
            // Entries with no proxy or an unavailable proxy are skipped, so an adapterList index
            // may differ from its config index.
            if (null != proxy && proxy.isAvailable()) {
                val adapter = createAdapter(proxy)
                if (null != adapter) {
                    adapterList.add(adapter)
                }
            }
        }
    }

    /**
     * 创建代理
     */
    private fun createProxy(adConfig: AdConfigItemBean): BaseAdvertiserProxy? {
        // Only advertiserType "8" gets a proxy. Any other type is logged and skipped.
        return when (adConfig.advertiserType) {
            "8" -> {
                AdmobProxy(adConfig)
            }
            else -> {
                BBLogUtil.baAd("${TAG} 广告类型不支持:${adConfig.advertiserType}")
                null
            }
        }
    }

    /**
     * 创建广告处理器 Adapter
     */
    private fun createAdapter(proxy: BaseAdvertiserProxy): BaseAdvertiserAdapter? {
        // Repeats the type check from createProxy, so only proxies of type "8" produce an adapter.
        return when (proxy.adConfig.advertiserType) {
            "8" -> {
                AdmobAdapter(proxy)
            }
            else -> {
                null
            }
        }
    }
}
