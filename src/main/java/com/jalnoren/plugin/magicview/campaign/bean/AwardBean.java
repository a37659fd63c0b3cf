/*
 * Holds only the code of the campaign whose reward is offered.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

/**
 * The reward a campaign hands out through the mascot's gift.
 */
public class AwardBean {
    public String campaignCode;
}
