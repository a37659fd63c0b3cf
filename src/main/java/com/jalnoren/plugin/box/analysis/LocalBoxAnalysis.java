/*
 * Builds a fixed list of four AnalysisBean records from an OpenAppBean. The first two carry apiTag
 * "2" with the entity's describe and appKey, and the last two carry apiTag "3" with only its
 * appKey. Within each pair, the second record is a clone of the first with status changed from "3"
 * to "4" and a different str1.
 */
package com.jalnoren.plugin.box.analysis;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:本地巴士车箱子的分析
 */
public class LocalBoxAnalysis {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the records in the order show, close, load, close. If anything throws, such as
     * reading a null entity, the exception is printed and an empty list is returned, because every
     * add comes after the last clone.
     */
    public static List<AnalysisBean> getAnalysisBeans(OpenAppBean entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, "do(OpenAppBean)", new Class[]{OpenAppBean.class}, List.class);
        if (result.isSupported) {
            return (List<AnalysisBean>) result.result;
        }
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        try {
            AnalysisBean analysisBeanShow = new AnalysisBean();
            analysisBeanShow.status = "3";
            analysisBeanShow.apiTag = "2";
            analysisBeanShow.str1 = "FB92BCE53C8C91F11B1F12FE511D4766";
            analysisBeanShow.str2 = entity.describe;
            analysisBeanShow.str3 = entity.appKey;
            // Cloning after str2 and str3 are set means the close record keeps the same apiTag,
            // str2 and str3, so only status and str1 need to be overridden.
            AnalysisBean analysisBeanClose = analysisBeanShow.clone();
            analysisBeanClose.status = "4";
            analysisBeanClose.str1 = "73710E6383909444E1212D14505493E7";

            AnalysisBean analysisBeanHaiBaoBoxLoad = new AnalysisBean();
            analysisBeanHaiBaoBoxLoad.status = "3";
            analysisBeanHaiBaoBoxLoad.apiTag = "3";
            analysisBeanHaiBaoBoxLoad.str1 = "9491e8a9-7164-4612-9931-e59e1d052667";
            analysisBeanHaiBaoBoxLoad.str2 = entity.appKey;
            AnalysisBean analysisBeanHaiBaoBoxClose = analysisBeanHaiBaoBoxLoad.clone();
            analysisBeanHaiBaoBoxClose.status = "4";
            analysisBeanHaiBaoBoxClose.str1 = "80378152-6948-495a-91e8-2f3ea757b6d6";

            analysisBeans.add(analysisBeanShow);
            analysisBeans.add(analysisBeanClose);
            analysisBeans.add(analysisBeanHaiBaoBoxLoad);
            analysisBeans.add(analysisBeanHaiBaoBoxClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeans;
    }
}
