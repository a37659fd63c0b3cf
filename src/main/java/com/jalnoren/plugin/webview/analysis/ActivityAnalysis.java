/*
 * Analytics helpers for activity and box pages, keeping no state between calls. trackAnalysis
 * sends a single key/value pair to the Aiolos "ZMT012" track. buildAnalysisBeans returns a fixed
 * table of eight AnalysisBean rows for one app key: statuses "1" to "4" with apiTag "1", then the
 * same four statuses and ids with apiTag "3".
 */
package com.jalnoren.plugin.webview.analysis;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：活动类和盒子有关新版数据统计
 */
public class ActivityAnalysis {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 埋点 Aiolos
     *
     * @param describe 描述（KEY）
     * @param name     描述
     */
    public static void trackAnalysis(String describe, String name) {
        if (PatchProxy.proxy(new Object[]{describe, name}, null, changeQuickRedirect, true, "do(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both strings must be non-empty; a null or "" key or value means nothing is sent.
        if (!TextUtils.isEmpty(describe) && !TextUtils.isEmpty(name)) {
            Map<String, String> params = new HashMap<>();
            params.put(describe, name);
            AiolosAnalytics.get().startTrack("ZMT012", params);
        }
    }

    public static List<AnalysisBean> buildAnalysisBeans(OpenAppBean openAppBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{openAppBean}, null, changeQuickRedirect, true, "do(OpenAppBean)", new Class[]{OpenAppBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Resulting order: bean1–bean4 share apiTag "1" and str2 = appKey and differ only in
        // status and str1, and bean5–bean8 repeat that pattern with apiTag "3".
        List<AnalysisBean> list = new ArrayList<>();
        try {
            AnalysisBean bean1 = new AnalysisBean();
            bean1.status = "1";
            bean1.apiTag = "1";
            bean1.str1 = "56BC67CB3D8FA15840A40EA432242908";
            bean1.str2 = openAppBean.appKey;
            // Only status and str1 are set on each clone; every other field is whatever clone
            // carries over from bean1.
            AnalysisBean bean2 = bean1.clone();
            bean2.status = "2";
            bean2.str1 = "4959BD1DA2EAB2B6331D7D190212D035";
            AnalysisBean bean3 = bean1.clone();
            bean3.status = "3";
            bean3.str1 = "4CE6B19B269990292A297199987C7BC9";
            AnalysisBean bean4 = bean1.clone();
            bean4.status = "4";
            bean4.str1 = "3B82E56AEC765BB17B2D3D3024C65C06";

            AnalysisBean bean5 = new AnalysisBean();
            bean5.status = "1";
            bean5.apiTag = "3";
            bean5.str1 = "56BC67CB3D8FA15840A40EA432242908";
            bean5.str2 = openAppBean.appKey;
            AnalysisBean bean6 = bean5.clone();
            bean6.status = "2";
            bean6.str1 = "4959BD1DA2EAB2B6331D7D190212D035";
            AnalysisBean bean7 = bean5.clone();
            bean7.status = "3";
            bean7.str1 = "4CE6B19B269990292A297199987C7BC9";
            AnalysisBean bean8 = bean5.clone();
            bean8.status = "4";
            bean8.str1 = "3B82E56AEC765BB17B2D3D3024C65C06";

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
}
