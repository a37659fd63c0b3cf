/*
 * Coordinates the app's ads as a singleton: init picks an international or a domestic start-up,
 * and the network callbacks fill the shared fields that the display methods later read. On the
 * domestic path the switch request and the config request run side by side. Their callbacks set
 * configLoaded and startUpLoaded, and each then calls tryShowOpenScreen, so whichever finishes
 * second hands the open-screen list to OpenScreenHelper. Banner data arrives in bannerList,
 * bannerConfig and bannerB3List, and prepareBannerList combines them once per server list. The
 * BIAP request feeds initAdData, which falls back to local defaults for any list that is missing.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.helper.AdConfigHelper;
import com.jalnoren.plugin.admanager.helper.AdSwitchHelper;
import com.jalnoren.plugin.admanager.helper.BannerHelper;
import com.jalnoren.plugin.admanager.helper.DomesticInterstitialHelper;
import com.jalnoren.plugin.admanager.helper.IpHelper;
import com.jalnoren.plugin.admanager.helper.MediaHelper;
import com.jalnoren.plugin.admanager.helper.OpenScreenHelper;
import com.jalnoren.plugin.admanager.helper.ShutdownAdHelper;
import com.jalnoren.plugin.admanager.helper.VideoPatchHelper;
import com.jalnoren.plugin.admanager.interfaces.IAdConfigCallback;
import com.jalnoren.plugin.admanager.interfaces.ISwitchCallback;
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugin.admanager.util.UmAdUtil;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.CustomShutdownPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * 描述：广告管理器，负责初始化、配置加载、各类广告展示及调度
 */
public class AdManager {

    /** 国际版请求的媒体广告类型 */
    public static final String[] internationalAdTypes = {"4", "19"};
    /** 中文版请求的媒体广告类型 */
    public static final String[] domesticAdTypes = {"1", "2", "3", "4", "16", "17", "22", "10", "24", "28"};
    /** SuperApp4U3D 中文版请求的媒体广告类型 */
    public static final String[] superAppAdTypes = {"1", "2", "3", "16", "10", "17", "24", "28"};

    /** 开屏广告配置列表 */
    private List<AdConfigItemBean> openScreenList = new ArrayList<>();
    /** Banner 广告配置列表 */
    private List<AdConfigItemBean> bannerList = new ArrayList<>();
    /** BannerB3 配置列表，在组装 Banner 列表时注入首项 */
    private List<AdConfigItemBean> bannerB3List;
    /** BannerB 广告配置，在组装 Banner 列表时插入首位 */
    private AdConfigItemBean bannerConfig;
    /** 标识广告开关是否已请求完成 */
    private boolean configLoaded = false;
    /** 标识开屏配置是否已解析完成 */
    private boolean startUpLoaded = false;
    /**
     * 是否需要显示国内开屏广告
     *
     * @return true 表示可显示；false 表示跳过
     */
    public boolean shouldShowOpenScreen() {
        // The checks run in this order: paid account, the VIP game switch, domestic-channel
        // international build, and finally whether OpenScreenHelper reports a list ready to show.
        if (AccountPao.isPaid()) {

            return false;
        }
        if (SwitchUtil.isGameSetVipEnabled()) {
            return false;
        }
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return false;
        }
        return OpenScreenHelper.getInstance().isReadyToShow();
    }

    /**
     * 请求广告开关
     * <p>
     * 网络正常时向服务器请求广告开关；
     * 成功或失败后均标记开关已加载、请求媒体广告、尝试展示开屏，并初始化暂存的 Banner 数据。
     * </p>
     */
    private void requestAdSwitch() {
        // When offline it returns without invoking either callback, so configLoaded stays false.
        // requestAdList then drops every type, and tryShowOpenScreen keeps returning early.
        if (!NetUtil.isNetActive()) {

            return;
        }

        AdSwitchHelper.getInstance().requestAdSwitch(new ISwitchCallback() {
            @Override
            public void onSwitchSuccess() {
                // configLoaded must be set before requestAdTypes, because requestAdList returns
                // immediately while the flag is false.
                configLoaded = true;
                requestAdTypes();
                tryShowOpenScreen();
                CustomShutdownPao.INSTANCE.requestData();
                // pendingBannerList is only filled by initBannerAd when the third-party banner
                // switch was off at that time. Retrying here evaluates the switch again now that
                // it has loaded. Passing a null manager lets initBannerAd create its own if the
                // list is empty.
                if (pendingBannerList != null) {
                    initBannerAd(pendingBannerList, null);
                }
            }

            @Override
            public void onSwitchError(String e) {
                // The error path repeats the success steps exactly, so media ads, the open screen
                // and the banner retry proceed with whatever switch values SwitchUtil holds after
                // a failed request.
                configLoaded = true;
                requestAdTypes();
                tryShowOpenScreen();
                CustomShutdownPao.INSTANCE.requestData();
                if (pendingBannerList != null) {
                    initBannerAd(pendingBannerList, null);
                }
            }
        });
    }

    /**
     * 请求广告配置（国内版）
     * <p>
     * 向服务器拉取开屏、Banner、BannerB、BannerB3、插屏、视频贴片及退出广告等配置。
     * 国际版不执行。
     * </p>
     */
    private void requestAdConfig() {
        // VIP and international builds return before the network event is reported and before any
        // connectivity check.
        if (SwitchUtil.isGameSetVipEnabled()) {

            return;
        }
        BBLogUtil.d("requestAdConfig 111");


        if (ApkUtil.isInternationalApp()) {

            return;
        }
        BBLogUtil.d("requestAdConfig 222");


        // The network event is reported before connectivity is checked, so it is recorded even
        // when the device is offline.
        UmAdUtil.reportNetworkEvent();
        if (!NetUtil.isNetActive()) {
            BBLogUtil.ad("parseBannerFail:no net");

            // When offline, startUpLoaded is never set here, so tryShowOpenScreen cannot pass its
            // load check.
            UmAdUtil.reportCoreEvent("无网络");
            UmAdUtil.reportShowEvent("NoNet");
            return;
        }


        AdConfigHelper.getInstance().requestAdConfig(new IAdConfigCallback() {
            @Override
            public void onConfigLoaded(List<AdConfigItemBean> datas) {
                BBLogUtil.ad("parseStartUpSuccess");
                // The filtered list replaces the previous one. When it is null or empty, the five
                // SU_ preference keys are removed and a single saved item is used instead. For
                // example, three server items with none available leave an empty list, the keys
                // are cleared, and the list then holds only the saved item.
                openScreenList = OpenScreenHelper.getInstance().filterAvailable(datas);
                if (openScreenList == null || openScreenList.isEmpty()) {
                    SpUtil.remove("SU_AT");
                    SpUtil.remove("SU_AF");
                    SpUtil.remove("SU_AI");
                    SpUtil.remove("SU_UI");
                    SpUtil.remove("SU_LT");
                    UmAdUtil.reportShowEvent("NoData");
                    if (openScreenList == null) {
                        openScreenList = new ArrayList<>();
                    }
                    openScreenList.add(AdConfigHelper.getSavedAdConfigItem());
                }
                // This flag must be set before tryShowOpenScreen runs; otherwise that call would
                // fail its startUpLoaded check even when the switch has already loaded.
                startUpLoaded = true;
                tryShowOpenScreen();
            }

            @Override
            public void onConfigChanged(List<AdConfigItemBean> bList, List<AdConfigItemBean> bList3) {
                BBLogUtil.ad("parseBannerBSuccess");
                // prepareBannerList later inserts this item at index 0 and marks it as banner type
                // 1.
                bannerConfig = BannerHelper.getInstance().buildBannerConfig(bList, bList3);
            }

            @Override
            public void onPriorityLoaded(List<AdConfigItemBean> notAdData) {
                DomesticInterstitialHelper.prepareFromConfig(notAdData);
            }

            @Override
            public void onFilterLoaded(List<AdConfigItemBean> datas) {
                BBLogUtil.ad("parseBannerSuccess");
                // Resetting bannerPrepared makes the next showBannerView rebuild the list from
                // this data. The report uses the raw callback list: its size, for example "5", or
                // a fixed label when it is null.
                bannerList = BannerHelper.getInstance().checkBannerList(datas);
                bannerPrepared = false;
                UmAdUtil.reportCoreEvent(datas == null ? "数据为空" : "" + datas.size());
            }

            @Override
            public void onNewConfigLoaded(List<AdConfigItemBean> configList3) {
                BBLogUtil.ad("parseBannerB3Success");
                // Stored only. It is attached to the first banner item the next time
                // prepareBannerList actually builds the list.
                bannerB3List = configList3;
            }

            @Override
            public void onRetryLoaded(List<AdConfigItemBean> rewriteConfig) {
                VideoPatchHelper.preloadAds(rewriteConfig);
            }

            @Override
            public void onConfigUpdated(List<AdConfigItemBean> postMessageConfig) {
                ShutdownAdHelper.preloadAds(postMessageConfig);
            }

            @Override
            public void onConfigError(String msg) {
                // A config error leaves startUpLoaded false, so the open screen is not handed over
                // in this session through this path.
                BBLogUtil.ad("parseBannerFail:" + msg);
                UmAdUtil.reportCoreEvent("请求失败");
                UmAdUtil.reportShowEvent("RequestFail_" + msg);
            }
        });
    }

    /**
     * 请求媒体类型广告数据
     * <p>
     * 国际版按 {@link #internationalAdTypes} 依次请求（SuperApp4U3D 只请求 "19"），
     * 中文语言环境下按 {@link #superAppAdTypes} 或 {@link #domesticAdTypes} 依次请求。
     * </p>
     */
    private void requestAdTypes() {
        // International SuperApp4U3D builds request only "19"; other international builds request
        // "4" and then "19". Domestic builds request types only when the UI language is "zh". Each
        // call is still filtered by configLoaded, the per-type switch and the LY channel check in
        // requestAdList.
        if (ApkUtil.isInternationalApp()) {
            if (ApkUtil.isSuperApp4U3D()) {
                requestAdList("19");
                return;
            }
            for (String adType : internationalAdTypes) {
                requestAdList(adType);
            }
        } else if (TextUtils.equals("zh", UIUtil.getLanguage())) {
            if (ApkUtil.isSuperApp4U3D()) {
                for (String adType : superAppAdTypes) {
                    requestAdList(adType);
                }
            } else {
                //请求算法数据
                MediaHelper.getInstance().requestAlgorithmData();
                // The algorithm data is requested only on the non-SuperApp domestic path, before
                // the type loop.
                for (String adType : domesticAdTypes) {
                    requestAdList(adType);
                }
            }
        }
    }

    /**
     * 尝试展示开屏广告
     * <p>
     * 需同时满足以下条件：
     * <ol>
     *   <li>非已付费用户</li>
     *   <li>开屏配置和广告开关均已加载完成</li>
     *   <li>非国内渠道国际版</li>
     * </ol>
     * </p>
     */
    public void tryShowOpenScreen() {
        // This method is called from both the switch and the config callbacks. startUpLoaded is
        // set only in onConfigLoaded, which requestAdConfig never reaches in international builds,
        // so those builds always stop at the load check below.
        if (AccountPao.isPaid()) {

            return;
        }
        if (!startUpLoaded || !configLoaded) {

            return;
        }
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        // This only passes the list to OpenScreenHelper; the view is shown later through
        // showOpenScreenIn.
        OpenScreenHelper.getInstance().setAdList(openScreenList);
    }

    /**
     * 国际版广告初始化
     * <p>
     * 请求广告开关 → 初始化 AppAdManager → 请求 BIAP 数据（含原生/插屏/激励视频/横幅）。
     * </p>
     */
    private void startInternationalAds() {
        // The switch request is asynchronous, so AppAdManager starts up and the BIAP request is
        // sent before the switch values have arrived.
        requestAdSwitch();
        AppAdManager.get().startUp();
        requestBiapData();
    }

    /**
     * 初始化广告管理器入口
     * <p>
     * 根据是否为国际版分别走国际版或国内版流程。
     * </p>
     */
    public void init() {
        BBLogUtil.ad("adManager init");
        // openScreenList is created by its field initializer and is replaced with a non-null list
        // in onConfigLoaded, so this acts only as a guard.
        ensureOpenScreenList();
        if (ApkUtil.isInternationalApp()) {
            startInternationalAds();
        } else {
            startDomesticAds();
        }
    }

    /**
     * 国内版广告初始化
     * <p>
     * 加载 Banner 拦截列表 → 初始化 AppAdManager → 拉取 IP 信息 → 请求广告开关 → 请求广告配置。
     * </p>
     */
    private void startDomesticAds() {
        // The banner block lists and AppAdManager start-up run even for domestic-channel
        // international builds. Those builds then return before the IP, switch and config
        // requests, so both load flags stay false.
        PreventBannerManger.getInstance().loadLists();
        AppAdManager.get().startUp();
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        IpHelper.requestIp();
        requestAdSwitch();
        requestAdConfig();
    }

    /**
     * 确保开屏广告列表已初始化
     * <p>
     * 若列表为 null，则创建列表并填充已保存的广告配置项作为兜底。
     * </p>
     */
    private void ensureOpenScreenList() {
        // The saved item is added only when the list is null, not when it is empty.
        if (null == openScreenList) {
            openScreenList = new ArrayList<>();
            openScreenList.add(AdConfigHelper.getSavedAdConfigItem());
        }
    }

    /**
     * 委托 BannerHelper 的 {@code pauseBanner} 操作。
     *
     * @param scene 页面场景标识
     */
    public void refreshBanner(String scene) {
        BannerHelper.getInstance().pauseBanner(scene);
    }

    /**
     * 委托 BannerHelper 的 {@code resumeBanner} 操作。
     *
     * @param scene 页面场景标识
     */
    public void hideBanner(String scene) {
        BannerHelper.getInstance().resumeBanner(scene);
    }

    /**
     * BIAP 广告配置数据请求
     * <p>
     * 插屏、激励视频、横幅插件均不存在时不请求；
     * 网络不可用时以空数据兜底初始化，否则请求接口获取插屏、激励视频、横幅、原生广告配置。
     * </p>
     */
    public void requestBiapData() {
        // It returns only when all three plugins are absent; if any one of them is present, the
        // request continues.
        if (PluginUtil.INSTANCE.getPlugin("Interstitial") == null
                && PluginUtil.INSTANCE.getPlugin("RewardedVideo") == null
                && PluginUtil.INSTANCE.getPlugin("BannerManager") == null) {
            return;
        }
        if (!NetUtil.isNetActive()) {
            // The first argument doubles as a status code: -99 when offline, -1 when the status is
            // not "1", -2 on request failure, and -3 when the interstitial entry could not be
            // read. Otherwise it is the interstitial item count.
            initAdData(-99, false, null, null, null, null);
            return;
        }

        // The age time is sent as the last request parameter and also logged.
        long ageTime = AgeSettingPao.getAgeTime();
        BBLogUtil.ad("ageTime:" + ageTime);
        // The arguments are the BIAP URL, the package name, the device country code, the version
        // code as a string, the fixed "2", and the age time. The request is subscribed on the
        // RxJava io scheduler.
        AdManagerManager.getAdManagerService().getBiapData(UrlUtil.getBIAPData(), App.get().packName, Locale.getDefault().getCountry(), App.get().versionCode + "", "2", ageTime)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<AdConfigBean>() {
                    @Override
                    public void onSuccess(AdConfigBean responseBody) {
                        super.onSuccess(responseBody);
                        BBLogUtil.ad("getBIAPData onSuccess");
                        BBLogUtil.ad("getBIAPData:" + new Gson().toJson(responseBody));
                        if ("1".equals(responseBody.getStatus())) {
                            // If the response has status "1" and key "21" holds 4 items, this
                            // becomes 4 and status stays true. If the data list is missing or the
                            // key is absent, the exception is caught, so the count stays -3, the
                            // list is null and status is false.
                            int interstitialNumber = -3;
                            boolean status = true;
                            List<AdConfigItemBean> interstitialData = null;
                            try {
                                interstitialData = responseBody.getData().get(0).get("21");
                                interstitialNumber = interstitialData.size();
                            } catch (Exception e) {
                                e.printStackTrace();
                                interstitialData = null;
                                status = false;
                            }

                            List<AdConfigItemBean> videoData = null;
                            // Each key is read in its own try block, so a missing video, banner or
                            // native entry only nulls that list. Only the interstitial block
                            // changes the status and count arguments.
                            try {
                                videoData = responseBody.getData().get(0).get("23");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            List<AdConfigItemBean> bannerData = null;
                            try {
                                bannerData = responseBody.getData().get(0).get("17");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            List<AdConfigItemBean> nativeData = null;
                            try {
                                nativeData = responseBody.getData().get(0).get("2");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            initAdData(interstitialNumber, status, interstitialData, videoData, bannerData, nativeData);
                        } else {
                            // With any status other than "1", every list is null, so initAdData
                            // falls back to local defaults for all of them.
                            initAdData(-1, false, null, null, null, null);
                        }

                    }

                    @Override
                    public void onFail(Response<AdConfigBean> errorResponse, Throwable e) {
                        super.onFail(errorResponse, e);
                        BBLogUtil.ad("getBIAPData onFail:" + e.getMessage());
                        // A transport or HTTP failure uses code -2 and likewise falls back to
                        // local data.
                        initAdData(-2, false, null, null, null, null);
                    }
                });
    }

    /**
     * 展示预配置的横幅广告
     * <p>
     * 先检查付费状态、网络、开关，再组装 Banner 列表并委托 BannerHelper 展示。
     * </p>
     *
     * @param orientation 屏幕方向
     * @param str         广告展示场景标识
     */
    private void showBannerView(int orientation, String str) {

        // The paid-account block applies only to domestic builds; international builds are
        // screened by the Google Play check in showBanner.
        if (!ApkUtil.isInternationalApp() && AccountPao.isPaid()) {




            BBLogUtil.ad("show banner error:has been paid");

            UmAdUtil.reportAdSplashEvent("已付费");

            return;
        }

        // 国际版不限制网络类型
        if (!BusinessAdUtil.isRightNet4ThirdAd() && !ApkUtil.isInternationalApp()) {

            BBLogUtil.ad("banner show error:net no match");

            UmAdUtil.reportAdSplashEvent("网络不匹配");

            return;
        }

        // A banner is shown when the NO_BANNER_STATE metadata flag is true or the third-party
        // banner switch is on; either one is enough.
        if (App.get().METADATA.getBoolean("NO_BANNER_STATE") || SwitchUtil.isThirdAdBannerEnabled()) {

            // The list is prepared before posting. The Runnable reads the bannerList field when it
            // runs, not when it is posted.
            prepareBannerList(orientation);

            BBLogUtil.ad("最终可展示banner个数：" + bannerList.size());

            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    BannerHelper.getInstance().showBanner(bannerList, orientation, str);
                }
            });
        } else {

            BBLogUtil.ad("banner show error:banner switch off");

            UmAdUtil.reportAdSplashEvent("开关关闭");
        }
    }

    /**
     * 是否允许请求指定媒体广告类型
     * <p>
     * 根据 {@link SwitchUtil} 中对应的开关判断，未知类型返回 false。
     * </p>
     *
     * @param adType 媒体广告类型 key
     * @return true 表示该类型广告可请求
     */
    private boolean isAdTypeEnabled(String adType) {
        // Only these eleven keys are recognised. Every entry in domesticAdTypes and
        // superAppAdTypes is covered, "19" comes from the international list, and any other key,
        // such as "5", returns false.
        switch (adType) {
            case "1":
                return SwitchUtil.isStartupOrAdStartupEnabled();
            case "2":
                return SwitchUtil.isShutdownEnabled();
            case "3":
                return SwitchUtil.isInfixAdAllowed();
            case "4":
                return SwitchUtil.isWelcomeReEnabled();
            case "16":
                return SwitchUtil.isAdPasterEnabled();
            case "22":
                return SwitchUtil.isVideoOlAdEnabled();
            case "19":
                return SwitchUtil.isAdWallEnabled();
            case "17":
                return SwitchUtil.isAdBannerEnabled();
            case "24":
                return SwitchUtil.isParentEntryEnabled();
            case "28":
                return SwitchUtil.isWelcomeInsertEnabled();
            case "10":
                return SwitchUtil.isAdRestEnabled();
            default:
                break;
        }
        return false;
    }

    /**
     * 展示国内版横幅广告（入口）
     * <p>
     * 先校验网络，再根据广告系统 "17" 类型数据决定展示占位 Banner 还是预配置的 Banner。
     * </p>
     *
     * @param orientation 屏幕方向
     * @param str         广告展示场景标识
     * @param isCombine   为 true 时不展示占位 Banner
     */
    private void showDomesticBanner(int orientation, String str, boolean isCombine) {
        // Only the domestic path checks connectivity here; the international path goes straight to
        // showBannerView.
        if (!NetUtil.isNetActive()) {

            BBLogUtil.ad("show banner error:no network");

            UmAdUtil.reportAdSplashEvent("无网络");
            return;
        }

        // The ad system's "17" entry is parsed as an ADMediaBean. If its ad type counts as an ad
        // and isCombine is false, the placeholder is shown. Otherwise, and also when the JSON is
        // empty or malformed, the prepared banner list is shown.
        String pConfigD = BBAdSystemPao.getADData("17");
        if (!TextUtils.isEmpty(pConfigD)) {
            try {
                ADMediaBean adMediaBean = new Gson().fromJson(pConfigD, ADMediaBean.class);
                BBLogUtil.e("showDomesticBanner:" + pConfigD);
                if (BusinessAdUtil.isAd(adMediaBean.getAdType()) && !isCombine) {
                    showPlaceholderBanner(orientation, str);
                } else {

                    showBannerView(orientation, str);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                showBannerView(orientation, str);
            }
        } else {
            showBannerView(orientation, str);
        }
    }


    /**
     * 请求指定媒体类型的广告数据（国内/国际版分别调用不同方法）
     * <p>仅在 {@link #configLoaded} 为 true 且类型开关开启时才发起请求（LY 渠道直接跳过）。</p>
     *
     * @param adType 媒体广告类型 key
     */
    public void requestAdList(String adType) {

        BBLogUtil.d("requestAdList type = :" + adType);
        // configLoaded is checked first. Calls made before the switch finishes are dropped rather
        // than queued; requestAdTypes issues them again once the switch callback runs.
        if (!configLoaded || !isAdTypeEnabled(adType) || ApkUtil.isLY()) {
            return;
        }
        if (ApkUtil.isInternationalApp()) {
            MediaHelper.getInstance().requestGoogleAds(adType);
        } else {
            MediaHelper.getInstance().requestDomesticAds(adType);
        }
    }

    /**
     * 展示占位 Banner
     * <p>
     * 以单个固定配置项（"99", "7"）委托 BannerHelper 展示。
     * </p>
     *
     * @param orientation 屏幕方向
     * @param str         广告展示场景标识
     */
    private void showPlaceholderBanner(final int orientation, final String str) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                List<AdConfigItemBean> adConfigItemBeanList = new ArrayList<>();
                // A new single-item list is built on each run. It leaves bannerList and
                // bannerPrepared untouched.
                adConfigItemBeanList.add(new AdConfigItemBean("99", "7"));
                BannerHelper.getInstance().showBanner(adConfigItemBeanList, orientation, str);
            }
        });
    }

    /**
     * 尝试展示横幅广告
     * <p>
     * VIP 开关开启时直接跳过；国际版进一步检查 GooglePlay 购买状态。
     * </p>
     *
     * @param orientation 屏幕方向
     * @param str         广告展示场景标识
     * @return true 表示已进入展示流程；false 表示被拦截
     */
    public boolean showBanner(int orientation, String str) {
        // It returns false only for the VIP switch or a Google Play allowance in international
        // builds. Domestic-channel international builds return true even though nothing is shown.
        if (SwitchUtil.isGameSetVipEnabled()) {

            return false;
        }
        if (ApkUtil.isInternationalApp()) {
            if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                return false;
            }
            showBannerView(orientation, str);
        } else if (ApkUtil.isDomesticChannelInternationalApp()) {
            BBLogUtil.ad("non-chinese do not display banner");
        } else {
            showDomesticBanner(orientation, str, false);
        }
        return true;
    }

    /**
     * 尝试展示横幅广告（带组合标志）
     * <p>
     * 与 {@link #showBanner(int, String)} 的区别：国内版将 isCombine 透传给 {@link #showDomesticBanner}。
     * </p>
     *
     * @param orientation 屏幕方向
     * @param str         广告展示场景标识
     * @param isCombine   是否为组合请求标志，透传给 {@link #showDomesticBanner}
     * @return true 表示已进入展示流程；false 表示被拦截
     */
    public boolean showBannerWithFlag(int orientation, String str, boolean isCombine) {
        // This matches showBanner except that isCombine is passed through; showBanner behaves like
        // this method called with false.
        if (SwitchUtil.isGameSetVipEnabled()) {

            return false;
        }
        if (ApkUtil.isInternationalApp()) {
            if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                return false;
            }
            showBannerView(orientation, str);
        } else if (ApkUtil.isDomesticChannelInternationalApp()) {
            BBLogUtil.ad("non-chinese do not display banner");
        } else {
            showDomesticBanner(orientation, str, isCombine);
        }
        return true;
    }


    /** 标识 Banner 列表是否已组装 */
    private boolean bannerPrepared = false;

    /**
     * 组装 Banner 广告列表（注入方向、B3 配置等）
     * <p>
     * bannerPrepared 标志确保每份服务器 Banner 列表只被组装一次。
     * BannerB 配置插入首位；列表为空时填充默认广告配置项；首项注入 Banner B3 配置列表。
     * </p>
     *
     * @param orientation 屏幕方向
     */
    private void prepareBannerList(int orientation) {
        // The list is built once, and again only after a new server banner list arrives. Later
        // calls reuse the result, including the orientation stamped on each item, even if a new
        // orientation or other config data has arrived since.
        if (bannerPrepared) {
            return;
        }
        // Example: server list [A, B], bannerConfig C and a non-empty B3 list give [C, A, B]. C
        // receives the B3 list and type 1, while A and B get type 0. Without C, A receives the B3
        // list and every item gets type 0. With no data at all the list is [default], type 0.
        bannerPrepared = true;

        // A new list is also created when checkBannerList returned null, so the add calls below
        // never act on null.
        if (CollectionUtil.isEmpty(bannerList)) {
            bannerList = new ArrayList<>();
        }
        if (null != bannerConfig) {
            // The insertion changes the list object held in bannerList.
            bannerList.add(0, bannerConfig);
        }
        if (CollectionUtil.isEmpty(bannerList)) {
            // The default item is added only if the list is still empty after bannerConfig may
            // have been inserted.
            bannerList.add(AdConfigHelper.getDefaultAdConfigItem());
        }
        for (int i = 0; i < bannerList.size(); i++) {
            AdConfigItemBean adConfigItemBean = bannerList.get(i);
            // Null entries are skipped. If the entry at index 0 is null, the B3 list is not
            // attached to any item.
            if (adConfigItemBean == null) {
                continue;
            }
            adConfigItemBean.setOrientation(orientation);
            if (CollectionUtil.isNoEmpty(bannerB3List)) {
                if (i == 0) {
                    adConfigItemBean.setBannerB3ConfigList(bannerB3List);
                }
            }
            if (null != bannerConfig && (i == 0)) {
                adConfigItemBean.setBannerType(1);
            } else {
                adConfigItemBean.setBannerType(0);
            }
        }
    }

    /**
     * 展示开屏广告
     * <p>
     * 实际展示逻辑由 {@link OpenScreenHelper} 内部实现。
     * </p>
     *
     * @param parent 开屏广告容器
     * @param cb     展示回调
     */
    public void showOpenScreenIn(ViewGroup parent, IShowOpenScreenCallback cb) {
        OpenScreenHelper.getInstance().showOpenScreen(parent, cb);
    }

    /**
     * 初始化各类广告组件
     * <p>接收 BIAP 返回的广告数据（为空时使用本地默认数据），分别初始化插屏、激励视频、原生和横幅。</p>
     *
     * @param intersitialNum       插屏数据个数，失败时为负数状态码
     * @param isSingleVerification 插屏数据是否解析成功
     * @param igsList              插屏广告数据列表
     * @param videosList           激励视频广告数据列表
     * @param bannerList           横幅广告数据列表
     * @param nativeList           原生广告数据列表
     */
    private void initAdData(int intersitialNum, boolean isSingleVerification, List<AdConfigItemBean> igsList, List<AdConfigItemBean> videosList, List<AdConfigItemBean> bannerList, List<AdConfigItemBean> nativeList) {
        // One default-data manager is shared by the three lookups below and then passed to
        // initBannerAd.
        DefaultBiapDataManager dp = new DefaultBiapDataManager();
        // The low-age flag selects the local defaults for interstitial, video and native ads; the
        // banner defaults in initBannerAd always use false.
        boolean isLowAge = AgeSettingPao.isLowAge();
        BBLogUtil.ad("initAdData isLowAge " + isLowAge + " interNum " + intersitialNum);

        if (igsList == null || igsList.isEmpty()) {
            igsList = dp.getAdConfigs(isLowAge, "21");
            BBLogUtil.ad("in local " + (igsList == null ? "" : new Gson().toJson(igsList)));
        } else {
            BBLogUtil.ad("in net " + (igsList == null ? "" : new Gson().toJson(igsList)));
        }
        // The interstitial plugin receives the original count and status even when local data
        // replaced the list. When offline, for example, it gets -99 and false together with the
        // local "21" items.
        InterstitialPao.initInterstitialAd(intersitialNum, igsList, isSingleVerification);

        if (videosList == null || videosList.isEmpty()) {
            videosList = dp.getAdConfigs(isLowAge, "23");
            BBLogUtil.ad("rv local " + (videosList == null ? "" : new Gson().toJson(videosList)));
        } else {
            BBLogUtil.ad("rv net " + (videosList == null ? "" : new Gson().toJson(videosList)));
        }
        RewardedVideoPao.initRewardedVideoAd(videosList);

        if (nativeList == null || nativeList.isEmpty()) {
            nativeList = dp.getAdConfigs(isLowAge, "2");
            BBLogUtil.ad("native local " + (nativeList == null ? "" : new Gson().toJson(nativeList)));
        } else {
            BBLogUtil.ad("native net " + (nativeList == null ? "" : new Gson().toJson(nativeList)));
        }
        // The list must be set before loadNextAd so that the first load uses it.
        GameNativeAdManager.getInstance().setAdList(nativeList);
        GameNativeAdManager.getInstance().loadNextAd();

        // The bannerList parameter shadows the field of the same name, so the banner plugin data
        // never reaches the list used by showBannerView.
        initBannerAd(bannerList, dp);
    }

    /** 横幅开关关闭时暂存的横幅数据，待开关请求完成后再初始化 */
    private List<AdConfigItemBean> pendingBannerList;

    private void initBannerAd(List<AdConfigItemBean> bannerList, DefaultBiapDataManager dp) {
        // The switch is read at call time. If it is off, the data is only stashed, and the switch
        // callbacks call this method again with that stash.
        if (SwitchUtil.isThirdAdBannerEnabled()) {
            if (bannerList == null || bannerList.isEmpty()) {
                if (dp == null) {
                    dp = new DefaultBiapDataManager();
                }
                // Banner defaults are always fetched with the low-age flag false, whatever the age
                // setting.
                bannerList = dp.getAdConfigs(false, "17");
                BBLogUtil.ad("ba local " + (bannerList == null ? "" : new Gson().toJson(bannerList)));
            } else {
                BBLogUtil.ad("ba net " + (bannerList == null ? "" : new Gson().toJson(bannerList)));
            }
            // When the switch is on, the plugin is initialized with the network list, or with the
            // local "17" list when the network list is null or empty.
            BannerManagerPao.INSTANCE.initAd(bannerList);
        } else {
            BBLogUtil.ad("ba switch off" + (bannerList == null ? "" : new Gson().toJson(bannerList)));
            // This keeps the network list, or an empty list in place of null; the retry in the
            // switch callbacks then substitutes the default "17" list if the switch has turned on
            // by then.
            pendingBannerList = bannerList == null ? new ArrayList<>() : bannerList;
        }
    }

    /**
     * The holder class is initialized on the first call, so the JVM's class-initialization rules
     * create exactly one instance lazily without explicit locking.
     */
    public static AdManager getInstance() {
        return Holder.instance;
    }

    private static final class Holder {
        private static final AdManager instance = new AdManager();
    }

    /**
     * The private constructor limits instances to the one created by the holder.
     */
    private AdManager() {

    }

}
