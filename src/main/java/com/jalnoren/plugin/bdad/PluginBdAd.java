/*
 * Adapts the Baidu Mobads SDK to the app's IBaiduMobAds module interface for open-screen,
 * interstitial, banner, exit (shutdown) and video-patch ads. Most ad kinds follow a check,
 * preload, ready, show order: check methods accept only certain ad formats, preload methods
 * request a feed ad through BaiduMobAdsHelp and keep the first NativeResponse in a field, ready
 * methods test that field, and show methods hand it to a view class. Open-screen also keeps the
 * bean given to preloadOpenScreen in adConfig. showOpenScreen reads adConfig to choose the native
 * path (format "5") or the SplashAd path (format "1"), then clears it. Empty app or unit IDs fall
 * back to manifest values for banners and the native splash.
 */
package com.jalnoren.plugin.bdad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.bean.PermissionBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.plugin.bdad.common.BaiduMobAdsHelp;
import com.jalnoren.plugin.bdad.common.NativeAdRequest;
import com.jalnoren.plugin.bdad.view.NativeBannerView;
import com.jalnoren.plugin.bdad.view.NativeInterstitialView;
import com.jalnoren.plugin.bdad.view.NativeOpenScreenView;
import com.jalnoren.plugin.bdad.view.NativeShutdownView;
import com.jalnoren.plugin.bdad.view.NativeVideoPatchPreView;
import com.jalnoren.plugin.bdad.view.NormalBannerView;
import com.jalnoren.plugin.bdad.view.NormalOpenScreenView;
import com.jalnoren.plugins.interfaces.IBaiduMobAds;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;

import java.util.List;

/**
 * Describe:百度官方广告
 */
public class PluginBdAd extends AppModule<IBaiduMobAds> implements IBaiduMobAds {
    /**
     * 开屏配置
     */
    private AdConfigItemBean adConfig = null;
    /**
     * 开屏广告原生
     */
    private NativeResponse openScreenNative = null;

    @Override
    public IBaiduMobAds getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "百度广告组件";
    }

    @Override
    public String getModuleName() {
        return AppModuleName.AD_BaiduMobAds;
    }

    public PluginBdAd(Context application) {
        super(application);
    }

    @Override
    public void initSDK() {
        super.initSDK();
        initBdAdSdk();
    }

    /**
     * 初始化百度广告SDK
     */
    private void initBdAdSdk() {
        // The SDK is built and initialised against App.get() before the permission flags below are
        // set.
        new BDAdConfig.Builder().build(App.get())
                .init();
        // The device-ID, location and storage flags follow whether the app holds the matching
        // permission at this moment, while app-list access is always enabled. This class sets them
        // only here, so a permission granted later is not passed on by it.
        MobadsPermissionSettings.setPermissionReadDeviceID(PermissionUtil.hasPermission(PermissionBean.ALL_READ_PHONE_STATE));
        MobadsPermissionSettings.setPermissionAppList(true);
        MobadsPermissionSettings.setPermissionLocation(PermissionUtil.hasPermission(PermissionBean.ALL_ACCESS_COARSE_LOCATION));
        MobadsPermissionSettings.setPermissionStorage(PermissionUtil.hasPermission(PermissionBean.ALL_WRITE_EXTERNAL_STORAGE));
    }

    @Override
    public boolean checkOpenScreen(AdConfigItemBean bean) {
        if (bean == null) {
            return false;
        }
        // Only formats "1" (SplashAd) and "5" (native) count as open-screen; for example, format
        // "7" returns false here even though checkBanner accepts it.
        return TextUtils.equals("1", bean.getAdFormat()) || TextUtils.equals("5", bean.getAdFormat());
    }

    @Override
    public boolean isOpenScreenReady() {
        // Readiness relies on the config stored by preloadOpenScreen. With no preload, or after
        // showOpenScreen has cleared it, the result is false whatever was loaded.
        if (adConfig == null) {
            return false;
        }
        // Format "1" reports splashReady, which only the SplashAd listener sets true. Format "5"
        // needs a loaded openScreenNative, and any other format is never ready.
        if (TextUtils.equals(adConfig.getAdFormat(), "1")) {
            return splashReady;
        } else if (TextUtils.equals(adConfig.getAdFormat(), "5") && openScreenNative != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean checkDomesticInterstitial(AdConfigItemBean bean) {
        // Only the native format "5" is handled for interstitials.
        return TextUtils.equals("5", bean.getAdFormat());
    }

    @Override
    public void preloadDomesticInterstitial(AdConfigItemBean bean, IInterstitialCallback callback) {
        String appId = bean.getAdAppId();
        String unitId = bean.getAdUnitId();
        // With an empty ID, no request is made and the failure is reported under the same tag that
        // success would use.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            callback.loadFailure("Baidu_Interstitial_Native", "IdIsEmpty");
            return;
        }
        // The tracking key is sent before the request starts, so it is recorded even when the load
        // later fails.
        callback.sendUmAdKey("Baidu_Interstitial_Native", "");

        BaiduMobAdsHelp.Companion.loadFeedAd(appId, unitId, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    callback.loadFailure("Baidu_Interstitial_Native", "NoAd");
                    return;
                }
                // Only the first response is kept, and it replaces any earlier interstitial that
                // was loaded but not shown.
                interstitialNative = list.get(0);
                callback.loadSuccess("Baidu_Interstitial_Native", "");
            }

            @Override
            public void onNativeFail(int i, String s) {
                // When ApkUtil.isLY() holds, the reason gets a "ShowFail_" prefix: code 3 with
                // message "x" gives "ShowFail_3_x" instead of "3_x".
                if (ApkUtil.isLY()) {
                    callback.loadFailure("Baidu_Interstitial_Native", "ShowFail_" + i + "_" + s);
                } else {
                    callback.loadFailure("Baidu_Interstitial_Native", i + "_" + s);
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                callback.loadFailure("Baidu_Interstitial_Native", i + "_" + s);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });

    }

    @Override
    public boolean isDomesticInterstitialReady() {
        return interstitialNative != null;
    }

    @Override
    public void showDomesticInterstitial(final AdConfigItemBean bean, ViewGroup viewGroup, IInterstitialCallback callback) {
        // Without a loaded ad the call is a no-op, and the callback is not notified.
        if (interstitialNative == null) {
            return;
        }
        // Given a container, the ad is embedded in it. Otherwise NativeInterstitialView shows it
        // by itself, using the bean.
        if (viewGroup != null) {
            NativeInterstitialView.INSTANCE.createView(interstitialNative, viewGroup, callback);
        } else {
            NativeInterstitialView.INSTANCE.show(interstitialNative, bean, callback);
        }
        //用完立即置空，防止重复使用
        interstitialNative = null;
    }

    @Override
    public void preloadOpenScreen(AdConfigItemBean bean, IPreloadOpenScreenCallback callback) {
        // The bean is stored before the null check, so passing null also clears any earlier config
        // and makes isOpenScreenReady false.
        adConfig = bean;
        if (adConfig == null) {
            return;
        }
        // Formats other than "5" and "1" keep the config but start no request.
        if (TextUtils.equals(adConfig.getAdFormat(), "5")) {
            preloadNativeSplash(adConfig, callback);
        } else if (TextUtils.equals(adConfig.getAdFormat(), "1")) {
            preloadSplashAd(adConfig, callback);
        }
    }

    @Override
    public void showOpenScreen(ViewGroup viewGroup, final IShowOpenScreenCallback callback) {
        // Without a config, splashReady is reset so a stale SplashAd load is not reported as ready
        // later.
        if (adConfig == null) {
            splashReady = false;
            return;
        }
        // On the native path the loaded response is dropped after its view is added. In both paths
        // the config is cleared, so a second show does nothing until the next preload.
        if (TextUtils.equals(adConfig.getAdFormat(), "5")) {
            addOpenScreenView(viewGroup, callback);
            openScreenNative = null;
            resetAdConfig();
            return;
        }
        showNormalOpenScreen(viewGroup, callback);
        resetAdConfig();
    }

    @Override
    public void makeNativeAdRequest(AdConfigItemBean adConfigItemBean, NativeAdListener adListener) {
        // Only formats accepted by checkBanner ("7" or "5") may make this request.
        if (!checkBanner(adConfigItemBean)) {
            adListener.onAdLoadFail("format is`t supported");
            return;
        }
        String adAppId = adConfigItemBean.getAdAppId();
        String adUnitId = adConfigItemBean.getAdUnitId();
        if (TextUtils.isEmpty(adAppId) || TextUtils.isEmpty(adUnitId)) {
            adListener.onAdLoadFail("ID is empty");
            return;
        }
        // The ID and network checks each report a distinct reason through onAdLoadFail before any
        // request object exists.
        if (!NetUtil.isNetActive()) {
            adListener.onAdLoadFail("no net");
            return;
        }
        // The new instance is not kept by this class; adListener is passed to it for results.
        new NativeAdRequest(adAppId, adUnitId, adListener);
    }

    @Override
    public boolean checkBanner(AdConfigItemBean bean) {
        if (bean == null) {
            return false;
        }
        return TextUtils.equals("7", bean.getAdFormat()) || TextUtils.equals("5", bean.getAdFormat());
    }

    @Override
    public boolean checkBannerB(AdConfigItemBean bean) {
        // Narrower than checkBanner: only the native format "5" passes.
        return TextUtils.equals("5", bean.getAdFormat());
    }

    @Override
    public View createBannerView(final AdConfigItemBean bean, IBannerCallback callback) {
        // A null return means no banner: the format is unsupported, or the IDs are still empty
        // after fallback.
        if (!checkBanner(bean)) {
            return null;
        }
        String appId = bean.getAdAppId();
        String unitId = bean.getAdUnitId();
        // Empty config IDs fall back to manifest values: format "7" uses the
        // bannerAppId/bannerUnitId keys, and format "5" uses the defaultBanner keys.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            if ("7".equals(bean.getAdFormat())) {
                appId = bannerAppId();
                unitId = bannerUnitId();
            } else {
                appId = defaultBannerAppId();
                unitId = defaultBannerUnitId();
            }
        }
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(appId)) {
            return null;
        }
        // Format "7" builds the SDK banner on the main activity. Format "5" builds a native banner
        // that also uses the bean's interval and logo type.
        if ("7".equals(bean.getAdFormat())) {
            return createNormalBannerView(appId, unitId, callback);
        }
        return new NativeBannerView(App.get(), appId, unitId, bean.getIntervalInt(), bean.getLogoType(), callback);
    }

    //查询百度普通Banner的APP_ID
    private String bannerAppId() {
        return ManifestUtil.getValueWithSubString("A37");
    }

    //查询百度普通Banner的UNIT_ID
    private String bannerUnitId() {
        return ManifestUtil.getValueWithSubString("A36");
    }

    private void resetAdConfig() {
        // Called after every open-screen show, so each preload config is used once.
        adConfig = null;
    }

    @Override
    public boolean isShutdownAdReady() {
        // True from a successful preloadShutdownAd on; getShutdownAdView does not clear the field.
        return shutdownNative != null;
    }

    @Override
    public boolean checkShutdownAd(AdConfigItemBean bean) {
        return TextUtils.equals(bean.getAdFormat(), "5");
    }

    @Override
    public void preloadShutdownAd(AdConfigItemBean bean, IShutdownAdCallback callback) {
        // Same flow as the interstitial preload, but with the "Baidu_ExitApp_Native" tag and no
        // "ShowFail_" prefix on failures.
        String appId = bean.getAdAppId();
        String unitId = bean.getAdUnitId();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            callback.loadFailure("Baidu_ExitApp_Native", "IdIsEmpty");
            return;
        }
        callback.sendUmAdKey("Baidu_ExitApp_Native", "");
        BaiduMobAdsHelp.Companion.loadFeedAd(appId, unitId, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    callback.loadFailure("Baidu_ExitApp_Native", "NoAd");
                    return;
                }
                // The first response replaces any earlier one; its toString is logged on every
                // load.
                shutdownNative = list.get(0);
                callback.loadSuccess("Baidu_ExitApp_Native", "");
                BBLogUtil.e("ShutdownAd" + shutdownNative.toString());
            }

            @Override
            public void onNativeFail(int i, String s) {
                callback.loadFailure("Baidu_ExitApp_Native", i + "_" + s);
            }

            @Override
            public void onNoAd(int i, String s) {
                callback.loadFailure("Baidu_ExitApp_Native", i + "_" + s);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    @Override
    public AdShutdownBean getShutdownAdView(AdConfigItemBean bean, IShutdownAdCallback adCallback) {
        // Returns null until a shutdown ad has loaded.
        if (shutdownNative == null) {
            return null;
        }
        // The view gets its config, callback and response before initView(), and getShutdownData()
        // is read only after that. The response stays in shutdownNative, so each call builds a
        // fresh view from the same ad.
        NativeShutdownView shutdownView = new NativeShutdownView(App.get());
        shutdownView.setAdConfigItemBean(bean);
        shutdownView.setIShutdownAdCallback(adCallback);
        shutdownView.setData(shutdownNative);
        shutdownView.initView();
        return shutdownView.getShutdownData();
    }

    /**
     * Written by preloadShutdownAd's listener and read by isShutdownAdReady and getShutdownAdView.
     */
    private NativeResponse shutdownNative = null;

    @Override
    public boolean checkVideoPatchPre(AdConfigItemBean bean) {
        // Only the native format "5" is supported for video patches.
        return TextUtils.equals(bean.getAdFormat(), "5");
    }

    @Override
    public boolean isVideoPatchPreRead() {
        return videoPatchNative != null;
    }

    @Override
    public void preloadVideoPatchPre(AdConfigItemBean bean, IInterstitialCallback callback) {
        // Same flow as the other native preloads, under the "Baidu_Videopatch_Native" tag.
        String appId = bean.getAdAppId();
        String unitId = bean.getAdUnitId();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            callback.loadFailure("Baidu_Videopatch_Native", "IdIsEmpty");
            return;
        }
        callback.sendUmAdKey("Baidu_Videopatch_Native", "");
        BaiduMobAdsHelp.Companion.loadFeedAd(appId, unitId, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    callback.loadFailure("Baidu_Videopatch_Native", "NoAd");
                    return;
                }
                videoPatchNative = list.get(0);
                callback.loadSuccess("Baidu_Videopatch_Native", "");
            }

            @Override
            public void onNativeFail(int i, String s) {
                callback.loadFailure("Baidu_Videopatch_Native", i + "_" + s);
            }

            @Override
            public void onNoAd(int i, String s) {
                callback.loadFailure("Baidu_Videopatch_Native", i + "_" + s);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });

    }

    /**
     * Holds the first loaded video-patch response until getVideoPatchPreAdView takes it.
     */
    private NativeResponse videoPatchNative = null;

    @Override
    public View getVideoPatchPreAdView(AdConfigItemBean bean, IInterstitialCallback adCallback) {
        if (videoPatchNative == null) {
            return null;
        }
        // The view is built before the field is cleared, so a later call returns null until
        // another preload completes.
        View view = new NativeVideoPatchPreView(App.get(), videoPatchNative, bean, adCallback);
        videoPatchNative = null;
        return view;
    }

    /**
     * Set by the interstitial load listener and cleared by showDomesticInterstitial after one use.
     */
    private NativeResponse interstitialNative = null;

    /**
     * splashReady is true only between onADLoaded and the next present, dismiss or failure event
     * from the SplashAd listener.
     */
    private SplashAd splashAd = null;
    private boolean splashReady = false;
    /**
     * Stored by showNormalOpenScreen so the listener, created at preload time, can forward clicks
     * to the show-time callback.
     */
    private IShowOpenScreenCallback openScreenCallback;

    /**
     * 普通开屏预加载
     */
    private void preloadSplashAd(AdConfigItemBean adConfigItemBean, final IPreloadOpenScreenCallback callback) {
        // An empty ID ends the preload silently: unlike the native splash, no error reaches the
        // callback.
        if (TextUtils.isEmpty(adConfigItemBean.getAdAppId()) || TextUtils.isEmpty(adConfigItemBean.getAdUnitId())) {
            return;
        }
        // The callback may be null on this path; each use is guarded.
        if (callback != null) {
            callback.onRequest("Baidu_Splash_Basis");
        }
        // The SplashAd is created with the main activity and the unit ID, and the app ID is
        // applied through setAppSid before load().
        splashAd = new SplashAd(App.get().mainActivity, adConfigItemBean.getAdUnitId(), new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                BBLogUtil.e("Baidu_Splash_Basis", "onAdDismissed");
                splashReady = false;
            }

            @Override
            public void onAdClick() {
                BBLogUtil.e("Baidu_Splash_Basis", "onAdClick");
                // Clicks are forwarded only once showNormalOpenScreen has stored a callback.
                if (openScreenCallback != null) {
                    openScreenCallback.onClick("Baidu_Splash_Basis");
                }
            }

            @Override
            public void onADLoaded() {
                BBLogUtil.e("Baidu_Splash_Basis", "onADLoaded");
                splashReady = true;
                if (callback != null) {
                    callback.onAdLoaded("Baidu_Splash_Basis");
                }
            }

            @Override
            public void onAdPresent() {
                BBLogUtil.e("Baidu_Splash_Basis", "onAdPresent");
                splashReady = false;
            }

            @Override
            public void onAdFailed(String reason) {
                BBLogUtil.e("Baidu_Splash_Basis", "onAdFailed:" + reason);
                if (callback != null) {
                    // Load failures reach the preload callback with a "ShowFail_" prefix, and
                    // readiness is reset.
                    callback.onError("Baidu_Splash_Basis", "ShowFail_" + reason);
                }
                splashReady = false;
            }
        });
        splashAd.setAppSid(adConfigItemBean.getAdAppId());
        splashAd.load();
    }

    /**
     * Kept after a native splash preload because NativeOpenScreenView needs the resolved IDs,
     * including manifest fallbacks, when the ad is shown.
     */
    private String splashAppId;
    private String splashUnitId;

    private void preloadNativeSplash(AdConfigItemBean adConfigItemBean, final IPreloadOpenScreenCallback callback) {
        // Only format "5" proceeds; preloadOpenScreen already routes only that format here.
        if (adConfigItemBean == null || !TextUtils.equals(adConfigItemBean.getAdFormat(), "5")) {
            return;
        }
        splashAppId = adConfigItemBean.getAdAppId();
        splashUnitId = adConfigItemBean.getAdUnitId();
        // If either config ID is empty, both are replaced by the manifest splash defaults. If
        // either is still empty, the preload reports "IdIsNull".
        if (TextUtils.isEmpty(splashAppId) || TextUtils.isEmpty(splashUnitId)) {
            splashAppId = splashDefaultAppId();
            splashUnitId = splashDefaultUnitId();
        }
        if (TextUtils.isEmpty(splashAppId) || TextUtils.isEmpty(splashUnitId)) {
            callback.onError("Baidu_Splash_Native", "IdIsNull");
            return;
        }
        callback.onRequest("Baidu_Splash_Native");
        BaiduMobAdsHelp.Companion.loadFeedAd(splashAppId, splashUnitId, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    callback.onError("Baidu_Splash_Native", "NoAd");
                    return;
                }
                openScreenNative = list.get(0);
                callback.onAdLoaded("Baidu_Splash_Native");
            }

            @Override
            public void onNativeFail(int i, String s) {
                // Both failure kinds are reported with the "ShowFail_" prefix plus code and
                // message, e.g. "ShowFail_3_x".
                callback.onError("Baidu_Splash_Native", "ShowFail_" + i + "_" + s);
            }

            @Override
            public void onNoAd(int i, String s) {
                callback.onError("Baidu_Splash_Native", "ShowFail_" + i + "_" + s);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    /**
     * 创建百度普通Banner
     */
    private View createNormalBannerView(String id, String unitId, IBannerCallback callback) {
        // Unlike the native banner, this view is built on the main activity, not App.get().
        return new NormalBannerView(App.get().mainActivity, id, unitId, callback);
    }

    /**
     * 普通开屏
     */
    private void showNormalOpenScreen(ViewGroup viewGroup, IShowOpenScreenCallback callback) {
        // The callback is stored before the readiness check so clicks can be forwarded. If the
        // splash is not ready, nothing is shown and the callback is not notified.
        openScreenCallback = callback;
        if (!splashReady || splashAd == null) {
            return;
        }
        new NormalOpenScreenView(App.get(), viewGroup, splashAd, callback).show();
    }

    /**
     * 原生开屏
     */
    private void addOpenScreenView(ViewGroup viewGroup, IShowOpenScreenCallback callback) {
        // This reads adConfig's logo type, so it must run before showOpenScreen calls
        // resetAdConfig. It also uses the IDs resolved during preloadNativeSplash.
        viewGroup.addView(new NativeOpenScreenView(App.get(), callback, openScreenNative, splashAppId, splashUnitId, adConfig.getLogoType()));
    }


    /**
     * 查询百度开屏Splash的APP_ID
     */
    private String splashDefaultAppId() {
        // Manifest fallback for the native splash app ID, used when the config's app ID is empty.
        return ManifestUtil.getValueWithSubString("A37_3");
    }


    /**
     * 查询百度开屏Splash的UNIT_ID
     */
    private String splashDefaultUnitId() {
        // Manifest fallback for the native splash unit ID, looked up together with the app ID.
        return ManifestUtil.getValueWithSubString("A36_3");
    }

    /**
     * 查询百度主Banner的APP_ID
     */
    private String defaultBannerAppId() {
        // Fallback app ID for format "5" banners whose config IDs are empty.
        return ManifestUtil.getValueWithSubString("A37_2");
    }

    /**
     * 查询百度主Banner的UNIT_ID
     */
    private String defaultBannerUnitId() {
        // Fallback unit ID for format "5" banners, paired with defaultBannerAppId.
        return ManifestUtil.getValueWithSubString("A36_2");
    }

    private String videoPatchAppId() {
        // Manifest value looked up by key substring, the same way as the other ID helpers.
        return ManifestUtil.getValueWithSubString("A37_1");
    }


    private String videoPatchUnitId() {
        // Unit-ID counterpart of videoPatchAppId, read from the manifest the same way.
        return ManifestUtil.getValueWithSubString("A36_1");
    }
}
