/*
 * Keeps an in-memory running total of usage time for the dinosaur campaign. cumulativeRunTime adds
 * each reported span to it and logs the new total. clearSingleRunTime zeroes the total and also
 * removes the value stored under a fixed SpUtil key.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 恐龙期使用信息
 */

public class DinosaurCampaignRunTimeBean {

    private long singleRunTime;

    public DinosaurCampaignRunTimeBean() {
    }

    public void clearSingleRunTime() {
        singleRunTime = 0;
        SpUtil.remove("DINOSAUR_CAMPAIGN_SINGLE_RUN_TIME_DATA");
    }

    public void cumulativeRunTime(long time) {
        // The spans are simply summed, so every caller must report them in the same unit for the
        // total to mean anything.
        singleRunTime += time;
        BBLogUtil.e("恐龙2期", "当前使用时长 = " + singleRunTime);
    }

    //======================================= Get/Set ===================================================================

    public long getSingleRunTime() {
        return singleRunTime;
    }

    public void setSingleRunTime(long singleRunTime) {
        this.singleRunTime = singleRunTime;
    }
}
