/*
 * Picks a video-patch ad config, preloads it through an ad platform plugin and hands out its view
 * with a minimum gap between hand-outs. preloadAds stores the first config the plugin accepts in
 * the static currentBean and preloads it. getVideoPatchView re-checks the switch, network and paid
 * gates. If the plugin is not loaded yet it starts another preload; otherwise it enforces the
 * interval with the Once library under the tag "AD_VIDEO_PATCH_PRE". The callback records
 * analytics events, and a close triggers another gated preload. isVideoPatchPreReady applies the
 * same interval test without recording a hand-out.
 */
package com.jalnoren.plugin.admanager.helper;

import android.view.View;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.interfaces.IVideoPatchPre;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.PluginUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

/**
 * Description：视频贴片
 */
public class VideoPatchHelper {

    /**
     * 记录的广告Key埋点ID
     */
    private static String umAdKeyEventId = "16e64539-4589-465b-99cb-7ab4e31b90b7";
    /**
     * 记录的展示埋点ID
     */
    private static String showEventId = "90812c09-3a73-4f16-8623-e2378abc31d7";
    /**
     * 记录的错误埋点ID
     */
    private static String loadFailEventId = "54c1cc28-1bb0-48e1-be67-b527863f4278";
    /**
     * 记录的点击埋点ID
     */
    private static String clickEventId = "46708d1d-6732-455e-a70c-c274f8eeb424";
    /**
     * 当前广告
     */
    private static AdConfigItemBean currentBean;

    /**
     * 检查当前视频贴片广告配置是否可用，并触发预加载
     * - 判断视频贴片开关是否开启
     * - 判断当前网络是否允许
     * - 判断是否已购买/订阅
     * - 满足条件则触发预加载
     */
    private static void preloadIfEligible() {
        // Uses the same three gates as getVideoPatchView. Any failure logs and skips the preload.
        if (!SwitchUtil.isThirdAdBannerFlagSet()) {
            BBLogUtil.ad("VideoPatch: isVideoPatchOpen false");
            return;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd()) {
            BBLogUtil.ad("VideoPatch: isRightNet4ThirdAd false");
            return;
        }
        if (AccountPao.isPaid()) {
            BBLogUtil.ad("VideoPatch: isPaid true");
            return;
        }
        preloadVideoPatch();
    }

    /**
     * 获取广告回调
     */
    private static IInterstitialCallback createCallback() {
        return new IInterstitialCallback() {
            /**
             * 加载失败
             * @param adId 广告ID
             * @param showIdExtra 广告扩展信息
             */
            @Override
            public void loadFailure(String adId, String showIdExtra) {
                BBLogUtil.e("VideoPatch", "loadFailure:" + adId + "," + showIdExtra);
                // Failures are recorded with adId and the extra info joined by "_"; show, key and
                // click events record adId alone.
                AiolosAnalytics.get().recordEvent(loadFailEventId, adId + "_" + showIdExtra);
            }

            /**
             * 广告展示
             * @param adId 广告ID
             * @param showIdExtra 广告扩展信息
             */
            @Override
            public void sendShowCb(String adId, String showIdExtra) {
                BBLogUtil.e("VideoPatch", "sendShowCb:" + adId + "," + showIdExtra);
                AiolosAnalytics.get().recordEvent(showEventId, adId);
            }

            @Override
            public void sendUmAdKey(String adId, String extra) {
                BBLogUtil.e("VideoPatch", "sendUmAdKey:" + adId + "," + extra);
                AiolosAnalytics.get().recordEvent(umAdKeyEventId, adId);
            }

            /**
             * 广告关闭
             * @param adId 广告ID
             * @param showIdExtra 广告扩展信息
             */
            @Override
            public void sendCloseCb(String adId, String showIdExtra) {
                BBLogUtil.e("VideoPatch", "sendCloseCb:" + adId + "," + showIdExtra);
                // Closing the ad starts loading the next one, subject to the gates.
                preloadIfEligible();
            }

            /**
             * 广告点击
             * @param adId 广告ID
             * @param showIdExtra 广告扩展信息
             */
            @Override
            public void sendClickCb(String adId, String showIdExtra) {
                BBLogUtil.e("VideoPatch", "sendClickCb:" + adId + "," + showIdExtra);
                AiolosAnalytics.get().recordEvent(clickEventId, adId);
            }

            /**
             * 加载成功
             * @param adId 广告ID
             * @param showIdExtra 广告扩展信息
             */
            @Override
            public void loadSuccess(String adId, String showIdExtra) {
                BBLogUtil.e("VideoPatch", "loadSuccess:" + adId + "," + showIdExtra);
            }
        };
    }

    /**
     * 获取视频贴片广告
     *
     * @return 视频贴片广告
     */
    public static View getVideoPatchView() {
        // 没有满足展示条件的广告内容
        if (currentBean == null) {
            // Stays null until preloadAds has selected a config.
            return null;
        }

        if (!SwitchUtil.isThirdAdBannerFlagSet()) {
            BBLogUtil.ad("VideoPatch: isVideoPatchOpen false");
            return null;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd()) {
            BBLogUtil.ad("VideoPatch: isRightNet4ThirdAd false");
            return null;
        }
        if (AccountPao.isPaid()) {
            BBLogUtil.ad("VideoPatch: isPaid true");
            return null;
        }

        // A plugin lookup exception is printed and treated as a missing plugin.
        String adPlatformName = AdHelper.getAdPlatformName(currentBean.getAdvertiserType());
        IVideoPatchPre pluginBabyAd = null;
        try {
            pluginBabyAd = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pluginBabyAd == null) {
            return null;
        }

        // If nothing is loaded yet, a gated preload starts and null is returned, so the caller
        // shows nothing on this call.
        if (!pluginBabyAd.isVideoPatchPreRead()) {
            // 未加载广告
            preloadIfEligible();
            return null;
        }

        // 判断间隔
        if (currentBean.getShowIntervalInt() >= 0) {
            // Once.beenDone is true if the tag was marked within the last N seconds. With a 60 s
            // interval and the last hand-out 30 s ago, this returns null. A negative interval
            // skips both this check and the marking.
            if (Once.beenDone(TimeUnit.SECONDS, currentBean.getShowIntervalInt(), "AD_VIDEO_PATCH_PRE")) {
                return null;
            }
            // The hand-out time is marked before the view is requested, so the interval runs from
            // this call even if the plugin returns no view.
            Once.markDone("AD_VIDEO_PATCH_PRE");
        }

        return pluginBabyAd.getVideoPatchPreAdView(currentBean, createCallback());
    }

    /**
     * 获取视频贴片广告是否准备完毕
     *
     * @return true 广告准备好
     */
    @SuppressWarnings("all")

    public static boolean isVideoPatchPreReady() {
        if (currentBean == null) {
            return false;
        }

        // Same interval test as getVideoPatchView but without markDone, so asking about readiness
        // never starts a new interval.
        if (currentBean.getShowIntervalInt() >= 0) {
            // 判断间隔
            if (Once.beenDone(TimeUnit.SECONDS, currentBean.getShowIntervalInt(), "AD_VIDEO_PATCH_PRE")) {
                return false;
            }
        }


        String adPlatformName = AdHelper.getAdPlatformName(currentBean.getAdvertiserType());
        IVideoPatchPre pluginBabyAd = null;
        try {
            pluginBabyAd = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pluginBabyAd == null) {
            return false;
        }
        // The switch, network and paid gates are not checked here; only getVideoPatchView applies
        // them.
        return pluginBabyAd.isVideoPatchPreRead();
    }

    /**
     * 使用当前缓存的广告开始预加载
     */
    @SuppressWarnings("ConstantConditions")
    private static void preloadVideoPatch() {
        if (currentBean == null) {
            return;
        }
        String adPlatformName = AdHelper.getAdPlatformName(currentBean.getAdvertiserType());
        IVideoPatchPre pluginBabyAd = null;
        try {
            pluginBabyAd = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pluginBabyAd == null) {
            return;
        }
        // The plugin reports results through a fresh callback; each one only logs and records
        // events against the shared event ids.
        pluginBabyAd.preloadVideoPatchPre(currentBean, createCallback());
    }

    /**
     * 尝试预加载广告，检查列表中哪个广告需要优先预加载
     *
     * @param adItemBeans 广告列表
     */
    public static void preloadAds(List<AdConfigItemBean> adItemBeans) {
        // A null or empty list leaves currentBean and any loaded ad unchanged.
        if (adItemBeans == null || adItemBeans.isEmpty()) {
            return;
        }

        // 检查列表中是否有可以直接预加载的广告
        AdConfigItemBean preloadAdBean = null;
        for (AdConfigItemBean adBean : adItemBeans) {
            if (adBean == null) {
                continue;
            }
            String adPlatformName = AdHelper.getAdPlatformName(adBean.getAdvertiserType());
            IVideoPatchPre pluginBabyAd = null;
            try {
                pluginBabyAd = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Picks the first non-null config whose plugin exists and accepts it through
            // checkVideoPatchPre. No switch, network or paid check happens here.
            if (pluginBabyAd != null && pluginBabyAd.checkVideoPatchPre(adBean)) {
                preloadAdBean = adBean;
                break;
            }
        }
        if (preloadAdBean == null) {
            return;
        }

        // Preloads directly rather than through preloadIfEligible, so this first load runs
        // regardless of the gates.
        currentBean = preloadAdBean;
        preloadVideoPatch();
    }

}
