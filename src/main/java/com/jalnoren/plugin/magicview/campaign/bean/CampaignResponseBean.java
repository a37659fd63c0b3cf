/*
 * Server reply read into private fields; the getters return status, info and the campaign list as
 * received, without any checks.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

import com.jalnoren.bean.CampaignBean;

import java.util.List;

/**
 * The campaign server's answer: status "1" and the list of campaigns.
 */
public class CampaignResponseBean {
    private String status;
    private String info;
    private List<CampaignBean> data;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public List<CampaignBean> getData() {
        return data;
    }
}
