/*
 * Rewarded-video contract: initRewardedVideoAd takes the config list, getRewardedVideoAdList hands
 * a list back, and isPlayRewardedVideo is the boolean query next to playRewardedVideo.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/** The rewarded-video plugin (not in this tree: RewardedVideoPao answers absent). */
public interface IRewardedVideo {
    void initRewardedVideoAd(List<AdConfigItemBean> adList);

    void playRewardedVideo();

    boolean isPlayRewardedVideo();

    List<AdConfigItemBean> getRewardedVideoAdList();
}
