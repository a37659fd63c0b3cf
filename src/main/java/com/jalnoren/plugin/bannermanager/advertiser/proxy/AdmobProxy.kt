/*
 * Adapts Admob to the shared advertiser proxy base, supplying the SDK class name it looks for and
 * deciding whether the ad config is usable.
 */
package com.jalnoren.plugin.bannermanager.advertiser.proxy

import android.text.TextUtils
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserProxy

/**
 * 描述：Admob 的代理类
 */
class AdmobProxy(adConfigItemBean: AdConfigItemBean) : BaseAdvertiserProxy("Admob", adConfigItemBean) {

    override fun getSdkClassNames(): Array<String> {
        return arrayOf(
                "com.google.android.gms.ads.MobileAds"
        )
    }

    override fun checkParams(): Boolean {
        // Both IDs must be non-empty, and TextUtils.isEmpty counts null as empty too.
        return !TextUtils.isEmpty(adConfig.adAppId) && !TextUtils.isEmpty(adConfig.adUnitId)
    }
}
