/*
 * Builds the fixed sequence of analysis records for a download-and-install flow from the keys
 * carried in an OpenAppBean. Each of four stages, status "1" to "4", yields a pair of records, one
 * with apiTag "1" and one with apiTag "3", and every record keeps the app key in str2.
 */
package com.jalnoren.bbmodule.system.analysis;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

public class BaseWebViewAnalysis {

    public BaseWebViewAnalysis() {
    }

    /**
     * 创建下载、安装各阶段的分析数据
     */
    public static List<AnalysisBean> createAnalysisList(OpenAppBean bean) {
        // The list is created outside the try block so it is returned even when building fails,
        // but nothing is added until every record exists, so any exception, such as a null bean at
        // the first field read, yields an empty list.
        List<AnalysisBean> list = new ArrayList<>();

        try {
            AnalysisBean bannerNewJump = new AnalysisBean();
            bannerNewJump.status = "1";
            bannerNewJump.apiTag = "1";
            bannerNewJump.str1 = bean.downloadKey;
            bannerNewJump.str2 = bean.appKey;

            AnalysisBean bannerNewJump1 = bannerNewJump.clone();
            bannerNewJump1.apiTag = "3";

            // Each stage starts as a clone of the status-1 record and then replaces status and
            // str1 with that stage's key. Its apiTag "3" twin clones the stage record, so it keeps
            // that status and key.
            AnalysisBean bannerNewJump2 = bannerNewJump.clone();
            bannerNewJump2.status = "2";
            bannerNewJump2.str1 = bean.downloadCompleKey;

            AnalysisBean bannerNewJump3 = bannerNewJump2.clone();
            bannerNewJump3.apiTag = "3";

            AnalysisBean bannerNewJump4 = bannerNewJump.clone();
            bannerNewJump4.status = "3";
            bannerNewJump4.str1 = bean.installKey;

            AnalysisBean bannerNewJump5 = bannerNewJump4.clone();
            bannerNewJump5.apiTag = "3";

            AnalysisBean bannerNewJump6 = bannerNewJump.clone();
            bannerNewJump6.status = "4";
            bannerNewJump6.str1 = bean.installCompleKey;

            AnalysisBean bannerNewJump7 = bannerNewJump6.clone();
            bannerNewJump7.apiTag = "3";

            //开始下载
            list.add(bannerNewJump);
            list.add(bannerNewJump1);
            //下载结束
            list.add(bannerNewJump2);
            list.add(bannerNewJump3);
            //开始安装
            list.add(bannerNewJump4);
            list.add(bannerNewJump5);
            //安装结束
            list.add(bannerNewJump6);
            list.add(bannerNewJump7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
