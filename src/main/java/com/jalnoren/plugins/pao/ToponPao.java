/*
 * Static facade for rewarded video through a second ad plugin, forwarded to the plugin registered
 * under its own key. The method comments describe this flow: preload, check isRvLoaded, then call
 * showRv, with stopRewardedVideoSound able to cut the audio during playback. Each method lets a
 * hot-fix patch handle the call first. When the plugin is missing, the method does nothing or
 * returns false.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ITopon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ToponPao extends BasePao {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取视频是否有加载成功
     *
     */
    public static boolean isRvLoaded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isRvLoaded()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ITopon mTopon = (ITopon) BasePao.getPlugin("TopOn");
        if (mTopon == null) {
            // False covers both a missing plugin and a video that has not loaded. Per the showRv
            // comment, the video must be loaded before showRv is called.
            return false;
        }
        return mTopon.isRvLoaded();
    }

    /**
     * 预加载激励视频
     */
    public static void rewardedVideoPreload() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "rewardedVideoPreload()", new Class[0],
                void.class).isSupported) {
            return;
        }
        ITopon mTopon = (ITopon) BasePao.getPlugin("TopOn");
        if (mTopon == null) {
            return;
        }
        mTopon.rewardedVideoPreload();
    }

    /**
     * 激励视频，调用此方法前要加载视频
     *
     * @param isSound 是否静音 true 静音 false 不静音
     */
    public static void showRv(boolean isHorizontal, boolean isSound) {
        // The patch proxy takes object arguments, so each boolean is passed as a Byte: 1 for true
        // and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(isHorizontal ? (byte) 1 : (byte) 0),
                        new Byte(isSound ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "showRv(boolean,boolean)", new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        ITopon mTopon = (ITopon) BasePao.getPlugin("TopOn");
        if (mTopon == null) {
            return;
        }
        mTopon.showRv(isHorizontal,isSound);
    }

    /**
     * 停止播放激励视频的音频，当播放激励视频语音时强制停止
     */
    public static void stopRewardedVideoSound() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "stopRewardedVideoSound()", new Class[0],
                void.class).isSupported) {
            return;
        }
        ITopon mTopon = (ITopon) BasePao.getPlugin("TopOn");
        if (mTopon == null) {
            return;
        }
        mTopon.stopRewardedVideoSound();
    }
}
