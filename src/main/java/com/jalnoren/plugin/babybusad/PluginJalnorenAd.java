/*
 * Module entry for the own ads: it registers under AppModuleName.JalnorenAd and acts as its own
 * IBBAdSystem. Lifecycle hooks set things up in order: the key-chain lists when the application is
 * created, LocalApkManager in initSDK, and the debug page with the home page. Every interface call
 * is passed to one singleton: BBAdSystem for place data, AlgorithmDataManager for algorithm data
 * and LocalApkManager for local APK promotions. writeShowTime is the only method with logic of its
 * own, turning a key into the BO of a place.
 */
package com.jalnoren.plugin.babybusad;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.activity.WebAdActivity;
import com.jalnoren.plugin.babybusad.localapk.LocalApkManager;
import com.jalnoren.plugin.babybusad.logic.BBAdSystem;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdBannerBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdBaseBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdInfixBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdMvReBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdShutdownBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdStartupBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdWelcomeReBo;
import com.jalnoren.plugin.babybusad.manager.AlgorithmDataManager;
import com.jalnoren.plugin.babybusad.utils.AdKeyChainUtil;
import com.jalnoren.plugins.interfaces.IBBAdSystem;

import java.util.List;

/**
 * The own-ad plugin ("JalnorenAd"): the ad manager hands it each place's own-ad list (or asks it
 * to use the stored one), BBAdSystem sorts, downloads and keeps the ads by place, and the pages
 * ask it for the ad data of their place.
 */
public class PluginJalnorenAd extends AppModule<IBBAdSystem> implements IBBAdSystem {
    /** Folders (under the shared storage) of the paid ads' and own apps' resources, and of the data by place. */
    public static String adResPath = "/bb_gg_950/";
    public static String selfAdResPath = "/bb_zmt_950/";
    public static String dataPath = "/bb_ad_data/";

    public PluginJalnorenAd(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.JalnorenAd;
    }

    @Override
    public IBBAdSystem getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "自有广告";
    }

    /** The stored ad data by place (key-chain files) is read when the app starts. */
    @Override
    public void onApplicationCreate() {
        AdKeyChainUtil.getInstance().initAllLists();
    }

    @Override
    public void initSDK() {
        LocalApkManager.getInstance().init();
    }

    /** The own-ad data page joins the debug system once the home page exists. */
    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        JalnorenAdDebugManager.registerDebugPage();
    }

    @Override
    public String getADData(String type) {
        // Returns BBAdSystem's summary for the given type, and this plugin adds no caching of its
        // own.
        return BBAdSystem.getInstance().getAdSummary(type);
    }

    @Override
    public void onHandleData(DomesticDataBean bean, String adPosition) {
        // Hands the server's data for one place to BBAdSystem together with that place code.
        BBAdSystem.getInstance().dispatchWithLocation(bean, adPosition);
    }

    @Override
    public void handleLocalData(String adPosition) {
        // Without new server data, only the place code is passed on as an event.
        BBAdSystem.getInstance().onAdEvent(adPosition);
    }

    @Override
    public void onHandleAlgorithmData(List<AdDetailBean> data) {
        AlgorithmDataManager.getInstance().saveAlgorithmData(data);
    }

    @Override
    public void handleLocalAlgorithmData() {
        AlgorithmDataManager.getInstance().loadLocalData();
    }

    /** key is "mediaType_place_ident": counts one show of that ad at that place. */
    @Override
    public void writeShowTime(String key, String updateTime, String showNum, String mediaType) {
        // Splits into at most three parts, so the ident may itself contain underscores. For
        // example, "x_3_ab_c" gives place "3" and ident "ab_c", which goes to a BBAdInfixBo. A
        // null key, or one like "x_3" with fewer than three parts, records nothing.
        String[] parts = key == null ? new String[0] : key.split("_", 3);
        if (parts.length < 3) {
            return;
        }
        BBAdBaseBo bo;
        // Only these place codes have a BO, and any other code records nothing. The choice rests
        // on the second part of the key alone.
        switch (parts[1]) {
            case "1":
                bo = new BBAdStartupBo();
                break;
            case "2":
                bo = new BBAdShutdownBo();
                break;
            case "3":
                bo = new BBAdInfixBo();
                break;
            case "4":
                bo = new BBAdWelcomeReBo();
                break;
            case "17":
                bo = new BBAdBannerBo();
                break;
            case "22":
                bo = new BBAdMvReBo();
                break;
            default:
                return;
        }
        // A new BO is built on every call, so this plugin keeps no count itself.
        bo.recordShowNum(parts[2], showNum, updateTime);
    }

    /** The exit page ("2") asks at shutdown: the shutdown notice loads its candidates first. */
    @Override
    public String getLocalApkData(String type) {
        if ("2".equals(type)) {
            LocalApkManager.getInstance().onShutdown();
        }
        // For any other type, the content is returned without that shutdown step.
        return LocalApkManager.getInstance().getContentForType(type);
    }

    @Override
    public void writeLocalApkShowNum(String type, String appKey, String adType) {
        LocalApkManager.getInstance().dispatchRecordEvent(type, appKey, adType);
    }

    @Override
    public void handleLocalApkBlackListData(String type) {
        LocalApkManager.getInstance().dispatchEvent(type);
    }

    @Override
    public List<String> getEnjoyDatas() {
        return LocalApkManager.getInstance().getEnjoyPackages();
    }

    @Override
    public void requestParentCenterAd() {
        // The parent center passes no data here, only a fixed place code sent to BBAdSystem as an
        // event.
        BBAdSystem.getInstance().onAdEvent("24");
    }

    @Override
    public boolean isInWebAdActivity() {
        // True only while the front activity is a WebAdActivity; a null activity gives false, as
        // instanceof does.
        return App.get().getCurrentAct() instanceof WebAdActivity;
    }
}
