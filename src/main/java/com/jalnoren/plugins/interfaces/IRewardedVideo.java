package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The rewarded-video plugin, as RewardedVideoPao calls it.
 */
public interface IRewardedVideo {
    void initRewardedVideoAd(List<AdConfigItemBean> adList);

    void playRewardedVideo();

    boolean isPlayRewardedVideo();

    List<AdConfigItemBean> getRewardedVideoAdList();
}
