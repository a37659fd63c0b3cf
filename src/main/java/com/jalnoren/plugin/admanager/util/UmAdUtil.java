/*
 * Sends ad-related analytics events, most of them to both UmengAnalytics and AiolosAnalysisManager
 * under a fixed event id with a single string payload. Failure events are labelled by mapping an
 * ad config's advertiser type and format to a platform label through getAdPlatformName and
 * getBaiduSplashName, then sent as "label_(detail)". Network events carry the connection kind
 * chosen by getNetworkType. The event ids are held in static fields or inline literals, and
 * nothing in this class reassigns them.
 */
package com.jalnoren.plugin.admanager.util;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class UmAdUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Event ids used as the event key for both analytics sinks. They are static and non-final, but
     * only read here.
     */
    private static String clickEventId = "46c09d3456634dc7b271e13888773c74";
    private static String networkEventId = "32cf5b5adad94b928704063a82542c53";
    private static String adFailEventId = "56a1c41a-c30f-497a-98bc-08223ec23a09";
    private static String adShowEventId = "b5068b780f3e41eb8f2b506fded040d5";
    private static String adLoadEventId = "806af54829494ebcaaef781f811ede3f";

    public static void reportAdConfigEvent(AdConfigItemBean adConfigItemBean, String status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adConfigItemBean, status}, null, changeQuickRedirect, true, "do(AdConfigItemBean,String)", new Class[]{AdConfigItemBean.class, String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // A null bean, or a null advertiser type, throws NullPointerException from hashCode. The
        // platform label becomes the first argument and status the bracketed detail, so an unknown
        // type such as "7" with status "timeout" sends "_(timeout)".
        reportAdStatusEvent(getAdPlatformName(adConfigItemBean.getAdvertiserType(), adConfigItemBean.getAdFormat()), status);
    }

    public static void reportCoreEvent(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, "for(String)", new Class[]{String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // The same inline id and unchanged content go to both sinks.
        UmengAnalytics.get().sendEvent("CB72F632D2445301029580B0543C4D22", content);
        AiolosAnalysisManager.getInstance().calculateEvent("CB72F632D2445301029580B0543C4D22", content);
    }

    public static void reportAdSplashEvent(String status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        UmengAnalytics.get().sendEvent("B2FE2671CAA3F0AD1329214F358234AE", status);
        AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", status);
    }

    public static void reportClickEvent(String accountId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accountId}, null, changeQuickRedirect, true, "new(String)", new Class[]{String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // accountId is sent as the payload unchanged, with no formatting.
        UmengAnalytics.get().sendEvent(clickEventId, accountId);
        AiolosAnalysisManager.getInstance().calculateEvent(clickEventId, accountId);
    }

    public static void reportShowEvent(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "try(String)", new Class[]{String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        UmengAnalytics.get().sendEvent(adShowEventId, key);
        AiolosAnalysisManager.getInstance().calculateEvent(adShowEventId, key);
    }

    private static String getAdPlatformName(String type, String format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, format}, null, changeQuickRedirect, true, "do(String,String)", new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        char c = 65535;
        // "2" hashes to 50 and "13" to 1570, and equals confirms each match. Type "2" defers to
        // the format, type "13" gets a fixed label whatever the format, and any other type yields
        // "".
        switch (type.hashCode()) {
            case 50:
                if (type.equals("2")) {
                    c = 0;
                    break;
                }
                break;
            case 1570:
                if (type.equals("13")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return getBaiduSplashName(format);
            case 1:
                return "GDT_Splash_Native";
            default:
                return "";
        }
    }

    public static void reportAdStatusEvent(String status, String error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status, error}, null, changeQuickRedirect, true, "for(String,String)", new Class[]{String.class, String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Unlike the other report methods, this one sends only to AiolosAnalysisManager. The
        // payload joins both arguments, so ("X", "timeout") becomes "X_(timeout)", and a null
        // error becomes "null" through string concatenation.
        AiolosAnalysisManager.getInstance().calculateEvent(adFailEventId, status + "_(" + error + ")");
    }

    public static void reportNetworkEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // getNetworkType is evaluated separately for each sink, so a connectivity change between
        // the two calls can record different values.
        UmengAnalytics.get().sendEvent(networkEventId, getNetworkType());
        AiolosAnalysisManager.getInstance().calculateEvent(networkEventId, getNetworkType());
    }

    private static String getBaiduSplashName(String format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{format}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        char c = 65535;
        // "1" hashes to 49 and "5" to 53. Any other format returns "", which leaves the failure
        // label empty.
        switch (format.hashCode()) {
            case 49:
                if (format.equals("1")) {
                    c = 0;
                    break;
                }
                break;
            case 53:
                if (format.equals("5")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return "Baidu_Splash_Basis";
            case 1:
                return "Baidu_Splash_Native";
            default:
                return "";
        }
    }

    public static void reportAdLoadEvent(String status, String error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status, error}, null, changeQuickRedirect, true, "if(String,String)", new Class[]{String.class, String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Builds the same "status_(error)" payload as reportAdStatusEvent, but sends it to both
        // sinks under the load event id.
        UmengAnalytics.get().sendEvent(adLoadEventId, status + "_(" + error + ")");
        AiolosAnalysisManager.getInstance().calculateEvent(adLoadEventId, status + "_(" + error + ")");
    }

    public static String getNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Wi-Fi wins when both connections are active. "MobNet" is returned only when
        // NetUtil.isUseTraffic() is true, and "NoNet" otherwise.
        if (NetUtil.isWiFiActive()) {
            return "WIFI";
        }
        if (NetUtil.isUseTraffic()) {
            return "MobNet";
        }
        return "NoNet";
    }
}
