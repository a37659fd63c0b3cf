/*
 * Reports box page analytics: click, describe and map events go to Aiolos, and on/off reports go
 * to Umeng. applyGoogleUtm sets a UTM label on the bean from its describe field. Every reporter
 * returns early when ApkUtil reports the international app. All reporters except trackBoxMap also
 * need a bean with non-empty describe and appKey. buildAnalysisList returns eight AnalysisBean
 * rows: four with apiTag "2" carrying the normalized describe and appId, then four with apiTag "3"
 * carrying getWebBoxDescribe and appKey.
 */
package com.jalnoren.plugin.webview.analysis;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.webview.utils.WebViewUtil;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：盒子有关新版数据统计
 */
public class BusBoxAnalysis {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Aiolos 点击埋点
     *
     * @param openAppBean
     * @param key         点击位置
     */
    public static void recordBoxEvent(OpenAppBean openAppBean, String key) {
        if (PatchProxy.proxy(new Object[]{openAppBean, key}, null, changeQuickRedirect, true, "do(OpenAppBean,String)", new Class[]{OpenAppBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // International builds leave before any bean check, so nothing is reported for them.
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        // Only the bean is checked; the caller's key, the click position, is passed on without any
        // check.
        if (openAppBean != null && !TextUtils.isEmpty(openAppBean.describe) && !TextUtils.isEmpty(openAppBean.appKey)) {
            AiolosAnalytics.get().recordEvent("2415A004-712F-D8D5-3BB2-0C1F40F3F3E3", openAppBean.getWebBoxDescribe(), key);
        }
    }

    public static void applyGoogleUtm(OpenAppBean openAppBean) {
        if (PatchProxy.proxy(new Object[]{openAppBean}, null, changeQuickRedirect, true, "for(OpenAppBean)", new Class[]{OpenAppBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only exact matches of "banner" or "产品图标" set googleUTM; any other describe leaves the
        // field as it was, and a null bean throws because it is not checked.
        if (TextUtils.equals("banner", openAppBean.describe)) {
            openAppBean.googleUTM = "网页盒子_Banner";
        } else if (TextUtils.equals("产品图标", openAppBean.describe)) {
            openAppBean.googleUTM = "网页盒子_图标";
        }
    }

    /**
     * Aiolos 描述
     *
     * @param openAppBean
     */
    public static void recordBoxDescribeEvent(OpenAppBean openAppBean) {
        if (PatchProxy.proxy(new Object[]{openAppBean}, null, changeQuickRedirect, true, "if(OpenAppBean)", new Class[]{OpenAppBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        if (openAppBean != null && !TextUtils.isEmpty(openAppBean.describe) && !TextUtils.isEmpty(openAppBean.appKey)) {
            // Unlike recordBoxEvent, the last value is the bean's own appKey rather than a
            // caller-supplied key.
            AiolosAnalytics.get().recordEvent("3150A3E6-7D14-C6B7-B6BC-17D8BD82AE0B", openAppBean.getWebBoxDescribe(), openAppBean.appKey);
        }
    }

    /**
     * Aiolos
     *
     * @param openAppBean
     * @param key         埋点key
     */
    public static void trackBoxMap(OpenAppBean openAppBean, String key) {
        if (PatchProxy.proxy(new Object[]{openAppBean, key}, null, changeQuickRedirect, true, "if(OpenAppBean,String)", new Class[]{OpenAppBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        // No null or empty check on this path: appKey becomes the map key and the caller's key its
        // value, and a null openAppBean throws here.
        Map<String, String> params = new HashMap<>();
        params.put(openAppBean.appKey, key);
        AiolosAnalytics.get().startTrack("ZMT004", openAppBean.getWebBoxDescribe(), params);
    }

    /**
     * 数据构建
     *
     * @param openAppBean
     * @return
     */
    public static List<AnalysisBean> buildAnalysisList(OpenAppBean openAppBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{openAppBean}, null, changeQuickRedirect, true, "do(OpenAppBean)", new Class[]{OpenAppBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<AnalysisBean> list = new ArrayList<>();
        try {
            AnalysisBean bean1 = new AnalysisBean();
            bean1.status = "1";
            bean1.apiTag = "2";
            // bean1–bean4 (apiTag "2") carry the normalized describe in str2 and appId in str3,
            // with statuses "1" to "4" and one id per status in str1.
            bean1.str1 = "EC6F133966BC6984FE5EAC307F5330AD";
            bean1.str2 = WebViewUtil.normalizeTitle(openAppBean.describe);
            bean1.str3 = openAppBean.appId;
            AnalysisBean bean2 = bean1.clone();
            bean2.status = "2";
            bean2.str1 = "9F1603050E2333211DDEA3A9BCB26D1F";
            AnalysisBean bean3 = bean1.clone();
            bean3.status = "3";
            bean3.str1 = "19D614C70193A92937320DA8D8B89596";
            AnalysisBean bean4 = bean1.clone();
            bean4.status = "4";
            bean4.str1 = "C554AB67056016DCB0C48C197D9C143C";

            // The second group starts from a fresh bean rather than a clone of bean1, so str2 and
            // str3 are set anew: getWebBoxDescribe and appKey, under apiTag "3".
            AnalysisBean bean5 = new AnalysisBean();
            bean5.status = "1";
            bean5.apiTag = "3";
            bean5.str1 = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
            bean5.str2 = openAppBean.getWebBoxDescribe();
            bean5.str3 = openAppBean.appKey;
            AnalysisBean bean6 = bean5.clone();
            bean6.status = "2";
            bean6.str1 = "780082B0-5AE8-9B92-C19F-092AF0B508C2";
            AnalysisBean bean7 = bean5.clone();
            bean7.status = "3";
            bean7.str1 = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";
            AnalysisBean bean8 = bean5.clone();
            bean8.status = "4";
            bean8.str1 = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";

            list.add(bean1);
            list.add(bean2);
            list.add(bean3);
            list.add(bean4);
            list.add(bean5);
            list.add(bean6);
            list.add(bean7);
            list.add(bean8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Umeng 开关统计
     *
     * @param openAppBean
     * @param isOn
     */
    public static void reportBoxUmengEvent(OpenAppBean openAppBean, boolean isOn) {
        if (PatchProxy.proxy(new Object[]{openAppBean, new Byte(isOn ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "if(OpenAppBean,boolean)", new Class[]{OpenAppBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        // A null bean or empty describe or appKey returns silently; appKey is checked here, but
        // appId is the value sent.
        if (openAppBean == null || TextUtils.isEmpty(openAppBean.describe) || TextUtils.isEmpty(openAppBean.appKey)) {
            return;
        }
        // isOn picks one of two event ids; the rest of the event is the normalized describe and
        // appId, so true and false differ only in the id.
        String eventId = isOn ? "4D05D6A7B2F28A80A114D6AAD574EBA8" : "498C8C93DB6D8F6386102C5AE57A6F55";
        String status = WebViewUtil.normalizeTitle(openAppBean.describe);
        UmengAnalytics.get().sendEventWithMap(eventId, status, openAppBean.appId);
    }

    /**
     * Umeng 状态统计
     *
     * @param openAppBean
     * @param isOn
     */
    public static void reportBoxUmengState(OpenAppBean openAppBean, boolean isOn) {
        if (PatchProxy.proxy(new Object[]{openAppBean, new Byte(isOn ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(OpenAppBean,boolean)", new Class[]{OpenAppBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        if (openAppBean == null || TextUtils.isEmpty(openAppBean.describe) || TextUtils.isEmpty(openAppBean.appKey)) {
            return;
        }
        // Same shape as reportBoxUmengEvent but with its own id pair, so the on/off report and the
        // state report stay under separate events.
        String eventId = isOn ? "C7092C7E5CF3B717740F7F46EBBB2DF2" : "47AE440996F335B501129B4E9EE0D752";
        String status = WebViewUtil.normalizeTitle(openAppBean.describe);
        UmengAnalytics.get().sendEventWithMap(eventId, status, openAppBean.appId);
    }
}
