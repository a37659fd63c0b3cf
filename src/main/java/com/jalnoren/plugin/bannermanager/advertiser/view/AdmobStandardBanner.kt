/*
 * Wraps an already created Admob AdView as a banner, forwarding pause, resume and destroy straight
 * to it and returning it as the view to show.
 */
package com.jalnoren.plugin.bannermanager.advertiser.view

import android.view.View
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserBanner
import com.google.android.gms.ads.AdView

/**
 * 描述：Admob 标准板条广告
 */
class AdmobStandardBanner(
        private val adView: AdView
) : BaseAdvertiserBanner {

    override fun onPause() {
        adView.pause()
    }

    override fun onResume() {
        adView.resume()
    }

    override fun onDestroy() {
        adView.destroy()
    }

    override fun getAdView(): View {
        return adView
    }
}
