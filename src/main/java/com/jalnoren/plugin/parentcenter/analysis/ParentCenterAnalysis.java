/*
 * Builds ordered lists of AnalysisBean records for four stages of a push jump, an app open, an apk
 * install or a download, and records single events by id. Each builder fills a stage-1 bean,
 * clones it for the later stages, and overwrites status ("1" to "4") and usually str1 on each
 * clone. The beans are added to the list only after every clone has been built, so an exception
 * caught during building leaves the list empty rather than partial. The record methods pass the
 * static ids below either to the static AnalysisManager.recordEvent or to the
 * AiolosAnalysisManager instance.
 */
package com.jalnoren.plugin.parentcenter.analysis;

import android.text.TextUtils;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：家长中心数据埋点
 */
public class ParentCenterAnalysis {

    /**
     * Event ids are read by the record methods at call time. Only doConstantId is final, so
     * reassigning any other field changes what later calls record. newLegacyEventId,
     * doLegacyEventId and ifAdEventId go to AnalysisManager, and the other ids used below go to
     * AiolosAnalysisManager.
     */
    public static final String doConstantId = "f93d79422f0c4fa98141f6485d35e958";
    public static String doLegacyEventId = "K3FC474A5_B80C_47D0_BB1B_82A24CF28F6D";
    public static String ifAdEventId = "V0C5ABFC8_6976_4591_8961_E196BDB2E892";
    public static String ifEventId = "9b7d1a72-8e41-4dc6-bd39-686003b415d8";
    public static String ifPairEventId = "7c03424c-a961-41d7-9e4e-471f26f81e9e";
    public static String forEventId = "b28635a0-f932-4f42-a0cd-c281d12478cd";
    public static String doEventId = "d6ba3da5-41ea-4b60-80b3-34ac644a2b93";
    public static String newEventId = "f76f4860-dd8b-499c-a776-07d044efc72b";
    public static String tryEventId = "4bba5549-2188-4d74-b1e7-2292e72e3ad9";
    public static String newLegacyEventId = "LF673CE47_7E82_4843_92D5_A241AB6D7BBA";

    /**
     * 推送跳转埋点，四个阶段均带推送ID
     */
    public static List<AnalysisBean> buildPushAnalysis(OpenAppBean openAppBean) {
        List<AnalysisBean> jsonBeanList = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "1";
            analysisBean.str1 = "afae1258b339441da3a39709ac91716f";
            // A null openAppBean throws here, inside the try. The catch prints the exception and
            // the method returns the empty list.
            analysisBean.str2 = openAppBean.pushId;
            // Stages 2 to 4 are cloned from the stage-1 bean and are never given an apiTag of
            // their own. Each clone gets its own status and str1, and str2 is set to pushId again
            // on every one.
            AnalysisBean analysisBean2 = analysisBean.clone();
            analysisBean2.status = "2";
            analysisBean2.str1 = "25f04e6056254b8fab75408ba436c005";
            analysisBean2.str2 = openAppBean.pushId;
            AnalysisBean analysisBean3 = analysisBean.clone();
            analysisBean3.status = "3";
            analysisBean3.str1 = "f8106d0a96ed46748b6086ecd14fa0d0";
            analysisBean3.str2 = openAppBean.pushId;
            AnalysisBean analysisBean4 = analysisBean.clone();
            analysisBean4.status = "4";
            analysisBean4.str1 = "9ad8fec477a7401993a3368314233608";
            analysisBean4.str2 = openAppBean.pushId;

            // Adding comes after all four beans exist, so a failure above returns an empty list
            // instead of a partial one.
            jsonBeanList.add(analysisBean);
            jsonBeanList.add(analysisBean2);
            jsonBeanList.add(analysisBean3);
            jsonBeanList.add(analysisBean4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonBeanList;
    }

    /**
     * 有推送ID时走推送埋点，否则按描述和广告ID生成埋点
     */
    public static List<AnalysisBean> buildPushOrAppAnalysis(OpenAppBean openAppBean) {
        List<AnalysisBean> jsonBeanList = new ArrayList<>();
        // A non-empty pushId hands the whole job to buildPushAnalysis, which gives apiTag "1"
        // beans carrying the pushId. A null or empty pushId falls through to apiTag "2" beans
        // built from describe and adId. For example, pushId "" gives four beans whose str2 is
        // describe and str3 is adId.
        if (openAppBean != null && !TextUtils.isEmpty(openAppBean.pushId)) {
            return buildPushAnalysis(openAppBean);
        }
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "2";
            analysisBean.str1 = "47bc5f5a68794230b2951bc2becb7da4";
            // A null openAppBean also reaches this line, because the check above only returns
            // early when pushId is present. The dereference throws, the catch prints it, and the
            // empty list is returned.
            analysisBean.str2 = openAppBean.describe;
            analysisBean.str3 = openAppBean.adId;
            // Only status and str1 are overwritten on the clones. str2 and str3 are set once, on
            // the stage-1 bean.
            AnalysisBean analysisBean2 = analysisBean.clone();
            analysisBean2.status = "2";
            analysisBean2.str1 = "ae74ab1a57ff43e78195b5c93089ec61";
            AnalysisBean analysisBean3 = analysisBean.clone();
            analysisBean3.status = "3";
            analysisBean3.str1 = "14064e42231447ea9bb53c75c4d309e4";
            AnalysisBean analysisBean4 = analysisBean.clone();
            analysisBean4.status = "4";
            analysisBean4.str1 = "d216e70441ed4889b127cba5a53abeee";

            jsonBeanList.add(analysisBean);
            jsonBeanList.add(analysisBean2);
            jsonBeanList.add(analysisBean3);
            jsonBeanList.add(analysisBean4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBeanList;
    }

    /**
     * 打开应用埋点，四个阶段带广告ID
     */
    public static List<AnalysisBean> buildOpenAppAnalysis(OpenAppBean openAppBean) {
        List<AnalysisBean> jsonBeanList = new ArrayList<>();
        // Only CloneNotSupportedException is caught here. Unlike the other builders, a null
        // openAppBean therefore sends the NullPointerException to the caller instead of producing
        // an empty list.
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "3";
            analysisBean.str1 = "ff2bcbb7-6b76-47b1-b81e-14ee436add8f";
            // apiTag is "3", and str2 holds adId directly, with no str3.
            analysisBean.str2 = openAppBean.adId;

            AnalysisBean analysisBean2 = analysisBean.clone();
            analysisBean2.status = "2";
            analysisBean2.str1 = "6cef01e8-e8fa-42da-baf4-65fd7b348141";

            AnalysisBean analysisBean3 = analysisBean.clone();
            analysisBean3.status = "3";
            analysisBean3.str1 = "58816d09-6bbb-4431-98d9-8b48b941e81f";

            AnalysisBean analysisBean4 = analysisBean.clone();
            analysisBean4.status = "4";
            analysisBean4.str1 = "3b02a091-2ece-4604-b03d-d12ce438f16f";

            jsonBeanList.add(analysisBean);
            jsonBeanList.add(analysisBean2);
            jsonBeanList.add(analysisBean3);
            jsonBeanList.add(analysisBean4);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return jsonBeanList;
    }

    /**
     * 下载安装apk埋点
     */
    public static List<AnalysisBean> buildInstallAnalysis(OpenAppBean openAppBean) {
        List<AnalysisBean> jsonBeanList = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "2";
            // str1 is set only on this bean and not overwritten on the clones. The four stages
            // differ only in status and in the str2 label.
            analysisBean.str1 = "9A85EDA9244177464CA97538205B7C09";
            analysisBean.str2 = "下载apk";
            // The string concatenation gives, for example, "12_ab" for adId "12" and appKey "ab".
            // A null field is concatenated as the text "null".
            analysisBean.str3 = openAppBean.adId + "_" + openAppBean.appKey;

            AnalysisBean analysisBean2 = analysisBean.clone();
            analysisBean2.status = "2";
            analysisBean2.str2 = "下载apk完成";

            AnalysisBean analysisBean3 = analysisBean.clone();
            analysisBean3.status = "3";
            analysisBean3.str2 = "请求安装apk";

            AnalysisBean analysisBean4 = analysisBean.clone();
            analysisBean4.status = "4";
            analysisBean4.str2 = "安装apk完成";

            jsonBeanList.add(analysisBean);
            jsonBeanList.add(analysisBean2);
            jsonBeanList.add(analysisBean3);
            jsonBeanList.add(analysisBean4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonBeanList;
    }

    /**
     * 下载埋点，每个阶段分别生成apiTag为1和3的两条
     */
    public static List<AnalysisBean> buildDownloadAnalysis(OpenAppBean openAppBean) {
        List<AnalysisBean> jsonBeanList = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "1";
            analysisBean.str1 = "CD5F7EAA694DDD5067695067E9C890D9";
            analysisBean.str2 = openAppBean.adId;

            // Each stage gets a pair: the apiTag "1" bean, then a clone set to apiTag "3". The
            // stage beans are cloned from analysisBean, whose apiTag stays "1". Each apiTag "3"
            // twin is cloned from its own stage bean after that stage's status and str1 are set.
            AnalysisBean analysisBean2 = analysisBean.clone();
            analysisBean2.apiTag = "3";

            AnalysisBean analysisBean3 = analysisBean.clone();
            analysisBean3.status = "2";
            analysisBean3.str1 = "C74D1139D51F0BDD27A3EDCC11A36529";

            AnalysisBean analysisBean4 = analysisBean3.clone();
            analysisBean4.apiTag = "3";

            AnalysisBean analysisBean5 = analysisBean.clone();
            analysisBean5.status = "3";
            analysisBean5.str1 = "A8D5B9855138B4FA329A3596CE14FDB1";

            AnalysisBean analysisBean6 = analysisBean5.clone();
            analysisBean6.apiTag = "3";

            AnalysisBean analysisBean7 = analysisBean.clone();
            analysisBean7.status = "4";
            analysisBean7.str1 = "EE15E6B95E5E8B62BD124CE208FFD38E";

            AnalysisBean analysisBean8 = analysisBean7.clone();
            analysisBean8.apiTag = "3";

            // The order as status/apiTag is 1/1, 1/3, 2/1, 2/3, 3/1, 3/3, 4/1, 4/3, which is eight
            // beans in total.
            jsonBeanList.add(analysisBean);
            jsonBeanList.add(analysisBean2);
            jsonBeanList.add(analysisBean3);
            jsonBeanList.add(analysisBean4);
            jsonBeanList.add(analysisBean5);
            jsonBeanList.add(analysisBean6);
            jsonBeanList.add(analysisBean7);
            jsonBeanList.add(analysisBean8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBeanList;
    }

    /**
     * Records newLegacyEventId through the static AnalysisManager with no extra value.
     */
    public static void recordLegacyNewEvent() {
        AnalysisManager.recordEvent(newLegacyEventId);
    }

    /**
     * Sends forEventId plus one value to the AiolosAnalysisManager instance fetched on every call.
     */
    public static void recordForEvent(String obj) {
        AiolosAnalysisManager.getInstance().recordEvent(forEventId, obj);
    }

    public static void recordNewEvent(String obj) {
        AiolosAnalysisManager.getInstance().recordEvent(newEventId, obj);
    }

    /**
     * Records through AnalysisManager, not the Aiolos manager that recordNewEvent uses.
     */
    public static void recordDoEvent(String obj) {
        AnalysisManager.recordEvent(doLegacyEventId, obj);
    }

    /**
     * Records ifAdEventId with no value, unlike recordIfEvent, which sends ifEventId with one
     * value to the Aiolos manager.
     */
    public static void recordLegacyIfEvent() {
        AnalysisManager.recordEvent(ifAdEventId);
    }

    public static void recordIfEvent(String obj) {
        AiolosAnalysisManager.getInstance().recordEvent(ifEventId, obj);
    }

    /**
     * The two-value form sends both values with ifPairEventId. recordPairEvent does the same with
     * doEventId.
     */
    public static void recordIfPairEvent(String obj1, String obj2) {
        AiolosAnalysisManager.getInstance().recordEvent(ifPairEventId, obj1, obj2);
    }

    public static void recordPairEvent(String obj1, String obj2) {
        AiolosAnalysisManager.getInstance().recordEvent(doEventId, obj1, obj2);
    }

    /**
     * Sends tryEventId plus one value to the AiolosAnalysisManager instance.
     */
    public static void recordTryEvent(String obj) {
        AiolosAnalysisManager.getInstance().recordEvent(tryEventId, obj);
    }
}
