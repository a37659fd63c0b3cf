/*
 * Builds a fixed list of eight analytics records for one custom-banner ad, all carrying the ad's
 * id in str2. The records come in four pairs with status "1" to "4", and each status has its own
 * str1 constant. Within a pair, the first record keeps apiTag "1" and the second, a clone, has
 * apiTag set to "3".
 */
package com.jalnoren.plugin.custombanner.analysis;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

public class CustomBannerAnalysis {

    public static final String appKey = "2921d304fdd9f7c59f7fdfd4d921d57d";

    /**
     * Returns an empty list rather than throwing if anything fails before the adds. For example, a
     * null openAppBean fails when adId is read, and every add comes later, so the list stays
     * empty.
     */
    public static List<AnalysisBean> buildAnalysisList(OpenAppBean openAppBean) {
        List<AnalysisBean> analysisList = new ArrayList<>();
        try {
            AnalysisBean mAnalysisBean = new AnalysisBean();
            mAnalysisBean.status = "1";
            mAnalysisBean.apiTag = "1";
            mAnalysisBean.str1 = "215A7D179D99EE45F48FE930B6CD308D";
            mAnalysisBean.str2 = openAppBean.adId;

            // Each variant starts from clone() of a base bean and then assigns only the fields
            // that differ from it.
            AnalysisBean mAnalysisBeanZoneEntry = mAnalysisBean.clone();
            mAnalysisBeanZoneEntry.apiTag = "3";

            AnalysisBean mAnalysisBeanBtn = mAnalysisBean.clone();
            mAnalysisBeanBtn.status = "2";
            mAnalysisBeanBtn.str1 = "7BC0C0B33BEC5CA62DDF1B512353623B";

            AnalysisBean mAnalysisBeanZoneEntryBtn = mAnalysisBeanBtn.clone();
            mAnalysisBeanZoneEntryBtn.apiTag = "3";

            AnalysisBean mAnalysisBeanWebCar = mAnalysisBean.clone();
            mAnalysisBeanWebCar.status = "3";
            mAnalysisBeanWebCar.str1 = "87E5619D38B9101A08D423DEC7E1E261";

            AnalysisBean mAnalysisBeanZoneEntryWebCar = mAnalysisBeanWebCar.clone();
            mAnalysisBeanZoneEntryWebCar.apiTag = "3";

            AnalysisBean mAnalysisBeanNoBtn = mAnalysisBean.clone();
            mAnalysisBeanNoBtn.status = "4";
            mAnalysisBeanNoBtn.str1 = "36FF2C069475C9EA884B610DB6B2A0ED";

            AnalysisBean mAnalysisBeanZoneEntryNoBtn = mAnalysisBeanNoBtn.clone();
            mAnalysisBeanZoneEntryNoBtn.apiTag = "3";


            // The add order fixes the index pattern: 0 and 1 for status 1, 2 and 3 for status 2, 4
            // and 5 for status 3, and 6 and 7 for status 4. The odd index in each pair is the
            // apiTag "3" copy.
            analysisList.add(mAnalysisBean);
            analysisList.add(mAnalysisBeanZoneEntry);
            analysisList.add(mAnalysisBeanBtn);
            analysisList.add(mAnalysisBeanZoneEntryBtn);
            analysisList.add(mAnalysisBeanWebCar);
            analysisList.add(mAnalysisBeanZoneEntryWebCar);
            analysisList.add(mAnalysisBeanNoBtn);
            analysisList.add(mAnalysisBeanZoneEntryNoBtn);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisList;
    }


}
