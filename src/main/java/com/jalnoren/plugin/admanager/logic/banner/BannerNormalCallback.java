/*
 * Turns banner lifecycle events into analytics and blacklist marks. Each of onClick, onError,
 * onExposure and onRequest first passes isReportable, then sends its event; click, error and
 * request also ask PreventBannerManger whether a limit was reached and set localIsInBlack on the
 * config when it was, while exposure records the show instead. Clicks also post CLICK_BANNER on
 * RxBus, and clicks and exposures on pages whose name contains WebViewActivity send one more
 * event.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.analysis.AnalysisUtil;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.Map;

/**
 * 普通的回调
 */
public class BannerNormalCallback extends BaseBannerCallback {

    protected static final String EVENT_BANNER_WEBVIEW = "457820ae-0a37-4df5-ba2e-9449b5a60968";
    protected static final String EVENT_BANNER_NORMAL = "e3843365-62ca-44e5-a2f7-56c1efacabde";

    public BannerNormalCallback(Map<String, BannerItem> bannerRequestMap, String pageName) {
        super(bannerRequestMap, pageName);
    }

    /**
     * Any false result drops the whole event, including the limit checks: no currentItem from the
     * base class, an empty tag, a null config, or a config that isBeanInvalid rejects.
     */
    private boolean isReportable(String tag, AdConfigItemBean configItemBean) {
        if (currentItem == null) {
            return false;
        }
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (configItemBean == null) {
            return false;
        }
        if (isBeanInvalid(configItemBean)) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(String adTag, AdConfigItemBean curAdConfig) {
        // Logged before the filter, so clicks that are dropped still appear in the log.
        BBLogUtil.ad("banner onClick:" + adTag);
        if (!isReportable(adTag, curAdConfig)) {
            return;
        }

        RxBus.get().post("CLICK_BANNER", pageName);
        reportWebViewBanner(true);
        AiolosAnalysisManager.getInstance().calculateEvent("46dc6b94-3c90-4ceb-b801-d4066171a324", adTag);
        // Once marked, the config counts as blacklisted for hasAvailableAd until
        // removeFromBlacklist clears it.
        if (PreventBannerManger.getInstance().checkClickLimit(adTag, curAdConfig)) {
            curAdConfig.localIsInBlack = true;
        }
    }

    @Override
    public void onError(String adTag, AdConfigItemBean curAdConfig) {
        if (!isReportable(adTag, curAdConfig)) {
            return;
        }
        AnalysisUtil.logEvent("失败", adTag);
        if (PreventBannerManger.getInstance().checkFailLimit(adTag, curAdConfig)) {
            curAdConfig.localIsInBlack = true;
        }
    }

    @Override
    public void onExposure(String adTag, AdConfigItemBean curAdConfig) {
        if (!isReportable(adTag, curAdConfig)) {
            return;
        }
        reportWebViewBanner(false);
        AiolosAnalysisManager.getInstance().calculateEvent("Z62C48BA3_F5CA_BF6D_3BBE_B174884A5F93", adTag);
        PreventBannerManger.getInstance().recordShow(curAdConfig);
    }

    @Override
    public void onRequest(String adTag, AdConfigItemBean curAdConfig) {
        if (!isReportable(adTag, curAdConfig)) {
            return;
        }
        AiolosAnalysisManager.getInstance().calculateEvent("0cdcfa1a-07f3-46e5-8f5a-3049a809ef39", adTag);
        if (PreventBannerManger.getInstance().checkRequestFrequency(adTag, curAdConfig)) {
            curAdConfig.localIsInBlack = true;
        }
    }

    /**
     * WebViewActivity中banner的点击/曝光统计
     *
     * @param isClick
     */
    private void reportWebViewBanner(boolean isClick) {
        // Only pages whose name contains WebViewActivity are counted; a click sends
        // EVENT_BANNER_WEBVIEW and an exposure sends EVENT_BANNER_NORMAL, each to both Umeng and
        // Aiolos.
        if (!pageName.contains("WebViewActivity")) {
            return;
        }
        if (isClick) {
            UmengAnalytics.get().sendEvent(EVENT_BANNER_WEBVIEW, "Banner");
            AiolosAnalytics.get().recordEvent(EVENT_BANNER_WEBVIEW, "Banner");
        } else {
            UmengAnalytics.get().sendEvent(EVENT_BANNER_NORMAL, "Banner");
            AiolosAnalytics.get().recordEvent(EVENT_BANNER_NORMAL, "Banner");
        }
    }
}
