/*
 * Static checks on ad detail beans: which key identifies the ad on the current channel, whether it
 * falls within its date range and daily time slot, whether a key is installed or blocked, and
 * whether the ad leads away from this app. Each check reads only its arguments and the current
 * time, so the methods hold no state.
 */
package com.jalnoren.plugin.babybusad.helper;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.DateUtil;

import java.util.List;

/**
 * 自媒体辅助类
 */
public class WeMediaHelper {

    /**
     * 获取广告key
     * <p>
     * OPPO渠道且oppoAppKey不为空时使用oppoAppKey
     * 否则使用appKey
     */
    public static String getAdKey(AdDetailBean adDetail) {

        // adDetail must not be null, since it is dereferenced at once.
        String defaultKey = adDetail.getAppKey();
        if (ChannelUtil.isOppo() && !TextUtils.isEmpty(adDetail.getOppoAppKey())) {
            defaultKey = adDetail.getOppoAppKey();
        }

        return defaultKey;
    }

    /**
     * 是否有广告且在展示时间内
     */
    public static boolean isAdValid(AdDetailBean adDetailBean) {
        if (adDetailBean == null) {
            return false;
        }
        return isInAdTime(adDetailBean);
    }

    /**
     * 是否在广告展示时间段
     */
    public static boolean isInAdTime(AdDetailBean adDetailBean) {
        // There is no null check here; isAdValid and isInDailyTimeSlot perform it before calling.
        return BusinessAdUtil.inTime(adDetailBean.getStartTime(), adDetailBean.getEndTime());
    }

    /**
     * 是否每天在时段内展示
     */
    public static boolean isInDailyTimeSlot(AdDetailBean adDetailBean) {
        if (null == adDetailBean) {
            return false;
        }

        if (!isInAdTime(adDetailBean)) {
            return false;
        }

        // 全天显示
        if (adDetailBean.isAllDayToShow()) {
            return true;
        }

        long longTime = System.currentTimeMillis();

        // 每天开始展示的时间
        long startTime = DateUtil.getFirstTimeOfDay(adDetailBean.getStartTimeSlot());
        // 每天结束展示的时间
        long endTime = DateUtil.getLastTimeOfDay(adDetailBean.getEndTimeSlot());

        // Both comparisons are strict, so a time exactly at the slot's start or end counts as
        // outside.
        return startTime < longTime && longTime < endTime;
    }

    /**
     * 是否是其他跳转应用内广告
     */
    public static boolean isOtherAppAd(AdDetailBean adDetailBean) {

        String targetKey = adDetailBean.getAppKey();

        return isTargetOtherApp(adDetailBean, targetKey);
    }

    /** Whether the app is not among the installed packages. */
    public static boolean isNotInstalled(String key, List<String> installedApps) {
        // A null list is treated as "not installed".
        return installedApps == null || !installedApps.contains(key);
    }

    /**
     * 是否不在黑名单中
     */
    public static boolean isNotInBlockList(String key, List<String> blockList) {
        // 不在黑名单中
        return blockList == null
                || blockList.size() <= 0
                || !blockList.contains(key);
    }

    /**
     * 目标应用是跳转应用内广告
     *
     * @param adDetailBean 原广告数据
     * @param targetKey    目标key
     */
    public static boolean isTargetOtherApp(AdDetailBean adDetailBean, String targetKey) {

        // Any open type other than a download counts as leading to another app. For a download,
        // the result is true unless the target key equals this app's own package name.
        if (!BusinessAdUtil.isDownloadAction(adDetailBean.getOpenType())) {
            return true;
        }

        return !TextUtils.equals(App.get().packName, targetKey);
    }
}
