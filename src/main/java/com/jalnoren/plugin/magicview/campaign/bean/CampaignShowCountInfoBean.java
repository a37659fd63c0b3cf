/*
 * Plain holder: the campaign id, its show count and its update time.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

/**
 * How often one campaign was shown, kept in a local file.
 */
public class CampaignShowCountInfoBean {
    public String id;
    public int showNum;
    public String updateTime;
}
