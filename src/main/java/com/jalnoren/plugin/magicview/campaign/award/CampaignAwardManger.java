/*
 * Keeps one shared reward holder for the campaign gift. fetchAward reads the card campaign from
 * CampaignManger and replaces the stored reward, which carries only that campaign's code;
 * canShowAward and getAward then read it. inProgress is a public flag that this class never sets
 * or reads.
 */
package com.jalnoren.plugin.magicview.campaign.award;

import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;

/**
 * The campaign reward the mascot hands out: fetched when the campaign card is shown, offered by
 * the gift animation while it is there; inProgress is set while that animation plays.
 */
public class CampaignAwardManger {
    private static final CampaignAwardManger INSTANCE = new CampaignAwardManger();

    public boolean inProgress;
    private AwardBean award;

    public static CampaignAwardManger getInstance() {
        return INSTANCE;
    }

    /** Takes the reward of the card campaign (type "2"), if there is one. */
    public void fetchAward() {
        CampaignBean campaign = CampaignManger.getInstance().getCampaignByType("2");
        // With no card campaign the previous reward is cleared, so canShowAward turns false.
        if (campaign == null) {
            award = null;
            return;
        }
        AwardBean bean = new AwardBean();
        bean.campaignCode = campaign.getCode();
        award = bean;
    }

    public boolean canShowAward() {
        return award != null;
    }

    public AwardBean getAward() {
        return award;
    }
}
