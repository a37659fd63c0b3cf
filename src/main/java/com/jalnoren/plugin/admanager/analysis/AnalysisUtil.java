/*
 * Records ad analytics events as static calls that each send a fixed event ID plus two string
 * values to a recorder. Most methods go through the AiolosAnalysisManager singleton, while
 * logAnalyticsEvent goes to AiolosAnalytics instead. The advertiser report methods take an
 * AdConfigItemBean and join its advertiser name and ad unit ID with an underscore to build one of
 * the values. No state is kept between calls, so they can be made in any order.
 */
package com.jalnoren.plugin.admanager.analysis;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AdConfigItemBean;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * Description：埋点分析工具类 <br>
 */
public class AnalysisUtil {

    //广告请求
    public static final String trackedEventId = "A75E05B87_D290_1264_D191_958407621237";

    //广告商加载
    private static final String adLoadEventId = "AC14310A1_6527_4B43_A12D_273F20010A65";
    //广告商显示
    private static final String adShowEventId = "LB2D5F52B_511A_44D2_A793_EB02423F13AC";
    //广告商结果
    private static final String adEventIdWithStatus = "ZDB50B028_93FE_40B8_A96A_7B2DBF7E5126";
    //广告商点击
    private static final String advertiserEventIdA = "Q1AA228C1_2425_48A4_A68A_0C813B7D5277";
    //广告商完成
    private static final String adFinalEventId = "M2B52A000_049E_4891_95E8_D329F2CB11D9";
    //广告商请求
    private static final String adSuperEventId = "U60183EC8_10FC_40E4_98AC_C824B67FA156";


    public static final String unusedEventIdB = "343EA1D44C7481F635EF26419EE3FEB9";
    public static final String unusedEventIdC = "56a1b8e20fd5430d99f1963ce0111b4f";
    public static final String unusedEventIdD = "14ea418caa1941b6aafbd34f3d966dee";
    public static final String unusedEventIdE = "6beab1ac83544f1e8bd71f1ca3f656eb";
    public static final String unusedEventIdF = "638B09EBED74EC990B04258AB7E0DA8F";
    //统计对比详细
    public static final String pairEventId = "XC25575FA_3379_4099_E625_AE704C5887C2";
    public static final String unusedEventIdG = "1412D5C906AC3C4A0B8F0C8DE2CB92E8";
    //Analytics SDK统计
    public static final String analyticsEventId = "LEED6CF08_5183_44F5_95FE_DD682320FB3A";

    /**
     * 广告对比
     *
     * @param adTypeStr 广告类型
     * @param eventName 事件名称
     */
    public static void logEvent(String adTypeStr, String eventName) {
        // The ad type and event name are the two values, recorded under the comparison event ID.
        AiolosAnalysisManager.getInstance().recordEvent(pairEventId, adTypeStr, eventName);
    }

    /**
     * 广告全量统计,统计Tracked SDK的
     */
    public static void logTrackedEvent(String eventName, String eventID) {
        // Goes to the AiolosAnalysisManager recorder, whereas logAnalyticsEvent sends the same
        // pair of values to AiolosAnalytics under a different event ID.
        AiolosAnalysisManager.getInstance().recordEvent(trackedEventId, eventName, eventID);
    }

    /**
     * 广告全量统计，统计Analytics SDK的
     */
    public static void logAnalyticsEvent(String eventName, String eventID) {
        AiolosAnalytics.get().recordEvent(analyticsEventId, eventName, eventID);
    }

    /**
     * 广告商-->广告加载
     */
    public static void reportAdvertiserLoad(AdConfigItemBean bean) {
        String eventName = bean.getAdvertiserName();
        // The ID is built by string concatenation, so advertiser BdAd with unit 123 gives
        // BdAd_123. A null name or unit becomes the text null, while a null bean throws when its
        // getter is called.
        String adId = eventName + "_" + bean.getAdUnitId();
        AiolosAnalysisManager.getInstance().recordEvent(adLoadEventId, eventName, adId);
    }

    /**
     * 广告商-->展示
     */
    public static void reportAdvertiserShow(AdConfigItemBean bean) {
        String eventName = bean.getAdvertiserName();
        String adId = eventName + "_" + bean.getAdUnitId();
        AiolosAnalysisManager.getInstance().recordEvent(adShowEventId, eventName, adId);
    }

    /**
     * 广告商-->结果
     *
     * @param bean   广告配置
     * @param status 请求状态
     */
    public static void reportAdvertiserEventWithStatus(AdConfigItemBean bean, String status) {
        // Unlike the other report methods, the combined ID is the first value and the status is
        // the second, so the bare advertiser name is not sent.
        String adId = bean.getAdvertiserName() + "_" + bean.getAdUnitId();
        AiolosAnalysisManager.getInstance().recordEvent(adEventIdWithStatus, adId, status);
    }

    /**
     * 广告商-->点击
     */
    public static void reportAdvertiserClick(AdConfigItemBean bean) {
        String eventName = bean.getAdvertiserName();
        String adId = eventName + "_" + bean.getAdUnitId();
        // Same name and combined ID as reportAdvertiserLoad; only the event ID tells a click apart
        // from a load or show.
        AiolosAnalysisManager.getInstance().recordEvent(advertiserEventIdA, eventName, adId);
    }

    /**
     * 广告商-->完成
     */
    public static void reportAdvertiserFinish(AdConfigItemBean bean) {
        String eventName = bean.getAdvertiserName();
        String adId = eventName + "_" + bean.getAdUnitId();
        AiolosAnalysisManager.getInstance().recordEvent(adFinalEventId, eventName, adId);
    }

    /**
     * 广告商-->请求
     */
    public static void reportAdvertiserRequest(AdConfigItemBean bean) {
        String eventName = bean.getAdvertiserName();
        String adId = eventName + "_" + bean.getAdUnitId();
        AiolosAnalysisManager.getInstance().recordEvent(adSuperEventId, eventName, adId);
    }


}
