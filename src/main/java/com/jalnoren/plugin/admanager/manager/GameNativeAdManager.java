/*
 * A singleton walks a list of native ad configs as a chain. loadNextAd asks the plugin named by
 * the entry at adIndex to load that ad. Each failure moves adIndex forward and tries the next
 * entry, until the chain runs past the end, goes idle and sets adIndex to -1. Plugin callbacks
 * drive the chain: a load success re-checks for loaded ads, and a close or list-init restarts it
 * from index 0. showAd displays the first loaded entry up to adIndex and counts shows in
 * preferences. setAdList must be called first, since the public loading and showing methods return
 * early when the list is empty or the network is down.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.admanager.analysis.AnalysisUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.List;

public class GameNativeAdManager {
    private static final int STATE_LOADING = 0;
    private static final int STATE_IDLE = 1;
    /**
     * Set to STATE_LOADING while a plugin load is in flight; the reload posted by checkLoadedAd
     * starts only when the state is STATE_IDLE, which keeps two chains from running at once.
     */
    private int loadState = STATE_IDLE;
    private List<AdConfigItemBean> adList; // 广告配置信息列表
    private static GameNativeAdManager instance;
    /**
     * Ranges from -1 to adList.size(); -1 means the next loadNextAd starts again from the first
     * entry.
     */
    private int adIndex = 0; // 开始加载的广告index值，为自增值
    private boolean hasLoadedAd = false; // 是否已经加载完成了广告

    private Gson gson;

    private GameNativeAdManager() {
        gson = new Gson();
    }

    /**
     * 检测是否有loaded的广告
     *
     * @return 是否有loaded的广告
     */
    public boolean checkLoadedAd() {
        if (!canLoadAd()) {
            return false;
        }

        // 检测adList中是否有加载完成的广告
        boolean found = false;
        // Entries without an advertiser name are skipped, and the scan stops at the first entry
        // whose plugin both accepts the config and reports it loaded.
        for (int i = 0; i < adList.size(); i++) {
            AdConfigItemBean ad = adList.get(i);
            String advertiserName = ad.getAdvertiserName();
            if (TextUtils.isEmpty(advertiserName)) {
                continue;
            }
            IAdvertising plugin = (IAdvertising) PluginUtil.INSTANCE.getPlugin(advertiserName);
            if (plugin != null && plugin.checkAd(ad) && plugin.isLoaded(ad)) {
                found = true;
                BBLogUtil.ad("第" + i + "条广告已加载完成 " + toJsonString(ad), "game_native");
                break;
            }
        }

        hasLoadedAd = found;

        // When nothing is loaded, a restart from index 0 is posted; it is skipped if a load is
        // already running when the task executes.
        if (!found) {
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    // 没有加载完成的广告时重新加载广告
                    if (loadState == STATE_IDLE) {
                        adIndex = -1;
                        loadNextAd();
                    }
                }
            });
        }

        if (found) {
            BBLogUtil.ad("广告已加载完成", "game_native");
        } else {
            BBLogUtil.ad("没有加载完成的广告", "game_native");
        }

        return found;
    }

    public void removeNativeAd() {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Always targets the plugin named "Admob", whatever the ad list holds.
                final IAdvertising plugin = (IAdvertising) PluginUtil.INSTANCE.getPlugin("Admob");
                if (plugin != null) {
                    plugin.removeGameNativeAd();
                }
            }
        });
    }

    public static GameNativeAdManager getInstance() {
        if (null == instance) {
            synchronized (GameNativeAdManager.class) {
                if (null == instance) {
                    instance = new GameNativeAdManager();
                }
            }
        }
        return instance;
    }

    private boolean hasAdList() {
        return null != adList && adList.size() > 0;
    }

    /**
     * 加载广告链中的下一条广告
     */
    public void loadNextAd() {
        if (!canLoadAd()) {
            return;
        }

        // 当 adIndex = -1时，重置广告链，从头开始加载广告
        if (adIndex < 0) {
            // Turns the -1 restart marker into the first index.
            adIndex = 0;
        }

        // 整个广告链加载完毕
        if (adIndex >= adList.size()) {
            loadState = STATE_IDLE;
            adIndex = -1;
            BBLogUtil.ad("广告已全部加载过", "game_native");
            return;
        }

        // 开始加载新广告
        loadState = STATE_LOADING;

        // 加载新广告
        final AdConfigItemBean adConfig = adList.get(adIndex);
        String adType = adConfig.getAdvertiserType();
        final String advertiserName = adConfig.getAdvertiserName();
        // A missing type or name counts as a load error, which advances to the next entry.
        if (TextUtils.isEmpty(adType)) {
            onLoadError("广告类型为空");
            return;
        }

        if (TextUtils.isEmpty(advertiserName)) {
            onLoadError("广告插件名称为空");
            return;
        }

        // 检测插件是否存在
        final IAdvertising plugin = (IAdvertising) PluginUtil.INSTANCE.getPlugin(advertiserName);
        if (plugin != null && plugin.checkAd(adConfig)) {
            // The click report is sent only when the chain starts at its first entry, while the
            // load report is sent for each attempt.
            if (adIndex == 0) {
                AnalysisUtil.reportAdvertiserClick(adConfig);
            }

            AnalysisUtil.reportAdvertiserLoad(adConfig);

            // initAd runs on the UI thread, and its result comes back through adCallback, which
            // continues or ends the chain.
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adConfig.setPosition("2"); // 设置广告出现的位置
                    plugin.initAd(adConfig, adCallback);
                    BBLogUtil.ad("开始加载第" + adIndex + "条广告 " + new Gson().toJson(adConfig), "game_native");
                }
            });
        } else {
            onLoadError(advertiserName + " 插件为空");
        }
    }

    private boolean canLoadAd() {
        if (!hasAdList()) {
            BBLogUtil.ad("列表为空", "game_native");
            return false;
        }

        if (!NetUtil.isNetActive()) {
            BBLogUtil.ad("网络不可用", "game_native");
            return false;
        }

        return true;
    }

    /**
     * 加载错误，继续加载下一条广告
     */
    private void onLoadError(String errMsg) {
        BBLogUtil.ad("第" + adIndex + "个广告加载失败:" + errMsg, "init", "game_native");

        // Consecutive failures that happen at once recurse through loadNextAd, once per entry, so
        // the depth is bounded by the list length.
        adIndex++;
        loadNextAd();
    }

    /**
     * 展示广告
     *
     * @return 是否展示广告
     */
    public boolean showAd(final int x, final int y, final int width, final int height) {
        if (!canLoadAd()) {
            return false;
        }

        // 找到第一条加载完成的广告进行展示
        for (int i = 0; i <= adIndex; i++) {
            // adIndex can briefly equal the list size after a failure at the last entry, so this
            // guard keeps get() in range.
            if (i >= adList.size()) {
                break;
            }

            final AdConfigItemBean adConfig = adList.get(i);
            final IAdvertising plugin = (IAdvertising) PluginUtil.INSTANCE.getPlugin(adConfig.getAdvertiserName());
            if (plugin != null && plugin.isLoaded(adConfig)) {
                BBLogUtil.ad("播放第" + i + "条广告 " + toJsonString(adConfig), "game_native");
                // The show is posted, so true means an ad was handed off rather than already
                // displayed; the count is recorded after the plugin call.
                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        plugin.showGameNativeAd(
                                adConfig,
                                x, // x
                                y, // y
                                width, // width
                                height, // height
                                adCallback // callback
                        );
                        // 展示计数
                        recordShowCount();
                    }
                });
                return true;
            }
        }

        BBLogUtil.ad("播放广告失败", "game_native");
        return false;
    }

    private IAdvertising.Callback adCallback = new IAdvertising.Callback() {
        @Override
        public void loadSuccess(AdConfigItemBean adConfig) {
            BBLogUtil.ad("广告加载成功 " + toJsonString(adConfig), "game_native");

            // 上报广告加载成功
            AnalysisUtil.reportAdvertiserShow(adConfig);

            // checkLoadedAd runs before the state is set to idle, so its posted reload may see
            // STATE_IDLE and restart the chain if no loaded ad was found.
            checkLoadedAd();

            // 置为广告空闲
            loadState = STATE_IDLE;
        }

        @Override
        public void loadFailure(AdConfigItemBean adConfig, String msg) {
            BBLogUtil.ad("广告加载失败 " + toJsonString(adConfig), "game_native");
            // 上报失败原因
            AnalysisUtil.reportAdvertiserEventWithStatus(adConfig, msg);
            onLoadError(msg);
        }

        @Override
        public void sendCloseUn(AdConfigItemBean adConfig) {
            BBLogUtil.ad("高级原生广告被关闭 " + toJsonString(adConfig), "game_native");

            hasLoadedAd = false;
            adIndex = -1;

            loadNextAd();
        }

        @Override
        public void initAdList() {
            // Same restart as on close: adIndex goes to -1 and loadNextAd begins again at index 0.
            hasLoadedAd = false;
            adIndex = -1;

            loadNextAd();
        }

        @Override
        public void sendClickUn(AdConfigItemBean adConfig) {
            BBLogUtil.ad("高级原生广告被点击 " + toJsonString(adConfig), "game_native");

            AnalysisUtil.reportAdvertiserRequest(adConfig);
        }

        @Override
        public void sendShowUn(AdConfigItemBean adConfig) {
            BBLogUtil.ad("高级原生广告显示 " + toJsonString(adConfig), "game_native");

            AnalysisUtil.reportAdvertiserFinish(adConfig);
        }


        //       ---      下面的回调并不需要        ----
        @Override
        public void sendClickIn(AdConfigItemBean adConfig) {
        }

        @Override
        public void sendClickRv(AdConfigItemBean adConfig) {
        }

        @Override
        public void sendCloseIn(AdConfigItemBean adConfig) {
        }

        @Override
        public void sendCloseRv(AdConfigItemBean adConfig, boolean isRewarded) {
        }

        @Override
        public void sendShowIn(AdConfigItemBean adConfig) {
        }

        @Override
        public void sendShowRv(AdConfigItemBean adConfig) {
        }

        @Override
        public void sendUmAdKey(AdConfigItemBean adConfig, String s) {

        }
    };

    public String toJsonString(AdConfigItemBean adConfig) {
        // Returns "" for a null config so that log lines never fail.
        if (null != adConfig) {
            return gson.toJson(adConfig);
        }
        return "";
    }

    public void setAdList(List<AdConfigItemBean> newAdList) {
        // Stores the list reference as given; adIndex and loadState are left as they are until
        // something sets adIndex to -1.
        this.adList = newAdList;
    }

    private String getAdvertiserNameOf(AdConfigItemBean adConfig) {
        if (null == adConfig) {
            return "";
        }
        return adConfig.getAdvertiserName();
    }

    /**
     * 记录广告展示次数.
     */
    private void recordShowCount() {
        // The counter under "BIAP_ST" starts at 0 when absent and grows by one per show; for
        // example, a stored 4 becomes 5.
        int showCount = SpUtil.getInt("BIAP_ST", 0);
        showCount++;
        SpUtil.putInt("BIAP_ST", showCount);
    }
}
