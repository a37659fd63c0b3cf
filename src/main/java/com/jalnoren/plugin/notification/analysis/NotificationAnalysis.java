/*
 * Supplies the notification plugin's analytics: a list of four event records for an opened app,
 * and two events that are each sent to both the in-house analytics recorder and Umeng.
 */
package com.jalnoren.plugin.notification.analysis;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.umeng.UmengAnalytics;

import java.util.ArrayList;
import java.util.List;

public class NotificationAnalysis {
    /**
     * Builds records with status 1 to 4 from one template, each with its own str1 key. If anything
     * throws, such as a null comBean or a failed clone, the exception is printed and an empty list
     * is returned, because every add comes after all four records are built.
     */
    public static List<AnalysisBean> buildAnalysisList(OpenAppBean comBean) {
        List<AnalysisBean> list = new ArrayList<>();
        try {
            AnalysisBean comAnalysis = new AnalysisBean();
            comAnalysis.status = "1";
            comAnalysis.apiTag = "1";
            comAnalysis.str1 = "9F262CFBF94781AEE6DB8963E1D8AEF8";
            comAnalysis.str2 = comBean.appKey;

            AnalysisBean comAnalysis_2 = comAnalysis.clone();
            comAnalysis_2.status = "2";
            comAnalysis_2.str1 = "2858F0B69DE0270340DE6804BBEDA575";

            AnalysisBean comAnalysis_3 = comAnalysis.clone();
            comAnalysis_3.status = "3";
            comAnalysis_3.str1 = "7870B4D23B731C877E401DD24CA7E051";

            AnalysisBean comAnalysis_4 = comAnalysis.clone();
            comAnalysis_4.status = "4";
            comAnalysis_4.str1 = "094F6C2B22CECF64B0AE3E60362292F3";

            list.add(comAnalysis);
            list.add(comAnalysis_2);
            list.add(comAnalysis_3);
            list.add(comAnalysis_4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Records the same event key with the app's package name and the given value in both analytics
     * backends.
     */
    public static void sendEventWithParam(String value) {
        AiolosAnalytics.get().recordEvent("f4f4cefdeee64b8d9c5eff2c9eeec216", App.get().packName, value);
        UmengAnalytics.get().sendEventWithMap("f4f4cefdeee64b8d9c5eff2c9eeec216", App.get().packName, value);
    }

    /**
     * Sends an event with no parameters under one key to both backends.
     */
    public static void sendEvent() {
        AiolosAnalytics.get().recordEvent("41610f91b4864a3880056797662e92db");
        UmengAnalytics.get().sendEvent("41610f91b4864a3880056797662e92db");
    }

}
