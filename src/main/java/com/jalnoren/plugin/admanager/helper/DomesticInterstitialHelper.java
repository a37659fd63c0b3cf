/*
 * Holds the one domestic interstitial ad config chosen by prepareFromConfig and drives its ad
 * plugin through preload, readiness check and show. prepareFromConfig must run first: until it
 * picks a config that its plugin accepts, currentAdConfig is null and every public entry point
 * returns early. showInterstitial checks a switch, the network, paid status and a shared Once
 * throttle tag, then posts the show to the UI thread, or starts a preload when the plugin is not
 * ready. Each show or preload gets a fresh callback that records analytics events and preloads
 * again after the ad closes.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.interfaces.IDomesticInterstitial;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UIUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

/**
 * 国内插屏广告
 */
public class DomesticInterstitialHelper {

    /**
     * Set only by prepareFromConfig and shared by every method; the posted show task reads it when
     * it runs, so it uses whatever config is current at that moment.
     */
    private static AdConfigItemBean currentAdConfig;
    /**
     * Analytics event IDs; the four named ones are used for every platform except the one that
     * createCallback singles out by name.
     */
    private static String umAdKeyEmptyEvent = "a4fc790b-072c-4d59-82c4-371cfeb638ab";
    private static String showEvent = "e3c97b40-ab3f-48e8-a3a4-f0b64f752c66";//插屏_展示
    private static String loadFailEvent = "34a52927-2b48-4862-9a91-00db0cd6f1ea";//插屏_加载_失败
    private static String clickEvent = "6156b233-a979-4ec9-86dd-b20c99a43014";//插屏_点击
    private static String umAdKeyEvent = "33cbd837-3bc9-4db7-bd38-c694d4d7db72";



    /**
     * Returns true only when a config is chosen, the throttle window has passed or is skipped, and
     * the plugin reports an ad loaded. It only reads the Once tag and never marks it, so checking
     * readiness does not start a new interval.
     */
    public static boolean isInterstitialReady() {
        if (currentAdConfig == null) {
            return false;
        }
        // A negative interval, or the build that ApkUtil.isLY reports, skips throttling. Example:
        // with an interval of 60 and a show marked 30 seconds ago, beenDone is true, so the result
        // is false.
        if (currentAdConfig.getShowIntervalInt() >= 0 && !ApkUtil.isLY()) {//是乐园版，则无视广告时间间隔
            if (Once.beenDone(TimeUnit.SECONDS, currentAdConfig.getShowIntervalInt(), "AD_DOMESTIC_INTERSTITIAL")) {
                return false;
            }
        }
        String adPlatformName = AdHelper.getAdPlatformName(currentAdConfig.getAdvertiserType());
        IDomesticInterstitial adPlugin = null;
        // A failed plugin lookup is logged and then handled like a missing plugin, giving false.
        try {
            adPlugin = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adPlugin == null) {
            return false;
        }
        return adPlugin.isDomesticInterstitialReady();
    }

    /**
     * A source of "1" lets the ad go ahead on a network that isRightNet4ThirdAd rejects;
     * prepareFromConfig preloads with that value.
     */
    public static void showInterstitial(final String source) {
        if (currentAdConfig == null) {
            return;
        }

        boolean isOpen = SwitchUtil.isThirdAdBannerConfigured();
        if (!isOpen) {
            BBLogUtil.ad("Interstitial: isDomesticInterstitialOpen false");
            return;
        }

        boolean isRightNetwork = BusinessAdUtil.isRightNet4ThirdAd();
        if (!isRightNetwork && !TextUtils.equals(source, "1")) {//不是正确的网络且source不为"1"时不显示插屏
            BBLogUtil.ad("Interstitial: isRightNet4ThirdAd false");
            return;
        }

        if (AccountPao.isPaid() && !ApkUtil.isLY()) {//付费用户且非乐园版不显示插屏
            BBLogUtil.ad("Interstitial: isPaid true");
            return;
        }

        String adPlatformName = AdHelper.getAdPlatformName(currentAdConfig.getAdvertiserType());
        try {
            // 这里时候不用检查插件合法性
            final IDomesticInterstitial adPlugin = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
            if (adPlugin == null) {
                return;
            }
            // When the plugin is not ready, nothing is shown by this call; a gated preload starts
            // instead so that a later call can show.
            if (adPlugin.isDomesticInterstitialReady()) {
                // The throttle is checked again here and marked just before posting, so the
                // interval counts from this show request; markDone runs only when throttling
                // applies.
                if (currentAdConfig.getShowIntervalInt() >= 0 && !ApkUtil.isLY()) {//是乐园版，则无视广告时间间隔
                    if (Once.beenDone(TimeUnit.SECONDS, currentAdConfig.getShowIntervalInt(), "AD_DOMESTIC_INTERSTITIAL")) {
                        return;
                    }
                    Once.markDone("AD_DOMESTIC_INTERSTITIAL");
                }
                // The show is posted through UIUtil.postTaskSafely, so it runs after this method
                // has returned.
                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        adPlugin.showDomesticInterstitial(currentAdConfig, null, createCallback(source));
                    }
                });
            } else {
                tryPreloadInterstitial(source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a callback per call that captures source, so a close can start a preload under the
     * same network rule. For the one platform compared by name, events go to separate IDs, and its
     * failure event gets platform and message as separate arguments.
     */
    private static IInterstitialCallback createCallback(String source) {
        return new IInterstitialCallback() {

            @Override
            public void loadFailure(String adPlatform, String msg) {
                BBLogUtil.e(adPlatform, msg);

                if (TextUtils.equals(adPlatform, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("1acb5f6c-bf6f-4225-90cf-8190bd4f8a56",adPlatform,msg);
                } else{
                    // Example: platform "X" with message "timeout" is recorded as "X_timeout".
                    AiolosAnalytics.get().recordEvent(loadFailEvent, adPlatform + "_" + msg);//插屏_加载_失败
                }
            }

            @Override
            public void loadSuccess(String adPlatform, String msg) {
                BBLogUtil.e(adPlatform, msg);
            }

            @Override
            public void sendClickCb(String adPlatform, String msg) {
                BBLogUtil.e(adPlatform, msg);

                if (TextUtils.equals(adPlatform, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("f0aa1983-78b0-4a55-8e6c-4eba42e86cbf",adPlatform);
                } else{
                    AiolosAnalytics.get().recordEvent(clickEvent, adPlatform);//插屏_点击
                }
            }

            @Override
            public void sendCloseCb(String adPlatform, String msg) {
                BBLogUtil.e(adPlatform, msg);
                // Closing an ad starts the next load, so the following showInterstitial can find
                // the plugin ready.
                tryPreloadInterstitial(source);//尝试重新加载
            }

            @Override
            public void sendShowCb(String adPlatform, String msg) {
                BBLogUtil.e(adPlatform, msg);

                if (TextUtils.equals(adPlatform, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("897d7f4f-afe7-4a19-bcc3-e5f1b153298d",adPlatform);
                } else{
                    AiolosAnalytics.get().recordEvent(showEvent, adPlatform);//插屏_展示
                }
            }

            @Override
            public void sendUmAdKey(String adPlatform, String msg) {
                BBLogUtil.e(adPlatform, msg);

                if (TextUtils.equals(adPlatform, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("3bc8325d-ca83-4ea6-8a4f-4ee46680c94f",adPlatform);
                } else{
                    // A null or empty key goes to the empty-key event, any other key to
                    // umAdKeyEvent; the key itself is not recorded.
                    if (TextUtils.isEmpty(msg)) {//key值为空
                        AiolosAnalytics.get().recordEvent(umAdKeyEmptyEvent, adPlatform);
                    } else {
                        AiolosAnalytics.get().recordEvent(umAdKeyEvent, adPlatform);
                    }
                }
            }
        };
    }

    /**
     * Unlike tryPreloadInterstitial, this applies no switch, network or paid check;
     * prepareFromConfig calls it directly.
     */
    private static void preloadInterstitial(final String source) {
        if (currentAdConfig == null) {
            return;
        }
        String adPlatformName = AdHelper.getAdPlatformName(currentAdConfig.getAdvertiserType());
        IDomesticInterstitial adPlugin = null;
        try {
            adPlugin = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adPlugin == null) {
            return;
        }
        adPlugin.preloadDomesticInterstitial(currentAdConfig, createCallback(source));
    }

    /**
     * Applies the same three checks as showInterstitial, but not the throttle, before preloading,
     * so a paid user, or a wrong network without source "1", never starts a load.
     */
    private static void tryPreloadInterstitial(String source) {
        boolean isOpen = SwitchUtil.isThirdAdBannerConfigured();
        if (!isOpen) {
            BBLogUtil.ad("Interstitial: isDomesticInterstitialOpen false");
            return;
        }

        boolean isRightNetwork = BusinessAdUtil.isRightNet4ThirdAd();
        if (!isRightNetwork && !TextUtils.equals(source, "1")) {
            BBLogUtil.ad("Interstitial: isRightNet4ThirdAd false");
            return;
        }

        if (AccountPao.isPaid()&& !ApkUtil.isLY()) {//付费用户且非乐园版不加载插屏
            BBLogUtil.ad("Interstitial: isPaid true");
            return;
        }
        preloadInterstitial(source);
    }

    /**
     * Does nothing while App reports a vertical screen. Picks the first non-null config whose
     * plugin exists and accepts it through checkDomesticInterstitial, stores it and preloads with
     * source "1". If nothing matches, the previous currentAdConfig is kept.
     */
    public static void prepareFromConfig(List<AdConfigItemBean> allConfigList) {
        if (App.get().isScreenVertical) {//竖屏
            return;
        }
        //匹配到了就停止匹配
        if (allConfigList == null || allConfigList.isEmpty()) {
            return;
        }

        for (AdConfigItemBean config : allConfigList) {
            if (config == null) {
                continue;
            }
            String adPlatformName = AdHelper.getAdPlatformName(config.getAdvertiserType());
            IDomesticInterstitial adPlugin = null;
            try {
                // A failed lookup only skips this config; the loop moves on to the next one.
                adPlugin = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adPlugin != null) {
                boolean isReady = adPlugin.checkDomesticInterstitial(config);
                if (isReady) {
                    currentAdConfig = config;
                    preloadInterstitial("1");
                    break;
                }
            }
        }
    }
}
