/*
 * Runs a waterfall of open-screen ads. setAdList stores the configured entries and preloads the
 * next one, each preload runs through the matching IOpenScreen plugin on the UI thread, and a
 * per-request callback moves to the following entry when that entry errors or does not load within
 * four seconds. currentIndex is shared by every step and marks the entry being loaded.
 * isReadyToShow copies it into preloadIndex, and showOpenScreen only shows when the two still
 * match, then resets both to NO_INDEX, so the expected order is setAdList, then isReadyToShow,
 * then showOpenScreen. filterAvailable is a separate check that keeps the entries whose plugin
 * accepts them.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.plugin.admanager.analysis.AnalysisUtil;
import com.jalnoren.plugin.admanager.util.UmAdUtil;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.CountTimeHelp;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class OpenScreenHelper {

    /**
     * Passed to every PatchProxy.proxy call in this class; whenever that call reports isSupported,
     * its result is returned and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 无下标时的默认值
    public static final int NO_INDEX = -1;
    /**
     * Waterfall entries in priority order. Only setAdList writes this field, and it ignores null
     * or empty input, so a list stored earlier stays in place.
     */
    private List<AdConfigItemBean> adList;
    // 标记当前处理的ad下标
    private int currentIndex = NO_INDEX;
    /**
     * Index confirmed by the last isReadyToShow call. showOpenScreen refuses to show unless it
     * still equals currentIndex: for example, a ready check at 1 followed by an error that
     * advances to 2 makes the show call return without showing.
     */
    private int preloadIndex = NO_INDEX;

    /**
     * 静态内部类实现单例
     */
    private static class Holder {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built during Holder class initialisation, which the JVM runs once on the first
         * getInstance call, so the instance is created lazily and only once.
         */
        private static final OpenScreenHelper INSTANCE = new OpenScreenHelper();
    }

    public static OpenScreenHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "do()", new Class[]{}, OpenScreenHelper.class);
        if (proxyResult.isSupported) {
            return (OpenScreenHelper) proxyResult.result;
        }
        return Holder.INSTANCE;
    }

    // 单例模式
    private OpenScreenHelper() {

    }

    /**
     * Replaces the list and immediately starts the waterfall at currentIndex + 1. On a fresh
     * helper, or after a show has reset the index to NO_INDEX, that is index 0.
     */
    public void setAdList(List<AdConfigItemBean> adList) {
        if (PatchProxy.proxy(new Object[]{adList}, this, changeQuickRedirect, false, "if(List)", new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Null or empty input returns early, keeping any list already held and starting no
        // preload.
        if (CollectionUtil.isEmpty(adList)) {
            return;
        }
        this.adList = adList;
        preloadNext();
    }

    /**
     * 过滤掉不可用的OpenScreen
     */
    public List<AdConfigItemBean> filterAvailable(List<AdConfigItemBean> adList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adList}, this, changeQuickRedirect, false, "do(List)", new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        BBLogUtil.ad("检查OpenScreen列表开始");
        // Null input gives null, while a list with no usable entries gives an empty list, so
        // callers must handle both results.
        if (adList == null) {
            BBLogUtil.ad("OpenScreen列表为空");
            return null;
        }
        BBLogUtil.ad("OpenScreen列表共" + adList.size() + "个");
        List<AdConfigItemBean> availableList = new ArrayList<>();
        // Builds a new list and leaves the argument unchanged; null entries are dropped without
        // any log line.
        for (AdConfigItemBean bean : adList) {
            if (bean != null) {
                String pluginName = AdHelper.getAdPlatformName(bean.getAdvertiserType());
                IOpenScreen monitor = null;
                // A failed plugin lookup leaves monitor null, so that entry counts as unavailable
                // instead of ending the whole check.
                try {
                    monitor = (IOpenScreen) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
                } catch (Exception e) {
                    // 插件获取失败时按不可用处理
                }
                // An entry is kept only when its advertiser plugin exists and its checkOpenScreen
                // accepts the bean; three entries where one plugin is missing give a list of two.
                if (monitor != null && monitor.checkOpenScreen(bean)) {
                    availableList.add(bean);
                    continue;
                }
                BBLogUtil.ad("有个OpenScreen无对应广告：广告商：" + AdHelper.getAdPlatformName(bean.getAdvertiserType()) + "   广告类型：" + AdHelper.getAdTypeName(bean.getAdFormat()));
            }
        }
        BBLogUtil.ad("检查OpenScreen列表结束，可用OpenScreen有" + availableList.size() + "个");
        return availableList;
    }

    /**
     * 预加载下一条ad
     */
    private void preloadNext() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // With no list nothing moves, and currentIndex keeps its value.
        if (CollectionUtil.isEmpty(adList)) {
            return;
        }
        // advance to next
        currentIndex++;
        // if reached end then resume to first
        if (!CollectionUtil.checkIndex(adList, currentIndex)) {
            // Wraps to the first entry when the advanced index is out of range. For example, a new
            // two-item list set while currentIndex was 2 makes it 3, which is reset to 0.
            currentIndex = 0;
        }
        AdConfigItemBean adConfigItemBean = adList.get(currentIndex);
        // A blocked entry ends the chain here. currentIndex already points at it, but no preload
        // or callback follows, so nothing advances further.
        if (!canRequestAd(adConfigItemBean)) {
            return;
        }
        // The chosen entry's fields are written to preferences before the request, so they
        // describe the entry now being loaded.
        saveAdInfo(adConfigItemBean);
        UmAdUtil.reportShowEvent(adConfigItemBean.getAdvertiserType() + "_" + adConfigItemBean.getAdFormat());
        preloadAd(adConfigItemBean);
    }

    /**
     * 请求开屏广告
     */
    public void preloadAd(final AdConfigItemBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "for(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        BBLogUtil.ad("open screen preload：广告商：" + AdHelper.getAdPlatformName(bean.getAdvertiserType()) + "   广告类型：" + AdHelper.getAdTypeName(bean.getAdFormat()));
        String pluginName = "";
        // The entry matched by isSplashAd goes to the SplashAdManager plugin, and any other entry
        // uses its advertiser's platform name. isReadyToShow and showOpenScreen choose the plugin
        // the same way, so all three reach the same plugin.
        if (isSplashAd(bean)) {
            pluginName = "SplashAdManager";
        } else {
            pluginName = AdHelper.getAdPlatformName(bean.getAdvertiserType());
        }
        IOpenScreen openScreen = null;
        // A lookup exception is swallowed and treated like a null plugin, which only logs and
        // returns, so the waterfall does not advance past this entry.
        try {
            openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
        } catch (Exception e) {
            // 插件获取失败时下方按空处理
        }
        if (openScreen == null) {
            BBLogUtil.ad("openscreen preload error:" + pluginName + " null");
            return;
        }
        // A final copy, so the anonymous Runnable can capture it.
        final IOpenScreen openScreen1 = openScreen;
        // 投递到UI线程执行预加载
        UIUtil.postTaskSafely(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[]{}, void.class).isSupported) {
                    return;
                }
                // Each preload gets a fresh callback, so its timer and timedOut flag belong to
                // this one request only.
                openScreen1.preloadOpenScreen(bean, createPreloadCallback());
            }
        });
    }

    /**
     * 保存广告信息
     */
    private void saveAdInfo(AdConfigItemBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "new(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
            return;
        }
        //保存 广告 相关参数
        SpUtil.putString("SU_AT", bean.getAdvertiserType());//广告商
        SpUtil.putString("SU_AF", bean.getAdFormat());//广告形式
        SpUtil.putString("SU_AI", bean.getAdAppId());//广告appid
        SpUtil.putString("SU_UI", bean.getAdUnitId());//广告id
        SpUtil.putString("SU_LT", bean.getLogoType());//广告来源类型
    }

    /**
     * 预加载回调
     */
    private IPreloadOpenScreenCallback createPreloadCallback() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[]{}, IPreloadOpenScreenCallback.class);
        if (proxyResult.isSupported) {
            return (IPreloadOpenScreenCallback) proxyResult.result;
        }
        // The returned callback drives the waterfall. onRequest arms a four-second countdown and
        // onAdLoaded stops it, while onError or the countdown's onFinish calls advanceToNext.
        return new IPreloadOpenScreenCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;
            //超过4s算失败
            private CountTimeHelp countTimer;
            // Set only by the countdown's onFinish and never cleared, so once this request has
            // timed out, a later onError only logs and reports.
            private boolean timedOut;

            @Override
            public void onRequest(final String adId) {
                if (PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, "onRequest(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                BBLogUtil.ad("openScreen onRequest:" + adId);
                //友盟统计
                UmAdUtil.reportClickEvent(adId);
                // The timer is created once per callback; a repeated onRequest reuses it and
                // replaces its listener before starting it again.
                if (countTimer == null) {
                    countTimer = CountTimeHelp.newCountDownHelp(4);
                }
                countTimer.setOnCountListener(new CountTimeHelp.OnCountListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Per-tick updates are ignored; only the end of the countdown matters.
                    @Override
                    public void onCount(int remaining, int a, int b, int c) {
                    }

                    @Override
                    public void onFinish() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onFinish()", new Class[]{}, void.class).isSupported) {
                            return;
                        }
                        BBLogUtil.ad("openScreen 请求超时:" + adId);
                        AnalysisUtil.logTrackedEvent("waterfall超时", adId);
                        timedOut = true;
                        // Timing out counts as a failure, so the waterfall moves on without
                        // waiting for a load or error from this entry.
                        advanceToNext();
                    }
                });
                countTimer.start();
            }

            @Override
            public void onAdLoaded(String adId) {
                if (PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, "onAdLoaded(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                AnalysisUtil.logTrackedEvent("成功", adId);
                // The timer is null when onRequest never ran. Stopping it prevents onFinish from
                // advancing past an entry that did load.
                if (countTimer != null) {
                    countTimer.stop();
                }
            }

            @Override
            public void onError(String adId, String errorInfo) {
                if (PatchProxy.proxy(new Object[]{adId, errorInfo}, this, changeQuickRedirect, false, "onError(String,String)", new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                BBLogUtil.ad("openScreen onError:" + adId + "_" + errorInfo);
                //友盟请求失败事件上报
                UmAdUtil.reportAdStatusEvent(adId, errorInfo);
                AnalysisUtil.logTrackedEvent("失败", adId);
                if (countTimer != null) {
                    countTimer.stop();
                }
                // Skipped after a timeout because onFinish has already advanced; without this
                // check, one entry could advance the index twice.
                if (!timedOut) {
                    advanceToNext();
                }
            }
        };
    }

    /**
     * advance to next ad
     */
    private void advanceToNext() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // check if reached the end of ad list
        if (currentIndex + 1 >= adList.size()) {
            return;
        }
        preloadNext();
    }

    /**
     * 检查广告是否可用
     */
    public boolean canRequestAd(AdConfigItemBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "if(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (bean == null) {
            return false;
        }
        // The switch counts as off when the string read for thirdad_startup_state equals "0";
        // mDefaultStartupState is passed as the default argument. The checks run in the order
        // switch, network, then network type. The first failure reports its reason and returns
        // false, so each call reports at most one reason.
        boolean isSwitchOff = "0".equals(SpUtil.getString("thirdad_startup_state", BaseServiceManager.get().mDefaultStartupState));
        if (isSwitchOff) {
            UmAdUtil.reportAdConfigEvent(bean, "SwitchOff");
            return false;
        }
        if (!NetUtil.isNetActive()) {
            UmAdUtil.reportAdConfigEvent(bean, "NoNet");
            return false;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd(bean.getAdvertiserType())) {
            UmAdUtil.reportAdConfigEvent(bean, "NetNoMatch");
            return false;
        }
        return true;
    }

    public boolean isReadyToShow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // An out-of-range index includes NO_INDEX, as left by a show reset.
        if (!CollectionUtil.checkIndex(adList, currentIndex)) {
            return false;
        }
        AdConfigItemBean bean = adList.get(currentIndex);
        // The switch and network are checked again at show time, since they may have changed since
        // the preload.
        if (!canRequestAd(bean)) {
            return false;
        }
        String pluginName = "";
        if (isSplashAd(bean)) {
            pluginName = "SplashAdManager";
        } else {
            pluginName = AdHelper.getAdPlatformName(bean.getAdvertiserType());
        }
        IOpenScreen openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPlugin(pluginName);
        boolean isReady = openScreen != null && openScreen.isOpenScreenReady();
        BBLogUtil.ad("isOpenScreenReady：状态：" + isReady + "  广告商：" + AdHelper.getAdPlatformName(bean.getAdvertiserType()) + "   广告类型：" + AdHelper.getAdTypeName(bean.getAdFormat()));
        // Recorded whether or not the ad is ready; the later show call compares only this index
        // with currentIndex.
        preloadIndex = currentIndex;
        return isReady;
    }

    /**
     * 判断是否是闪屏广告
     */
    private boolean isSplashAd(AdConfigItemBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "do(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (bean == null) {
            return false;
        }
        // A bean matches only when its format is "5" and its advertiser type is "32"; a null bean,
        // any other format, or an empty or different type returns false.
        if (!TextUtils.equals("5", bean.getAdFormat())) {
            return false;
        }
        String type = bean.getAdvertiserType();
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        switch (type) {
            case "32":
                return true;// 闪屏
            default:
                break;
        }
        return false;
    }

    public void showOpenScreen(ViewGroup container, final IShowOpenScreenCallback callback) {
        if (PatchProxy.proxy(new Object[]{container, callback}, this, changeQuickRedirect, false, "do(ViewGroup,IShowOpenScreenCallback)", new Class[]{ViewGroup.class, IShowOpenScreenCallback.class}, void.class).isSupported) {
            return;
        }
        // Requires a list and a prior isReadyToShow at the same index; otherwise the method
        // returns without calling the callback.
        if (CollectionUtil.isEmpty(adList)) {
            return;
        }
        if (preloadIndex == NO_INDEX || preloadIndex != currentIndex) {
            return;
        }
        AdConfigItemBean bean = adList.get(preloadIndex);
        String pluginName = "";
        if (isSplashAd(bean)) {
            pluginName = "SplashAdManager";
        } else {
            pluginName = AdHelper.getAdPlatformName(bean.getAdvertiserType());
        }
        // When there is no plugin, nothing is shown and the indices stay as they were, so a retry
        // can still pass the index check.
        IOpenScreen openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPlugin(pluginName);
        if (openScreen != null) {
            // The wrapper forwards every event to the caller's callback unchanged; only onAdLoaded
            // and onError also log a tracked event.
            openScreen.showOpenScreen(container, new IShowOpenScreenCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAdLoaded(String adId) {
                    if (PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, "onAdLoaded(String)", new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    AnalysisUtil.logTrackedEvent("成功", adId);
                    callback.onAdLoaded(adId);
                }

                @Override
                public void onCreate(String adId) {
                    if (PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, "onCreate(String)", new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    callback.onCreate(adId);
                }

                @Override
                public void onRequest(String adId) {
                    if (PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, "onRequest(String)", new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    callback.onRequest(adId);
                }

                @Override
                public void onClick(String adId) {
                    if (PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, "onClick(String)", new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    callback.onClick(adId);
                }

                @Override
                public void onLeaveApp(String adId) {
                    if (PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, "onLeaveApp(String)", new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    callback.onLeaveApp(adId);
                }

                @Override
                public void onError(String adId, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{adId, errorMsg}, this, changeQuickRedirect, false, "onError(String,String)", new Class[]{String.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    AnalysisUtil.logTrackedEvent("失败", adId);
                    callback.onError(adId, errorMsg);
                }

                @Override
                public void onDismissed(String adId) {
                    if (PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, "onDismissed(String)", new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    callback.onDismissed(adId);
                }

                @Override
                public void onPass(String adId) {
                    if (PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, "onPass(String)", new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    callback.onPass(adId);
                }
            });
            // 发起展示后重置下标状态
            preloadIndex = NO_INDEX;
            // Both indices reset right after the show request, before any callback arrives. A
            // second showOpenScreen call therefore returns early, and a later setAdList starts
            // again from index 0.
            currentIndex = NO_INDEX;
        }
    }

}
