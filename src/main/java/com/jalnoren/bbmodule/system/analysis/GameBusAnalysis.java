/*
 * Builds lists of analysis records for status stages "1" to "4", each stage tagged with its own
 * fixed string in str1. createAnalysisList gives four apiTag "1" records carrying the bean's
 * describe text plus two apiTag "3" records for statuses "2" and "4" carrying the app key.
 * createAppKeyAnalysisList gives only four apiTag "1" records carrying the app key. Both methods
 * clone a base record and override status and str1, so every other field comes from the base.
 */
package com.jalnoren.bbmodule.system.analysis;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

public class GameBusAnalysis {

    public GameBusAnalysis() {
    }

    /**
     * 按状态 1~4 创建分析数据
     */
    public static List<AnalysisBean> createAnalysisList(OpenAppBean bean) {
        List<AnalysisBean> list = new ArrayList<>();

        try {
            AnalysisBean bannerNewJump = new AnalysisBean();
            bannerNewJump.status = "1";
            bannerNewJump.apiTag = "1";
            bannerNewJump.str1 = "8160bd0f-20dd-4bc9-a230-c763e85b4f90";
            bannerNewJump.str2 = bean.describe;

            AnalysisBean bannerNewJump1 = bannerNewJump.clone();
            bannerNewJump1.status = "2";
            bannerNewJump1.str1 = "efd0cebc-78ad-4f87-a232-ac8a3533c142";

            AnalysisBean bannerNewJump2 = bannerNewJump.clone();
            bannerNewJump2.status = "3";
            bannerNewJump2.str1 = "fe7c2966-3005-4dd3-931e-760f63f454a6";

            AnalysisBean bannerNewJump3 = bannerNewJump.clone();
            bannerNewJump3.status = "4";
            bannerNewJump3.str1 = "2681c322-7648-4990-9e72-2fc14b0e899d";

            // A fresh record is used here rather than a clone because apiTag and str2 both differ.
            // Its str1 strings match those of the status "2" and "4" records above, so those two
            // stages are reported under both tags.
            AnalysisBean bannerNewJump4 = new AnalysisBean();
            bannerNewJump4.status = "2";
            bannerNewJump4.apiTag = "3";
            bannerNewJump4.str1 = "efd0cebc-78ad-4f87-a232-ac8a3533c142";
            bannerNewJump4.str2 = bean.appKey;

            AnalysisBean bannerNewJump5 = bannerNewJump4.clone();
            bannerNewJump5.status = "4";
            bannerNewJump5.str1 = "2681c322-7648-4990-9e72-2fc14b0e899d";

            list.add(bannerNewJump);
            list.add(bannerNewJump1);
            list.add(bannerNewJump2);
            list.add(bannerNewJump3);
            list.add(bannerNewJump4);
            list.add(bannerNewJump5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 按状态 1~4 创建以 appKey 为参数的分析数据
     */
    public static List<AnalysisBean> createAppKeyAnalysisList(OpenAppBean bean) {
        List<AnalysisBean> list = new ArrayList<>();

        try {
            AnalysisBean bannerNewJump = new AnalysisBean();
            bannerNewJump.status = "1";
            bannerNewJump.apiTag = "1";
            bannerNewJump.str1 = "9F262CFBF94781AEE6DB8963E1D8AEF8";
            bannerNewJump.str2 = bean.appKey;

            AnalysisBean bannerNewJump1 = bannerNewJump.clone();
            bannerNewJump1.status = "2";
            bannerNewJump1.str1 = "2858F0B69DE0270340DE6804BBEDA575";

            AnalysisBean bannerNewJump2 = bannerNewJump.clone();
            bannerNewJump2.status = "3";
            bannerNewJump2.str1 = "7870B4D23B731C877E401DD24CA7E051";

            AnalysisBean bannerNewJump3 = bannerNewJump.clone();
            bannerNewJump3.status = "4";
            bannerNewJump3.str1 = "094F6C2B22CECF64B0AE3E60362292F3";

            list.add(bannerNewJump);
            list.add(bannerNewJump1);
            list.add(bannerNewJump2);
            list.add(bannerNewJump3);
        } catch (Exception e) {
            // The same rule applies here: a null bean fails before anything is added, giving an
            // empty list.
            e.printStackTrace();
        }
        return list;
    }


}
