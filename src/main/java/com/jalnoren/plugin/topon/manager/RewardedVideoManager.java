/*
 * Wraps a TopOn (AnyThink) rewarded video ad as a lazily created singleton and reports each
 * viewing's outcome back to the game. showAdChecked() is the entry point: it throttles repeat
 * calls, checks network and traffic, then either shows a ready ad or reports failure at once.
 * isReady() both answers readiness and starts a load, creating the ad object on first use. The ad
 * listener keeps a per-play reward flag that decides what closeAd() reports. isLoading is shared
 * between isReady() and the load callbacks so that only one load is in flight.
 */
package com.jalnoren.plugin.topon.manager;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.jalnoren.app.App;
import com.jalnoren.plugin.topon.R;
import com.jalnoren.plugin.topon.analysis.StatisticalManager;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

import jonathanfinerty.once.Once;

/**
 * 激励视频类
 */
public class RewardedVideoManager {
    /**
     * Set just before load() in isReady() and cleared by the loaded or failed callback; while
     * true, isReady() starts no new load.
     */
    private boolean isLoading = false;
    /**
     * Stays null while the manifest has no ad unit id, so every isReady() call retries creation
     * and returns false.
     */
    private ATRewardVideoAd rewardVideoAd;

    public static String typeKey = "TYPE";
    public static String backKey = "REWARD_INCENTIVE_VIDEO_BACK";
    public static String startPlayVideoKey = "REWARD_START_PLAY_VIDEO";
    public static String closeNameKey = "REWARD_CALLBACK_CLOSE_NAME";


    /**
     * 初始化激励视频
     */
    public void initRewardVideoAd() {
        String adUnitId = getAdUnitId();
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // The ad is created with the current activity, but showAd() shows it on the main activity.
        rewardVideoAd = new ATRewardVideoAd(App.get().curActivity, adUnitId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            // Reward state for the play in progress: reset at play start, set by onReward, and
            // read on close to choose the "1" or "0" result.
            private boolean rewarded = false;

            @Override
            public void onRewardedVideoAdLoaded() {
                //广告加载成功
                StatisticalManager.INSTANCE.sendFinalEvent();
                isLoading = false;
                BBLogUtil.rvAd("rv topon onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                //广告加载失败
                BBLogUtil.rvAd("rv topon onRewardedVideoAdFailed " + errorCode.printStackTrace());
                isLoading = false;
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                //广告开始播放
                rewarded = false;
                StatisticalManager.INSTANCE.sendThrowEvent();
                BBLogUtil.rvAd("rv topon onRewardedVideoAdPlayStart " +  entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                //广告播放结束
                StatisticalManager.INSTANCE.sendNativeEvent();
                BBLogUtil.rvAd("rv topon onRewardedVideoAdPlayEnd " +  entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                //广告播放失败
                BBLogUtil.rvAd("rv topon onRewardedVideoAdPlayFailed " + errorCode.printStackTrace() + " " + entity.toString());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                //广告被关闭
                BBLogUtil.rvAd("rv topon onRewardedVideoAdClosed " + entity.toString());
                // Reporting, then the failure sound when no reward was earned, then isReady() to
                // preload the next video once this one is used.
                closeAd(rewarded);
                restoreSoundIfNotAwarded(rewarded);
                isReady();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                //广告播放被点击
                StatisticalManager.INSTANCE.sendSuperEvent();
                BBLogUtil.rvAd("rv topon onRewardedVideoAdPlayClicked " +  entity.toString());
            }

            @Override
            public void onReward(ATAdInfo entity) {
                //激励回调，记录已获奖
                rewarded = true;
                BBLogUtil.rvAd("rv topon onReward " +  entity.toString());
            }
        });

        // Starts the first load. This does not recurse, because rewardVideoAd is already set, so
        // isReady() skips initRewardVideoAd().
        isReady();
    }

    /**
     * 激励广告没看完，播放提示声音
     */
    public void restoreSoundIfNotAwarded(boolean rewarded) {
        if (!rewarded) {
            PlaySoundManager.instance.playAwardFailed();
            PlaySoundManager.instance.showRewardFailure();
        }
    }


    /**
     * 检查是否有Video，没有则开始加载
     */
    public boolean isReady() {
        if (rewardVideoAd == null) {
            initRewardVideoAd();
        }
        if (rewardVideoAd == null) {
            return false;
        }

        // The result reflects the moment of the call; a load started below cannot make this call
        // return true.
        boolean isReady = rewardVideoAd.isAdReady();
        if (!isReady && !isLoading) {
            isLoading = true;
            rewardVideoAd.load();
            StatisticalManager.INSTANCE.sendImportEvent();
        }
        return isReady;
    }


    public void showAd() {
        // Posted through UIUtil; if no ad object exists by then, nothing is shown and no close
        // callback is sent.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd != null) {
                    rewardVideoAd.show(App.get().mainActivity);
                }
            }
        });
    }


    private static RewardedVideoManager instance;

    public static RewardedVideoManager getInstance() {

        // The lock is taken only while no instance exists; the second null check stops two racing
        // first callers from each creating one.
        if (instance == null) {
            synchronized (RewardedVideoManager.class) {
                if (instance == null) {
                    instance = new RewardedVideoManager();
                }
            }
        }

        return instance;
    }

    /**
     * 从Manifest配置中读取广告位id
     */
    private String getAdUnitId() {
        return ManifestUtil.getValueWithSubString("A61");
    }

    /**
     * 触发激励视频广告之前的事件，如检查网络等操作
     */
    public void showAdChecked(boolean isCheckNetwork, boolean isCheckFlow) {
        // A repeat call that Once reports as already done for this instance's toString() tag
        // counts as a failed viewing.
        if (Once.beenDone(800L, toString())) {
            closeAd(false);
            return;
        }
        if (isCheckNetwork && !NetUtil.isNetActive()) {
            ToastUtil.showToastShort(App.get().getString(R.string.no_network));
            PlaySoundManager.instance.playNoNet();
            closeAd(false);
            return;
        }
        // On metered traffic the user gets a toast, a sound and a VerifyPao dialog, and the game
        // gets a no-reward result.
        if (isCheckFlow && NetUtil.isUseTraffic()) {
            ToastUtil.showToastShort(App.get().getString(R.string.no_wifi));
            PlaySoundManager.instance.playNotWifi();
            VerifyPao.showVerify(6, 9020, "Topon激励视频");
            closeAd(false);
            return;
        }
        // When no ad is ready, isReady() has already started a load, so a later call may succeed.
        if (isReady()) {
            showAd();
        } else {
            closeAd(false);
        }

    }


    /**
     * Every early exit in showAdChecked() ends here with false; a shown ad reaches it from
     * onRewardedVideoAdClosed with its reward flag.
     */
    public void closeAd(boolean isAward) {
        BBLogUtil.rvAd("rv topon closeAd isAward " + isAward);

        // The game receives backKey with typeKey set to "1" when rewarded and "0" otherwise, then
        // a separate closeNameKey callback.
        GameCallbackManager.gameCallback(backKey, typeKey, isAward ? "1" : "0");
        GameCallbackManager.gameCallback(closeNameKey);

    }
}
