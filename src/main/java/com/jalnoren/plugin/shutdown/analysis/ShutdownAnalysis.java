/*
 * Turns exit-screen (退屏) ad and recommendation activity into analytics reports. Most public
 * methods send events straight to AiolosAnalytics, UmengAnalytics, AiolosUtil, AppAdManager or
 * ShutdownAdUtil, choosing the event and payload from an ADMediaBean, an OpenAppBean or the
 * ExitGameAnalysisBean held by PluginShutdown. The build methods instead return lists of
 * AnalysisBean records with status values from 1 to 4 for a caller to use. Composite reporters
 * such as reportClickEvent and reportAdClick call the smaller helpers (trackRecommendEvent,
 * trackJumpTypeWithSource) after their own events. No instance state is kept; the only shared
 * field is the static changeQuickRedirect, which every method passes to PatchProxy before doing
 * anything else.
 */
package com.jalnoren.plugin.shutdown.analysis;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.managers.DeviceInfoManager;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.util.ShutdownAdUtil;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AiolosUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退屏数据分析
 */
public class ShutdownAnalysis {
    /**
     * Passed to every PatchProxy.proxy call below; when the returned result reports isSupported,
     * the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 广告埋点追踪
     */
    public static void trackAdEvent(ADMediaBean bean, String event) {
        if (PatchProxy.proxy(new Object[]{bean, event}, null, changeQuickRedirect, true, "do(ADMediaBean,String)", new Class[]{ADMediaBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        String eventKey = bean.getAppKey();
        // TextUtils.isEmpty treats both null and "" as empty, so a missing app key is reported
        // under the label 默认对话框 instead of being dropped.
        if (TextUtils.isEmpty(eventKey)) {
            eventKey = "默认对话框";
        }
        AiolosAnalytics.get().recordEvent("D2EE7369-DA14-8BE1-2410-B7BCC432907B", event, eventKey);
    }

    /**
     * 构建推送退屏分析数据
     */
    public static List<AnalysisBean> buildPushAnalysisBeans(OpenAppBean openAppBean) {
        // List builders return the proxy's result, cast to List<AnalysisBean>, when the call is
        // handled there; otherwise a fresh list is built below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{openAppBean}, null, changeQuickRedirect, true, "for(OpenAppBean)", new Class[]{OpenAppBean.class}, List.class);
        if (proxy.isSupported) {
            return (List<AnalysisBean>) proxy.result;
        }
        List<AnalysisBean> list = new ArrayList<>();
        try {
            // openAppBean must be non-null: reading pushId on null throws NullPointerException,
            // which the catch below does not stop because it only handles clone failures.
            AnalysisBean clickData = new AnalysisBean();
            clickData.status = "1";
            clickData.apiTag = "1";
            clickData.str1 = "afae1258b339441da3a39709ac91716f";
            clickData.str2 = openAppBean.pushId;
            // The other three beans are clones of this one with only status and str1 reassigned;
            // apiTag and str2 are not set again on them.
            AnalysisBean openData = clickData.clone();
            openData.status = "2";
            openData.str1 = "25f04e6056254b8fab75408ba436c005";


            AnalysisBean closeClickData = clickData.clone();
            closeClickData.status = "3";
            closeClickData.str1 = "f8106d0a96ed46748b6086ecd14fa0d0";

            AnalysisBean closeOpenData = clickData.clone();
            closeOpenData.status = "4";
            closeOpenData.str1 = "9ad8fec477a7401993a3368314233608";

            // All adds come after every clone, so if a clone throws CloneNotSupportedException the
            // method returns an empty list rather than a partial one. When all clones succeed, the
            // order is status 1, 2, 3, 4.
            list.add(clickData);
            list.add(openData);
            list.add(closeClickData);
            list.add(closeOpenData);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 构建描述退屏分析数据
     */
    public static List<AnalysisBean> buildDescribeAnalysisBeans(OpenAppBean openAppBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{openAppBean}, null, changeQuickRedirect, true, "if(OpenAppBean)", new Class[]{OpenAppBean.class}, List.class);
        if (proxy.isSupported) {
            return (List<AnalysisBean>) proxy.result;
        }
        List<AnalysisBean> list = new ArrayList<>();
        try {
            AnalysisBean clickData = new AnalysisBean();
            clickData.status = "1";
            // apiTag 2 separates these describe-based records from those of the push and app key
            // builders, which use 1, and of the ad id builder, which uses 3.
            clickData.apiTag = "2";
            clickData.str1 = "aeb35d2b061641c58cd7ae90d5d09b85";
            clickData.str2 = openAppBean.describe;
            // str3 holds openAppBean.appKey for default ads and appId for all others, and the
            // clones below keep whichever value was chosen.
            if (BusinessAdUtil.isDefaultAd(openAppBean.adType)) {
                clickData.str3 = openAppBean.appKey;
            } else {
                clickData.str3 = openAppBean.appId;
            }

            AnalysisBean openData = clickData.clone();
            openData.status = "2";
            openData.str1 = "ce0cb2ba893141279cfd1b2037759d8f";


            AnalysisBean closeClickData = clickData.clone();
            closeClickData.status = "3";
            closeClickData.str1 = "6d892f1805c24e87b1c2874fe9e11812";

            AnalysisBean closeOpenData = clickData.clone();
            closeOpenData.status = "4";
            closeOpenData.str1 = "0ac06b84f9db40af997102c13e6d0902";

            list.add(clickData);
            list.add(openData);
            list.add(closeClickData);
            list.add(closeOpenData);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 构建AppKey相关退屏分析数据
     */
    public static List<AnalysisBean> buildAppKeyAnalysisBeans(OpenAppBean openAppBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{openAppBean}, null, changeQuickRedirect, true, "new(OpenAppBean)", new Class[]{OpenAppBean.class}, List.class);
        if (proxy.isSupported) {
            return (List<AnalysisBean>) proxy.result;
        }
        List<AnalysisBean> list = new ArrayList<>();
        try {
            // Only the status 3 and 4 records are produced here, two instead of four. apiTag is 1,
            // the same tag the push builder uses, but str2 carries the app key instead of a push
            // id.
            AnalysisBean closeClickData = new AnalysisBean();
            closeClickData.status = "3";
            closeClickData.apiTag = "1";
            closeClickData.str1 = "49B876962525378BA25379F88EF48708";
            closeClickData.str2 = openAppBean.appKey;

            AnalysisBean closeOpenData = closeClickData.clone();
            closeOpenData.status = "4";
            closeOpenData.str1 = "81AF1E18CC9868F5BF6958F135598538";

            list.add(closeClickData);
            list.add(closeOpenData);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 推荐埋点追踪
     */
    public static void trackRecommendEvent(String appKey, String operate, String jumpSource) {
        if (PatchProxy.proxy(new Object[]{appKey, operate, jumpSource}, null, changeQuickRedirect, true, "do(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is keyed by the app key itself, with the operation as its value; a HashMap also
        // accepts a null key. For example, jumpSource "push1" adds tcs = 自定义推荐_push1, while
        // reportAdClick passes "", so its map never gets a tcs entry.
        Map event = new HashMap();
        event.put(appKey, operate);
        if (!TextUtils.isEmpty(jumpSource)) {
            event.put("tcs", "自定义推荐_" + jumpSource);
        }

        AiolosAnalytics.get().startTrack("ZMT002", event);
    }

    /**
     * 退屏分析上报
     */
    public static void reportExitGameAnalysis() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is reported when PluginShutdown holds no ExitGameAnalysisBean.
        ExitGameAnalysisBean exitGameAnalysisBean = PluginShutdown.getExitGameAnalysisBean();
        if (exitGameAnalysisBean == null) {
            return;
        }
        // analysisType 3 fans out to both sinks: type 1 (UmengAnalytics) and then type 2
        // (AiolosAnalytics), with the same id and parameters. Any other value is passed through
        // unchanged, and sendAnalysisEvent sends nothing for values other than 1 and 2.
        if (exitGameAnalysisBean.analysisType != 3) {
            sendAnalysisEvent(exitGameAnalysisBean.analysisType, exitGameAnalysisBean.analysisId, exitGameAnalysisBean.secondParam, exitGameAnalysisBean.thirdParam);
            return;
        }
        sendAnalysisEvent(1, exitGameAnalysisBean.analysisId, exitGameAnalysisBean.secondParam, exitGameAnalysisBean.thirdParam);
        sendAnalysisEvent(2, exitGameAnalysisBean.analysisId, exitGameAnalysisBean.secondParam, exitGameAnalysisBean.thirdParam);
    }

    /**
     * 发送分析事件
     *
     * @param type        1:友盟 2:Aiolos
     * @param event       事件ID
     * @param param       Map参数key
     * @param valuesParam Map参数value
     */
    private static void sendAnalysisEvent(int type, String event, String param, String valuesParam) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), event, param, valuesParam}, null, changeQuickRedirect, true, "do(int,String,String,String)", new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The call uses as many arguments as are non-empty, in order. All three present sends
        // event, key and value; event and key sends two; event alone sends one; an empty event
        // sends nothing. Because param is checked before valuesParam, event E, param "" and
        // valuesParam V drop V and send only E.
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(param) || TextUtils.isEmpty(valuesParam)) {
            if (TextUtils.isEmpty(event) || TextUtils.isEmpty(param)) {
                if (TextUtils.isEmpty(event)) {
                    return;
                }
                // In each branch, type 1 goes to UmengAnalytics and type 2 to AiolosAnalytics; any
                // other type passes every check and sends nothing.
                if (type == 1) {
                    UmengAnalytics.get().sendEvent(event);
                }
                if (type == 2) {
                    AiolosAnalytics.get().recordEvent(event);
                    return;
                }
                return;
            }
            if (type == 1) {
                UmengAnalytics.get().sendEvent(event, param);
            }
            if (type != 2) {
                return;
            }
            AiolosAnalytics.get().recordEvent(event, param);
            return;
        }
        if (type == 1) {
            UmengAnalytics.get().sendEventWithMap(event, param, valuesParam);
        }
        if (type != 2) {
            return;
        }
        AiolosAnalytics.get().recordEvent(event, param, valuesParam);
    }

    /**
     * 记录跳转类型（跳转应用、市场、直接下载）
     */
    public static void trackJumpType(ADMediaBean admediaBean) {
        if (PatchProxy.proxy(new Object[]{admediaBean}, null, changeQuickRedirect, true, "for(ADMediaBean)", new Class[]{ADMediaBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (admediaBean == null) {
            return;
        }
        // 网络信息
        String netString = NetUtil.getNetString();
        // 跳转操作
        String operate;
        // The checks run in order, so an installed app is labelled 跳转已安装应用 even when a download
        // market is available. Only apps that are not installed reach the market check.
        if (ApkUtil.isInstalled(admediaBean.getAppKey())) {
            operate = "跳转已安装应用";
        } else if (BusinessMarketUtil.checkDownloadMarket()) {
            operate = "跳转市场";
        } else {
            operate = "直接下载";
        }
        // The recorded label is the network string and the operation joined by a dash, for example
        // N-直接下载 for network string N, with the app key as the extra value.
        operate = netString + "-" + operate;
        AiolosAnalytics.get().recordEvent("18463B8F-FCF6-8CB8-72FA-7054187F0B90", operate, admediaBean.getAppKey());
    }

    /**
     * 触发退屏回调
     */
    public static void triggerShutdownCallback() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PluginShutdown.triggerCallback(null);
    }

    /**
     * 上报退屏事件
     */
    public static void reportExitEvent(ADMediaBean bean, OpenAppBean openAppBean) {
        if (PatchProxy.proxy(new Object[]{bean, openAppBean}, null, changeQuickRedirect, true, "if(ADMediaBean,OpenAppBean)", new Class[]{ADMediaBean.class, OpenAppBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Aiolos 数据上报：退屏
        AiolosAnalytics.get().recordEvent("A817D6AF-E01B-F37E-6CD5-462CC746AC2A", openAppBean.appKey);

        // Both this sequence event and the Aiolos record above it run before any branch, so every
        // call sends them, super apps included. bean and openAppBean must both be non-null, since
        // neither is checked.
        AiolosUtil.Companion.sendSelfSequenceEvent("W73C2494D_DCBE_5AB4_B32C_EA982E82F2B5", bean);


        // Super apps only get the jump-type record; they skip the push, ad-type and
        // market/download reports below.
        if (bean.isSuperApp()) {
            // 记录跳转类型（跳转应用、市场、直接下载）
            trackJumpType(bean);
            return;
        }

        // 退屏推送相关
        if (!TextUtils.isEmpty(openAppBean.pushId)) {
            // 上报友盟数据
            UmengAnalytics.get().sendEvent("2fc7a3dadef04b5b8cf1c0a304958401", openAppBean.pushId);
            // A non-empty pushId ends the call after the Umeng send, so push exits never reach the
            // ad-type or market/download reports.
            return;
        }
        // Default ads send a Umeng 退屏 event labelled network string + "_" + the single-app flag
        // string. Other ads report an exposure for their oid through AppAdManager. In both cases
        // the market or direct-download report follows.
        if (BusinessAdUtil.isDefaultAd(bean.getAdType())) {
            // 网络信息
            String netString = NetUtil.getNetString();
            // 是否为单个BabyBus应用
            String key = DeviceInfoManager.get().isOnlyOneJalnorenAppStr();

            // 友盟数据上报：退屏
            UmengAnalytics.get().sendEventWithMap("2FC9476BFA62A16B52704E7D581EFE96", "退屏", netString + "_" + key);
        } else {
            // 广告曝光上报
            AppAdManager.get().sendAiolos4OidDataWithExposure("2", bean.getOid());
        }

        // 上报发送市场跳转/直接下载
        if (BusinessMarketUtil.checkDownloadMarket()) {
            // 数据上报：市场
            ShutdownAdUtil.reportEvent("7464067C453F12E0326493C4F7D37F40", openAppBean);

        } else {
            // 数据上报：直接下载
            ShutdownAdUtil.reportEvent("1ec6579cd39048719bab649e3dfd2e93", openAppBean);
        }
    }

    /**
     * 记录跳转类型（跳转应用、市场、直接下载）
     */
    public static void trackJumpTypeWithSource(ADMediaBean admediaBean, String source) {
        if (PatchProxy.proxy(new Object[]{admediaBean, source}, null, changeQuickRedirect, true, "for(ADMediaBean,String)", new Class[]{ADMediaBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (admediaBean == null) {
            return;
        }
        // 网络信息
        String netString = NetUtil.getNetString();
        // 跳转操作
        String operate;
        if (ApkUtil.isInstalled(admediaBean.getAppKey())) {
            operate = "跳转已安装应用";
        } else if (BusinessMarketUtil.checkDownloadMarket()) {
            operate = "跳转市场";
        } else {
            operate = "直接下载";
        }
        // Same priority as trackJumpType, with the source appended: network N, market available
        // and source S give N-跳转市场-S. A null source is appended as the text null by string
        // concatenation.
        operate = netString + "-" + operate + "-" + source;
        AiolosAnalytics.get().recordEvent("FC66F982-D575-9D36-9E80-072D294A3455",
                operate, admediaBean.getAppKey());
    }

    /**
     * 点击事件上报
     */
    public static void reportClickEvent(ADMediaBean bean, OpenAppBean openAppBean) {
        if (PatchProxy.proxy(new Object[]{bean, openAppBean}, null, changeQuickRedirect, true, "do(ADMediaBean,OpenAppBean)", new Class[]{ADMediaBean.class, OpenAppBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only openAppBean is null-checked. bean is read later through getAdType, so it must be
        // non-null.
        if (openAppBean == null) {
            return;
        }

        // 退屏推送相关
        if (!TextUtils.isEmpty(openAppBean.pushId)) {
            // 上报友盟数据
            UmengAnalytics.get().sendEvent("9aa286b3c8174e299db3c6a739effe7b", openAppBean.pushId);
        } else if (BusinessMarketUtil.checkDownloadMarket()) {
            // 上报点击市场跳转/直接下载
            // 数据上报：市场
            ShutdownAdUtil.reportEvent("9614012520C7DF0539FA9A8335BE7F31", openAppBean);

        } else {
            // 数据上报：直接下载
            ShutdownAdUtil.reportEvent("a987a02a4d1f484d822ce6ddd59b39f9", openAppBean);
        }

        // 广告点击上报
        if (!BusinessAdUtil.isDefaultAd(bean.getAdType())) {
            // The ad click goes to AppAdManager only for non-default ads, whichever push/market
            // branch ran above.
            AppAdManager.get().sendAiolos4OidDataWithClick("2", bean.getOid());
        }

        // 数据上报：点击数据
        String clickOperation = BusinessAdUtil.getClickOperation(openAppBean.appKey);
        // The same clickOperation is reused for the recommendation record that follows, with
        // pushId as the jump source, so only push-driven clicks get the tcs entry.
        AiolosAnalytics.get().recordEvent("BC681938-802A-A877-4978-F95274ED829A", clickOperation);

        // 推荐埋点
        trackRecommendEvent(openAppBean.appKey, clickOperation, openAppBean.pushId);
    }

    /**
     * 记录打开类型事件
     */
    public static void reportOpenTypeEvent(ADMediaBean admediaBean) {
        if (PatchProxy.proxy(new Object[]{admediaBean}, null, changeQuickRedirect, true, "do(ADMediaBean)", new Class[]{ADMediaBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (admediaBean == null) {
            return;
        }
        // Same payload as reportAdExposure (open type string and ad id) but under a different
        // event id. It is followed by the active-click event instead of the exposure event.
        AiolosAnalytics.get().recordEvent("01e45f59-0c5c-47ef-a721-a65e4b7e41be",
                BusinessAdUtil.getOpenTypeString(admediaBean.getOpenType()), admediaBean.getAdID());
        AiolosUtil.Companion.sendADActiveClickEvent("ZK004", admediaBean);
    }


    /**
     * 上报广告点击
     */
    public static void reportAdClick(ADMediaBean bean, String gameName) {
        if (PatchProxy.proxy(new Object[]{bean, gameName}, null, changeQuickRedirect, true, "if(ADMediaBean,String)", new Class[]{ADMediaBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        // 数据上报：点击数据
        AiolosAnalytics.get().recordEvent("2645A537-A098-2B51-0918-C813EB92F705", gameName, bean.getAppKey());

        // No push id is available here, so the recommendation record below gets an empty jump
        // source. The jump-type record is tagged with gameName as its source.
        String clickOperation = BusinessAdUtil.getClickOperation(bean.getAppKey());
        AiolosAnalytics.get().recordEvent("BC681938-802A-A877-4978-F95274ED829A", clickOperation);

        // 推荐埋点
        trackRecommendEvent(bean.getAppKey(), clickOperation, "");

        // 埋点追踪
        trackJumpTypeWithSource(bean, gameName);
    }

    /**
     * 构建广告ID相关退屏分析数据
     */
    public static List<AnalysisBean> buildAdIdAnalysisBeans(OpenAppBean openAppBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{openAppBean}, null, changeQuickRedirect, true, "do(OpenAppBean)", new Class[]{OpenAppBean.class}, List.class);
        if (proxy.isSupported) {
            return (List<AnalysisBean>) proxy.result;
        }
        List<AnalysisBean> list = new ArrayList<>();
        try {
            // Builds four records with apiTag 3 and the ad id in str2, added in status order 1 to
            // 4. The clone and empty-list-on-failure rules of the other builders apply, and
            // openAppBean must be non-null.
            AnalysisBean closeClickData = new AnalysisBean();
            closeClickData.status = "1";
            closeClickData.apiTag = "3";
            closeClickData.str1 = "25585c00-a2f8-484b-a9e3-a99506d1b4c5";
            closeClickData.str2 = openAppBean.adId;

            AnalysisBean closeClickOpenData = closeClickData.clone();
            closeClickOpenData.status = "2";
            closeClickOpenData.str1 = "59167cbe-baab-4bb5-af52-e60db4f25c05";

            AnalysisBean closeOpenData = closeClickData.clone();
            closeOpenData.status = "3";
            closeOpenData.str1 = "3b22f9a7-1ddb-4bbf-8019-76ca3639ad6b";
            AnalysisBean openData = closeClickData.clone();
            openData.status = "4";
            openData.str1 = "a43b2f28-0790-457f-bc84-9b617cebc3d0";

            list.add(closeClickData);
            list.add(closeClickOpenData);
            list.add(closeOpenData);
            list.add(openData);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 上报广告曝光
     */
    public static void reportAdExposure(ADMediaBean admediaBean) {
        if (PatchProxy.proxy(new Object[]{admediaBean}, null, changeQuickRedirect, true, "if(ADMediaBean)", new Class[]{ADMediaBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (admediaBean == null) {
            return;
        }
        // Mirrors reportOpenTypeEvent with its own event id, followed by the exposure variant of
        // the AiolosUtil event.
        AiolosAnalytics.get().recordEvent("31a9c7c1-14a4-459c-958f-c31fdef96263",
                BusinessAdUtil.getOpenTypeString(admediaBean.getOpenType()), admediaBean.getAdID());
        AiolosUtil.Companion.sendADActiveExposureEvent("ZK004", admediaBean);
    }
}
