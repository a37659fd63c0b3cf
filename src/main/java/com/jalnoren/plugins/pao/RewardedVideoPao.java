/*
 * Static facade for rewarded video ads that forwards each call to the plugin stored under the
 * rewarded video key. The method comments place initRewardedVideoAd after startup, to hand over
 * the ad configuration list before playing or querying. Every method first offers the call to the
 * hot-fix patch proxy. When the plugin is missing, the void calls do nothing and the queries
 * return false or null.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IRewardedVideo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RewardedVideoPao extends BasePao {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 启动后初始化激励视频广告信息
     *
     */
    public static void initRewardedVideoAd(List<AdConfigItemBean> adList) {
        if (PatchProxy.proxy(new Object[]{adList}, null, changeQuickRedirect, true, "initRewardedVideoAd(List)",
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // This class caches nothing, so the plugin is fetched again on every call.
        IRewardedVideo rewardedVideo = (IRewardedVideo) BasePao.getPlugin("RewardedVideo");
        if (rewardedVideo == null) {
            return;
        }
        rewardedVideo.initRewardedVideoAd(adList);
    }

    /**
     * 播放激励视频广告
     */
    public static void playRewardedVideo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "playRewardedVideo()", new Class[0],
                void.class).isSupported) {
            return;
        }
        IRewardedVideo rewardedVideo = (IRewardedVideo) BasePao.getPlugin("RewardedVideo");
        if (rewardedVideo == null) {
            return;
        }
        rewardedVideo.playRewardedVideo();
    }


    public static boolean isPlayRewardedVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "isPlayRewardedVideo()", new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        IRewardedVideo rewardedVideo = (IRewardedVideo) BasePao.getPlugin("RewardedVideo");
        if (rewardedVideo == null) {
            return false;
        }
        return rewardedVideo.isPlayRewardedVideo();
    }

    public static List<AdConfigItemBean> getRewardedVideoAdList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "getRewardedVideoAdList()", new Class[0], List.class);
        if (result.isSupported) {
            // The patch's Object result is cast to the list type without any check on its
            // elements.
            return (List<AdConfigItemBean>) result.result;
        }
        IRewardedVideo rewardedVideo = (IRewardedVideo) BasePao.getPlugin("RewardedVideo");
        if (rewardedVideo == null) {
            // Callers must handle null here, because it means the plugin is missing. That case is
            // separate from any empty list the plugin itself might return.
            return null;
        }
        return rewardedVideo.getRewardedVideoAdList();
    }

}
