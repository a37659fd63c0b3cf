/*
 * Handles banner lifecycle events: each is logged, some are counted with AiolosAnalysisManager,
 * and exposure and dismiss are forwarded to BannerUtil along with the shared bannerItems map and
 * pageName. Exposure and click also send events to Umeng and Aiolos, but only for a scene other
 * than "bannerB" on a page whose name contains "WebViewActivity". Every click is broadcast on
 * RxBus under "CLICK_BANNER" with the page name.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.plugin.admanager.util.UmAdUtil;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.Map;

/**
 * Banner回调处理
 */
public class BannerCallback implements IBannerCallback {
    /**
     * Used as the event ID for both Umeng and Aiolos exposure reports.
     */
    private static final String exposureEventId = "e3843365-62ca-44e5-a2f7-56c1efacabde";
    private static final String clickEventId = "457820ae-0a37-4df5-ba2e-9449b5a60968";
    /**
     * The caller's map is held by reference, not copied, so BannerUtil acts on the caller's
     * current entries.
     */
    public Map<String, BannerItem> bannerItems;
    public String pageName;

    public BannerCallback(Map<String, BannerItem> bannerItems, String pageName) {
        this.bannerItems = bannerItems;
        this.pageName = pageName;
    }

    @Override
    public void onRequest(String scene, AdConfigItemBean adConfigItemBean) {
        AiolosAnalysisManager.getInstance().calculateEvent("0cdcfa1a-07f3-46e5-8f5a-3049a809ef39", scene);
    }

    @Override
    public void onError(String scene, AdConfigItemBean adConfigItemBean) {

    }

    @Override
    public void onError(String scene, String errorMsg) {
        BBLogUtil.ad("banner onError:" + scene + " = " + errorMsg);

        // Error message and scene are also handed to UmAdUtil.check.
        UmAdUtil.check(scene, errorMsg);
    }

    @Override
    public void onErrorDG(String dg) {
        BBLogUtil.ad("banner onError: dg = " + dg);
    }

    @Override
    public void onCreate(String scene) {
        BBLogUtil.ad("banner onCreate:" + scene);
    }

    @Override
    public void onExposure(String scene, AdConfigItemBean adConfigItemBeans[]) {
        BBLogUtil.ad("banner onExposure:" + scene + ";" + pageName);
        AiolosAnalysisManager.getInstance().calculateEvent("Z62C48BA3_F5CA_BF6D_3BBE_B174884A5F93", scene);

        // BannerUtil's exposure handling is posted to the UI thread here, whereas onExposureDG
        // calls it directly on the calling thread.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerUtil.onBannerExposure(bannerItems, pageName);
            }
        });

        // For example, scene "bannerA" on "MainWebViewActivity" reports; "bannerB" on the same
        // page, or any scene on another page, does not.
        if (!scene.equals("bannerB") && pageName.contains("WebViewActivity")) {
            UmengAnalytics.get().sendEvent(exposureEventId, "Banner");
            AiolosAnalytics.get().recordEvent(exposureEventId, "Banner");
        }
    }

    @Override
    public void onExposureDG() {
        BBLogUtil.ad("banner onExposureDG");
        BannerUtil.onBannerExposure(bannerItems, pageName);
    }

    @Override
    public void onClick(String scene, AdConfigItemBean adConfigItemBean) {
        // A null or empty scene skips logging and analytics but still reaches the RxBus post
        // below.
        if (!TextUtils.isEmpty(scene)) {
            BBLogUtil.ad("banner onClick:" + scene);
            AiolosAnalysisManager.getInstance().calculateEvent("46dc6b94-3c90-4ceb-b801-d4066171a324", scene);

            if (!scene.equals("bannerB") && pageName.contains("WebViewActivity")) {
                UmengAnalytics.get().sendEvent(clickEventId, "Banner");
                AiolosAnalytics.get().recordEvent(clickEventId, "Banner");
            }
        }

        RxBus.get().post("CLICK_BANNER", pageName);
    }

    @Override
    public void onLeaveApp(String scene) {
        BBLogUtil.ad("banner onLeaveApp:" + scene);
    }

    @Override
    public void onDismiss(String scene) {
        BBLogUtil.ad("banner onDismiss:" + scene);
        // Runs on the calling thread, unlike the UI-thread posting in onExposure.
        BannerUtil.onBannerDismiss(bannerItems, pageName);
    }
}
