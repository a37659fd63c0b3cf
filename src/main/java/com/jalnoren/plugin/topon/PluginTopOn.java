/*
 * Connects the app's ad-module interface to the AnyThink (TopOn) SDK. It initializes the SDK,
 * builds native banners, and loads and shows a native splash ad; interstitials, rewarded video and
 * sound go to singleton managers. Initialization first runs when the home page is created in the
 * main process, and the banner and splash entry points retry it with the config's app id if it has
 * not succeeded. The splash flow keeps state across calls: preloadOpenScreen creates the loader
 * and keeps the config, isOpenScreenReady copies the loaded ad into a field, and showOpenScreen
 * renders that field, so callers must use them in that order.
 */
package com.jalnoren.plugin.topon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.topon.analysis.StatisticalManager;
import com.jalnoren.plugin.topon.analysis.TopOnAnalysisUtil;
import com.jalnoren.plugin.topon.manager.InterstitialManager;
import com.jalnoren.plugin.topon.manager.PlaySoundManager;
import com.jalnoren.plugin.topon.manager.RewardedVideoManager;
import com.jalnoren.plugin.topon.view.banner.BBAnyThinkNativeBanner;
import com.jalnoren.plugin.topon.view.splash.BBAnyThinkNativeSplash;
import com.jalnoren.plugins.interfaces.ITopon;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Returns itself as the module implementation, so the module registry and the ITopon interface
 * share one instance and its splash state.
 */
public class PluginTopOn extends AppModule<ITopon> implements ITopon {

    /**
     * Label passed to callbacks and logs, not the SDK unit id; the real unit id comes from the
     * config or the manifest.
     */
    public static final String splashPlacementId = "TopOn_Splash_Native";
    private static final String appKey = "YOUR_TOPON_APP_KEY";
    public static final String bannerPlacementId = "TopOn_Banner_Native";

    /**
     * Set only by a successful initSdk and cleared again at the end of showOpenScreen, which makes
     * the next ad call re-run initialization.
     */
    private boolean initialized;
    private String appId;
    /**
     * Filled by isOpenScreenReady and read by showOpenScreen; it stays null if readiness was never
     * checked.
     */
    private NativeAd splashNativeAd;
    private ATNative splashNativeLoader;
    private AdConfigItemBean splashBean;

    public PluginTopOn(Context context) {
        super(context);
    }

    // Saved app id, falling back to the manifest meta-data value
    private String getSavedAppId() {
        return SpUtil.getString("topon_app_id", ManifestUtil.getValueWithSubString("A58"));
    }

    /**
     * A non-empty id in the config wins; a null bean or an empty id falls back to the saved or
     * manifest value. For example, a bean with an empty ad app id and a saved value of "x" sets
     * appId to "x".
     */
    private void resolveAppId(AdConfigItemBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getAdAppId())) {
            appId = bean.getAdAppId();
        } else {
            appId = getSavedAppId();
        }
    }

    private void logInitResult(String status) {
        BBLogUtil.sendSDKLog("top on", ATSDK.getSDKVersionName(), status);
    }

    /**
     * An empty id logs a failure and leaves initialized false without touching the SDK. The check
     * uses the argument while the calls below read the appId field; every caller passes appId, so
     * the two match.
     */
    private void initSdk(String actualAppId) {
        if (TextUtils.isEmpty(actualAppId)) {
            initialized = false;
            logInitResult("\u5931\u8d25");
            return;
        }
        // The SDK must be initialized before the custom map is set and before the rewarded video
        // manager creates its ads.
        StatisticalManager.INSTANCE.setAdPosition(appId);
        ATSDK.init(App.get(), appId, appKey);
        ATSDK.setNetworkLogDebug(App.get().debug);
        Map<String, Object> customDataMap = new HashMap<>();
        customDataMap.put("channel", App.get().channel);
        ATSDK.initCustomMap(customDataMap);
        RewardedVideoManager.getInstance().initRewardVideoAd();
        initialized = true;
        logInitResult("\u6210\u529f");
    }

    private String getDefaultBannerUnitId() {
        return ManifestUtil.getValueWithSubString("A59");
    }

    private String getDefaultSplashUnitId() {
        return ManifestUtil.getValueWithSubString("A60");
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        // Secondary processes skip initialization entirely, so ads in those processes depend on
        // the lazy retry in the entry points.
        if (!App.get().isMainProcess) {
            return;
        }
        if (App.get() == null) {
            logInitResult("\u5931\u8d25");
            return;
        }
        // Passing null forces the saved or manifest app id, because no ad config is available at
        // this point.
        resolveAppId(null);
        initSdk(appId);
    }

    @Override
    public View createBannerView(AdConfigItemBean adConfigItemBean, IBannerCallback callback) {
        // Retries initialization with this config's app id; if it still fails, no view is built
        // and the callback is not told.
        if (!initialized) {
            resolveAppId(adConfigItemBean);
            initSdk(appId);
            if (!initialized) {
                return null;
            }
        }
        if (callback == null) {
            return null;
        }
        // The config's unit id is used first, then the manifest default; if both are empty, the
        // callback gets an error and null is returned.
        String unitId = adConfigItemBean.getAdUnitId();
        if (TextUtils.isEmpty(unitId)) {
            unitId = getDefaultBannerUnitId();
        }
        if (TextUtils.isEmpty(unitId)) {
            callback.onError(bannerPlacementId, "ShowFail_IdIsEmpty");
            return null;
        }
        StatisticalManager.INSTANCE.setAdScene(unitId);
        try {
            BBLogUtil.d("UpArpu createBannerView");
            // Any exception while building the view is reported to the callback with the same
            // error code as an empty id.
            return new BBAnyThinkNativeBanner(App.get().curActivity, unitId, adConfigItemBean.getIntervalInt(), adConfigItemBean.getLogoType(), callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(bannerPlacementId, "ShowFail_IdIsEmpty");
            return null;
        }
    }

    @Override
    public String desc() {
        return AppModuleName.TopOn;
    }

    @Override
    public void preloadOpenScreen(AdConfigItemBean adConfigItemBean, IPreloadOpenScreenCallback openScreenCallback) {
        if (!initialized) {
            resolveAppId(adConfigItemBean);
            initSdk(appId);
            if (!initialized) {
                return;
            }
        }
        // Unlike the banner path, an empty unit id here returns silently without notifying the
        // callback.
        String unitId = adConfigItemBean.getAdUnitId();
        if (TextUtils.isEmpty(unitId)) {
            unitId = getDefaultSplashUnitId();
        }
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        // Kept so that showOpenScreen can read the logo type from the same config that was
        // preloaded.
        splashBean = adConfigItemBean;
        StatisticalManager.INSTANCE.setAdSlot(unitId);
        splashNativeLoader = new ATNative(App.get(), unitId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                if (openScreenCallback != null) {
                    openScreenCallback.onAdLoaded(splashPlacementId);
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // The error text is the code and description joined by an underscore, so code
                // "4001" with description "no fill" gives "4001_no fill"; a null error keeps
                // "loadfail".
                String errorInfo = "loadfail";
                if (adError != null) {
                    BBLogUtil.d(splashPlacementId, "onNativeAdLoadFail: " + adError.getFullErrorInfo());
                    errorInfo = adError.getCode() + "_" + adError.getDesc();
                }

                TopOnAnalysisUtil.sendEventWithMap3("Splash", errorInfo);
                if (openScreenCallback != null) {
                    openScreenCallback.onError(splashPlacementId, errorInfo);
                }
            }
        });
        // onRequest fires right after the request is sent, while the load and failure callbacks
        // above arrive later.
        splashNativeLoader.makeAdRequest();
        TopOnAnalysisUtil.sendNetworkEvent("Splash");
        if (openScreenCallback != null) {
            openScreenCallback.onRequest(splashPlacementId);
        }
    }

    @Override
    public boolean isOpenScreenReady() {
        if (!initialized) {
            return false;
        }
        if (splashNativeLoader == null) {
            return false;
        }
        // Has a side effect: it stores the loader's current ad so that showOpenScreen can render
        // it.
        splashNativeAd = splashNativeLoader.getNativeAd();
        return splashNativeAd != null;
    }

    @Override
    public void showOpenScreen(ViewGroup parent, IShowOpenScreenCallback callback) {
        if (!initialized) {
            return;
        }
        try {
            // Falls back to an empty logo type when no preload stored a config.
            String logoType = splashBean != null ? splashBean.getLogoType() : "";
            parent.addView(new BBAnyThinkNativeSplash(App.get().curActivity, splashNativeAd, callback, logoType));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(splashPlacementId, "ShowFail_DataIsError");
            }
        }
        // Runs whether the view was added or an exception occurred, so isOpenScreenReady returns
        // false until an entry point initializes the SDK again.
        initialized = false;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Returning from the rewarded video flow
        if (9020 == requestCode) {
            if (1 == resultCode) {
                RewardedVideoManager.getInstance().showAd();
            }
        }
    }

    @Override
    public void rewardedVideoPreload() {
        // Only queries readiness and discards the result.
        RewardedVideoManager.getInstance().isReady();
    }

    @Override
    public boolean isRvLoaded() {
        return RewardedVideoManager.getInstance().isReady();
    }

    @Override
    public boolean isDomesticInterstitialReady() {
        return InterstitialManager.instance.isAdReady();
    }

    @Override
    public boolean checkBannerB(AdConfigItemBean adConfigItemBean) {
        // Format "5" marks a config as banner B here, and format "2" marks a domestic interstitial
        // below.
        return TextUtils.equals("5", adConfigItemBean.getAdFormat());
    }

    @Override
    public boolean checkDomesticInterstitial(AdConfigItemBean adConfigItemBean) {
        return TextUtils.equals("2", adConfigItemBean.getAdFormat());
    }

    @Override
    public void preloadDomesticInterstitial(AdConfigItemBean adConfigItemBean, IInterstitialCallback callback) {
        InterstitialManager.instance.preload(adConfigItemBean, callback);
    }

    @Override
    public void showDomesticInterstitial(AdConfigItemBean adConfigItemBean, ViewGroup parent, IInterstitialCallback interstitialCallback) {
        InterstitialManager.instance.showAd(adConfigItemBean, parent, interstitialCallback);
    }

    @Override
    public void showRv(final boolean isPlayBgm, final boolean rvHasSound) {
        // The show call runs as a task posted through UIUtil rather than inline on the caller's
        // thread.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                RewardedVideoManager.getInstance().showAdChecked(isPlayBgm, rvHasSound);
            }
        });
    }

    @Override
    public boolean checkOpenScreen(AdConfigItemBean adConfigItemBean) {
        // This module never claims the standard open-screen or banner formats; its splash and
        // banner paths are reached through the other checks.
        return false;
    }

    @Override
    public boolean checkBanner(AdConfigItemBean adConfigItemBean) {
        return false;
    }

    @Override
    public void makeNativeAdRequest(AdConfigItemBean adConfigItemBean, NativeAdListener nativeAdListener) {
        // Native ad requests always fail at once through the listener, with a fixed message.
        nativeAdListener.onAdLoadFail("version is not supported");
    }

    @Override
    public ITopon getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.TopOn;
    }

    @Override
    public void stopRewardedVideoSound() {
        // Pauses the shared sound manager rather than the rewarded video itself.
        PlaySoundManager.instance.pause();
    }

}
