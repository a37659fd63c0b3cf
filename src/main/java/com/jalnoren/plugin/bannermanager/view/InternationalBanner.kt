/*
 * Shows one advertiser banner inside a retrying container, swapping in adapters and passing
 * lifecycle calls on to the current banner. An adapter comes either from the constructor or from
 * BannerHelper.getLoadedAdapter() during loadAd. setAdapter closes out the previous adapter,
 * mounts the new banner view and notifies the listener. The base retry logic keeps running only
 * when there is no adapter or the adapter has format "5"; any other format stops the loader and
 * keeps its ad.
 */
package com.jalnoren.plugin.bannermanager.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.jalnoren.base.BaseRetryBanner
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserAdapter
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserBanner
import com.jalnoren.plugin.bannermanager.common.BannerHelper
import com.jalnoren.utils.UIUtil

class InternationalBanner @JvmOverloads constructor(
    context: Context,
    adapter: BaseAdvertiserAdapter?,
    // 广告加载的监听
    private val adListener: BBAdListener?
) : BaseRetryBanner(context) {

    // 显示广告的实体
    private var adapter: BaseAdvertiserAdapter? = null

    // 广告加载好的Banner
    private var banner: BaseAdvertiserBanner? = null

    init {
        setPadding(UIUtil.dip2Px(2), 0, UIUtil.dip2Px(2), UIUtil.dip2Px(2))
        // Inside init, adapter is the constructor parameter while the property above is still
        // null, so this first setAdapter call finds no previous adapter to close.
        if (adapter == null) {
            setRepeat(true)
            startLogic(true)
        } else {
            setAdapter(adapter)
            if ("5" == adapter.proxy.adConfig.adFormat) {
                setRepeat(true)
                startLogic(true)
            } else {
                clearLoader()
            }
        }

    }

    fun setAdapter(adapter: BaseAdvertiserAdapter) {
        // This block runs only when an earlier adapter is being replaced, and the background
        // colour follows that earlier adapter's format, not the new one's.
        this.adapter?.let {
            if ("5" != it.proxy.adConfig.adFormat) {
                setBackgroundColor(Color.parseColor("#66FFFFFF"))
            } else {
                setBackgroundColor(Color.TRANSPARENT)
            }
            //onAdClose
            adListener?.onAdClose(it.proxy.tag, it.proxy.adConfig.adUnitId)
            removeAllViews();
        }
        // Old views are removed before the new banner view is added, so the container holds one ad
        // view at a time.
        banner = adapter.createBanner()
        banner?.let {
            addView(it.getAdView())
        }
        //本次请求下架
        adapter.release()
        //onAdExplore
        adListener?.onAdExplore(adapter.proxy.tag, adapter.proxy.adConfig.adUnitId, adapter.proxy.adConfig.adFormat)
        setAdIsLoaded()
        this.adapter = adapter
        // When the base class reports the ad as shown, the grandparent is made visible; if the
        // parent or grandparent is not a ViewGroup, visibility is left unchanged.
        if (adIsShow) {
            (parent?.parent as? ViewGroup)?.visibility = View.VISIBLE
        }
    }

    /**
     * 加载广告
     */
    override fun loadAd() {
        super.loadAd()
        // A non-"5" adapter keeps its current ad. Only the format "5" case or a missing adapter
        // pulls BannerHelper.getLoadedAdapter().
        if (adapter != null && "5" != adapter?.proxy?.adConfig?.adFormat) {
            clearLoader()
        } else {
            val loadedAdapter = BannerHelper.getLoadedAdapter()
            if (loadedAdapter != null) {
                // The result is applied through UIUtil.postTaskSafely, with loadAdSuccess reported
                // before the adapter is mounted.
                UIUtil.postTaskSafely {
                    loadAdSuccess()
                    setAdapter(loadedAdapter)
                }
            } else {
                loadAdFail("View is Empty")
            }
        }
    }

    override fun onDetachedFromWindow() {
        adapter?.let {
            // The listener hears onAdClose for the current adapter, and the banner is destroyed
            // before the base class handles the detach.
            adListener?.onAdClose(it.proxy.tag, it.proxy.adConfig.adUnitId)
        }
        banner?.onDestroy()
        super.onDetachedFromWindow();
    }

    /**
     * 暂停
     */
    override fun onPause() {
        super.onPause()
        // Pause and resume reach the banner only after the base class has handled them, and are
        // skipped while no banner exists.
        banner?.onPause()
    }

    /**
     * 恢复
     */
    override fun onResume() {
        super.onResume()
        banner?.onResume()
    }
}
