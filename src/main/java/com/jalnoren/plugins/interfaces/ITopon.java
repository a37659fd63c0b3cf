package com.jalnoren.plugins.interfaces;

/**
 * The TopOn ad plugin's rewarded video, as ToponPao calls it.
 */
public interface ITopon {
    boolean isRvLoaded();

    void rewardedVideoPreload();

    void showRv(boolean isHorizontal, boolean isSound);

    void stopRewardedVideoSound();
}
