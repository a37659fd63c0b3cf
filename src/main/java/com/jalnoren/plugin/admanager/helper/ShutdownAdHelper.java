/*
 * Chooses, preloads and gates a shutdown ad that is served through an ad platform plugin.
 * preloadAds stores the first suitable config in the static currentBean and asks its plugin to
 * preload it. isShutdownAdReady then combines four checks: plugin readiness, the
 * switch/network/paid gates, a minimum interval since the last show, and a per-day show limit.
 * getShutdownAdView fetches the view. Per-ad counters live in SpUtil under keys built from app id
 * and unit id, and the shared callback updates them when a show is reported. currentBean must be
 * set by preloadAds before getShutdownAdView is called.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.interfaces.IShutdownAd;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.List;

/**
 * Description：关机广告帮助器
 */
public class ShutdownAdHelper {

    private static final String TAG = "ShutdownAdHelper";
    /**
     * 记录的展示埋点ID
     */
    private static String showEventId = "0a3833fe-c135-4eb4-adff-8b12a7786161";
    /**
     * 记录的错误埋点ID
     */
    private static String loadFailEventId = "efbcf6d5-8f3a-4cdc-87e3-aed51726ec29";
    /**
     * 记录的点击埋点ID
     */
    private static String clickEventId = "7af155eb-9cd5-4d5c-9241-af2e55f5ba91";
    /**
     * 记录的广告Key埋点ID
     */
    private static String umAdKeyEventId = "faa5461e-578d-4781-a19d-670f96e6b39c";
    /**
     * 默认5分钟（单位：s）
     */
    private static final int DEFAULT_SHOW_INTERVAL_SECONDS = 5 * 60;
    /**
     * 默认展示次数（-1：无限制）
     */
    private static final int DEFAULT_SHOW_LIMIT = -1;
    /**
     * 当前广告
     */
    private static AdConfigItemBean currentBean;
    /**
     * 当前已展示次数
     */
    private static int currentShowCount;

    /**
     * 检查当前广告展示次数是否超过限制
     *
     * @param adConfigItemBean 广告配置对象
     * @return true 表示已经达到展示上限，不应再展示
     */
    private static boolean isShowLimitReached(AdConfigItemBean adConfigItemBean) {
        // A null config counts as "limit reached", so callers treat it as not showable.
        if (adConfigItemBean == null) {
            return true;
        }
        // A configured limit of -1 means unlimited, and no stored state is read or changed.
        if (adConfigItemBean.getShowLimit() == DEFAULT_SHOW_LIMIT) {
            return false;
        }
        // Keys are per app id and unit id. For app "A" and unit "U" they are "A_U_limit",
        // "A_U_show_time" and "A_U_show_date".
        String saveLimit = getLimitKey(adConfigItemBean);
        String saveTime = getShowTimeKey(adConfigItemBean);
        String showDateKey = getShowDateKey(adConfigItemBean);
        String curDate = DateUtil.getCurDate();
        // The stored limit defaults to -1 when absent, so the first check with a real limit always
        // takes the reset branch below.
        int localShowLimit = SpUtil.getInt(saveLimit, DEFAULT_SHOW_LIMIT);
        // A changed limit (for example stored 3, configured now 5) clears the stored count, stamps
        // today's date, saves the new limit and allows the show.
        if (adConfigItemBean.getShowLimit() != localShowLimit) {
            // 展示次数数据不同，则重置次数和日期
            currentShowCount = 0;
            SpUtil.remove(saveTime);
            SpUtil.putString(showDateKey, curDate);
            SpUtil.putInt(saveLimit, adConfigItemBean.getShowLimit());
            return false;
        } else {
            // 如果是新的一天则重置次数数据
            if (!TextUtils.equals(curDate, SpUtil.getString(showDateKey, ""))) {
                // On a new day the count drops to zero and the stored count is deleted. The date
                // key is rewritten only by the reset branch above or by sendShowCb.
                currentShowCount = 0;
                SpUtil.remove(saveTime);
                return false;
            } else {
                // Same limit and same day: today's count is loaded into currentShowCount, which
                // sendShowCb later stores plus one.
                currentShowCount = SpUtil.getInt(saveTime, 0);
            }
        }
        BBLogUtil.e(TAG, "curShowTime  = " + currentShowCount);
        BBLogUtil.e(TAG, "localShowLimit  = " + localShowLimit);
        // With limit 3 and 3 stored shows, 3 >= 3 is true and the ad is blocked; with 2 stored it
        // is allowed.
        return currentShowCount >= localShowLimit;
    }

    /**
     * 尝试预加载当前缓存的广告
     */
    private static void tryPreloadCurrent() {
        // Re-runs the switch, network and paid gates before reloading, because this is reached
        // from the close callback, possibly long after the first preload.
        if (!canShowAd(currentBean)) {
            return;
        }
        preloadCurrentAd();
    }

    /**
     * 使用当前缓存的广告开始预加载
     */
    @SuppressWarnings("ConstantConditions")
    private static void preloadCurrentAd() {
        if (currentBean == null) {
            return;
        }
        // The plugin is found by a name derived from the advertiser type. A lookup exception is
        // printed and treated the same as a missing plugin.
        String adPlatformName = AdHelper.getAdPlatformName(currentBean.getAdvertiserType());
        IShutdownAd pluginBabyAd = null;
        try {
            pluginBabyAd = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pluginBabyAd == null) {
            return;
        }
        BBLogUtil.e(TAG, "preload");
        // Each preload gets a fresh callback, and every callback reports into the same static
        // state.
        pluginBabyAd.preloadShutdownAd(currentBean, createCallback());
    }

    /**
     * 获取展示最大限制的存储数据
     */
    private static String getLimitKey(AdConfigItemBean adConfigItemBean) {
        return adConfigItemBean.getAdAppId() + "_" + adConfigItemBean.getAdUnitId() + "_" + "limit";
    }

    /**
     * 检查是否处于展示间隔内
     */
    private static boolean isWithinShowInterval(AdConfigItemBean adBean) {
        if (adBean == null) {
            return true;
        }
        // The interval is configured in seconds and converted to milliseconds. A negative value
        // falls back to 300 s, so -1 becomes 300000 ms.
        long duration = adBean.getShowIntervalInt() * 1000;
        if (duration < 0) {
            duration = DEFAULT_SHOW_INTERVAL_SECONDS * 1000;
        }
        String key = getShowIntervalKey(adBean);
        long oldTime = SpUtil.getLong(key, 0);
        long curTime = System.currentTimeMillis();
        // With no stored time, the current time is saved as a baseline and the ad is allowed. The
        // first interval therefore runs from this check, not from an actual show.
        if (oldTime == 0) {
            SpUtil.putLong(key, curTime);
            return false;
        }
        BBLogUtil.e(TAG, "curTime  = " + curTime);
        BBLogUtil.e(TAG, "lastShowTime  = " + oldTime);
        // The absolute difference is used, so a clock set backwards also counts as inside the
        // interval. For example, with 300000 ms configured and the last show 120000 ms ago, the
        // result is true and the ad is held back.
        return Math.abs(curTime - oldTime) < duration;
    }

    /**
     * 获取展示日期的存储数据
     */
    private static String getShowDateKey(AdConfigItemBean adConfigItemBean) {
        return adConfigItemBean.getAdAppId() + "_" + adConfigItemBean.getAdUnitId() + "_" + "show_date";
    }

    /**
     * 获取展示间隔的存储数据
     */
    private static String getShowIntervalKey(AdConfigItemBean adConfigItemBean) {
        return adConfigItemBean.getAdAppId() + "_" + adConfigItemBean.getAdUnitId() + "_" + "show_interval";
    }

    /**
     * 获取广告回调
     */
    private static IShutdownAdCallback createCallback() {
        return new IShutdownAdCallback() {
            /**
             * 加载失败
             *
             * @param adId 广告ID
             * @param showIdExtra 广告扩展信息
             */
            @Override
            public void loadFailure(String adId, String showIdExtra) {
                BBLogUtil.e(TAG, "loadFailure:" + adId + "," + showIdExtra);
                // Failures are recorded with adId and the extra info joined by "_".
                AnalysisManager.recordEvent(loadFailEventId, adId + "_" + showIdExtra);
            }

            /**
             * 广告展示
             *
             * @param adId 广告ID
             * @param showIdExtra 广告扩展信息
             */
            @Override
            public void sendShowCb(String adId, String showIdExtra) {
                BBLogUtil.e(TAG, "sendShowCb:" + adId + "," + showIdExtra);
                AnalysisManager.recordEvent(showEventId, adId);
                long curTime = System.currentTimeMillis();
                // Feeds the gates: the time is read by isWithinShowInterval, the count is the
                // value last loaded by isShowLimitReached plus one, and the date lets
                // isShowLimitReached detect a new day. All three keys are built from currentBean
                // at callback time.
                SpUtil.putLong(getShowIntervalKey(currentBean), curTime);
                SpUtil.putInt(getShowTimeKey(currentBean), currentShowCount + 1);
                SpUtil.putString(getShowDateKey(currentBean), DateUtil.getCurDate());
            }

            @Override
            public void sendUmAdKey(String adId, String extra) {
                BBLogUtil.e(TAG, "sendUmAdKey:" + adId + "," + extra);
                AnalysisManager.recordEvent(umAdKeyEventId, adId);
            }

            /**
             * 广告关闭
             *
             * @param adId 广告ID
             * @param showIdExtra 广告扩展信息
             */
            @Override
            public void sendCloseCb(String adId, String showIdExtra) {
                BBLogUtil.e(TAG, "sendCloseCb:" + adId + "," + showIdExtra);
                // After a close, the next ad for the same currentBean is preloaded if the gates
                // still pass.
                tryPreloadCurrent();
            }

            /**
             * 广告点击
             *
             * @param adId 广告ID
             * @param showIdExtra 广告扩展信息
             */
            @Override
            public void sendClickCb(String adId, String showIdExtra) {
                BBLogUtil.e(TAG, "sendClickCb:" + adId + "," + showIdExtra);
                AnalysisManager.recordEvent(clickEventId, adId);
            }

            /**
             * 加载成功
             *
             * @param adId 广告ID
             * @param showIdExtra 广告扩展信息
             */
            @Override
            public void loadSuccess(String adId, String showIdExtra) {
                BBLogUtil.e("ShutdownAd", "loadSuccess:" + adId + "," + showIdExtra);
            }
        };
    }

    /**
     * 检查是否可以展示广告
     *
     * @return 当前配置的广告是否满足展示条件：
     * <ul>
     * <li>已开启广告开关</li>
     * <li>当前网络允许展示三方广告</li>
     * <li>不是已付费状态</li>
     * <li>广告配置不为 null</li>
     * </ul>
     */
    private static boolean canShowAd(AdConfigItemBean adConfigItemBean) {
        // Gates are checked in order: ad switch, network suitability for third-party ads, then
        // paid account. The first failure logs and returns false.
        if (!SwitchUtil.isThirdAdBannerStateSet()) {
            BBLogUtil.ad("ShutdownAdHelper: isVideoPatchOpen false");
            return false;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd()) {
            BBLogUtil.ad("ShutdownAdHelper:  isRightNet4ThirdAd false");
            return false;
        }
        if (AccountPao.isPaid()) {
            BBLogUtil.ad("ShutdownAdHelper: isPaid true");
            return false;
        }
        // The null check comes last, so the three gates and their logs run even for a null config.
        return adConfigItemBean != null;
    }

    /**
     * 获取已展示数据
     */
    private static String getShowTimeKey(AdConfigItemBean adConfigItemBean) {
        return adConfigItemBean.getAdAppId() + "_" + adConfigItemBean.getAdUnitId() + "_" + "show_time";
    }

    /**
     * 尝试预加载广告
     */
    public static void preloadAds(List<AdConfigItemBean> adItemBeans) {
        // A null or empty list leaves currentBean unchanged.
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
            IShutdownAd pluginBabyAd = null;
            try {
                pluginBabyAd = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Picks the first non-null config whose plugin exists, accepts it through
            // checkShutdownAd and passes canShowAd. Later entries are not examined once one
            // matches.
            if (pluginBabyAd != null && pluginBabyAd.checkShutdownAd(adBean)) {
                if (canShowAd(adBean)) {
                    preloadAdBean = adBean;
                    break;
                }
            }
        }
        // If nothing qualifies, the previous currentBean and its preloaded ad stay in place.
        if (preloadAdBean == null) {
            return;
        }

        currentBean = preloadAdBean;
        preloadCurrentAd();
    }

    /**
     * 获取关机广告的 View
     */
    public static AdShutdownBean getShutdownAdView() {

        // Needs currentBean already set by preloadAds. Returns null when no plugin is found;
        // otherwise it returns whatever the plugin gives for the current config.
        String adPlatformName = AdHelper.getAdPlatformName(currentBean.getAdvertiserType());
        IShutdownAd pluginBabyAd = null;
        try {
            pluginBabyAd = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pluginBabyAd == null) {
            return null;
        }
        return pluginBabyAd.getShutdownAdView(currentBean, createCallback());
    }

    /**
     * 判断是否有缓存好的广告 View 可以直接展示
     *
     * @return true 表示有可以直接展示的广告 View
     */
    @SuppressWarnings("all")
    public static boolean isShutdownAdReady() {
        if (currentBean == null) {
            return false;
        }
        String adPlatformName = AdHelper.getAdPlatformName(currentBean.getAdvertiserType());
        IShutdownAd pluginBabyAd = null;
        try {
            pluginBabyAd = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatformName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pluginBabyAd == null) {
            return false;
        }

        // All four checks run before they are combined, so calling this can have side effects even
        // when the plugin is not ready. isWithinShowInterval may store a baseline time, and
        // isShowLimitReached may reset stored counts.
        boolean a = pluginBabyAd.isShutdownAdReady();
        BBLogUtil.e(TAG + "a = " + a);
        boolean b = canShowAd(currentBean);
        BBLogUtil.e(TAG + "b = " + b);
        boolean c = !isWithinShowInterval(currentBean);
        BBLogUtil.e(TAG + "c = " + c);
        boolean d = !isShowLimitReached(currentBean);
        BBLogUtil.e(TAG + "d = " + d);
        // The ad is ready only if the plugin has it loaded, the gates pass, the interval has
        // elapsed and the daily limit is not reached.
        return a && b && c && d;
    }

}
