package com.jalnoren.plugin.babybusad.helper;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.utils.AdKeyChainUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 黑名单工具类
 */
public class BlackListHelper {
    /**
     * 根据入参类型，获取 算法密钥
     *
     * @param type 广告位类型
     * @return 算法密钥
     */
    public static String getPrimaryKey(String type) {
        // Falls back to "0" so callers never get a null or empty key.
        String algorithmBlack = AdKeyChainUtil.getInstance().getAlgorithmBlack(type);
        return TextUtils.isEmpty(algorithmBlack) ? "0" : algorithmBlack;
    }

    /**
     * 根据入参类型，获取 默认密钥
     *
     * @param type 广告位类型
     * @return 默认密钥
     */
    public static String getSecondaryKey(String type) {
        String defaultBlack = AdKeyChainUtil.getInstance().getDefaultBlack(type);
        return TextUtils.isEmpty(defaultBlack) ? "0" : defaultBlack;
    }

    /**
     * 根据入参类型，获取 通用密钥
     *
     * @param type 广告位类型
     * @return 通用密钥
     */
    public static String getTertiaryKey(String type) {
        String commonBlack = AdKeyChainUtil.getInstance().getCommonBlack(type);
        return TextUtils.isEmpty(commonBlack) ? "0" : commonBlack;
    }

    /**
     * 获取 ident 集合
     *
     * @param blacklistApps 后台接口拿到的黑名单数据
     * @return ident 集合
     */
    public static List<String> getUniqueIdents(List<BlackAppBean> blacklistApps) {
        // Returns null rather than an empty list when there is no input or no non-empty ident.
        if (blacklistApps == null || blacklistApps.size() == 0) {
            return null;
        }
        List<String> dataList = new ArrayList<>();
        for (BlackAppBean entity : blacklistApps) {
            if (!TextUtils.isEmpty(entity.getIdent())) {
                dataList.add(entity.getIdent());
            }
        }
        if (dataList.size() == 0) {
            return null;
        }

        // Removes duplicates and keeps first-seen order, for example [a, b, a] becomes [a, b]. The
        // check is linear, so the cost is quadratic in list size.
        List<String> blackList = new ArrayList<>();
        for (String s : dataList) {
            if (Collections.frequency(blackList, s) < 1) {
                blackList.add(s);
            }
        }
        return blackList;
    }

    /**
     * 检查自媒体数据中是否没有符合展示条件的广告
     *
     * @param selfMediaAdList 自媒体数据
     * @param ownApps         自有应用数据
     * @param identList       黑名单数据
     * @return true: 没有符合展示条件的广告; false: 存在符合展示条件的广告
     */
    public static boolean canShowAds(List<AdDetailBean> selfMediaAdList, List<String> ownApps, List<String> identList) {
        // The result is inverted: true means no ad can be shown. An empty ad list therefore gives
        // true.
        if (selfMediaAdList == null || selfMediaAdList.size() == 0) {
            return true;
        }
        // With no own-app data no ad is excluded as an own app; the other checks still apply.
        if (ownApps == null || ownApps.size() == 0) {
            ownApps = Collections.emptyList();
        }
        for (AdDetailBean item : selfMediaAdList) {
            // Skips ads that point at this app itself.
            if (TextUtils.equals(App.get().packName, WeMediaHelper.getAdKey(item))) {
                continue;
            }
            if (isAdEligible(ownApps, item, identList)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断自媒体中的广告是否符合展示条件
     * <p>
     * 1. ident 不在 ownApps 中
     * 2. ad key 不在黑名单中
     * 3. 展示广告在投放时间段内
     *
     * @param ownApps         自有应用数据
     * @param item            自媒体单个广告数据
     * @param blacklistIdents 黑名单数据
     * @return true:符合展示条件; false: 不符合
     */
    private static boolean isAdEligible(List<String> ownApps, AdDetailBean item, List<String> blacklistIdents) {
        // All three must hold: the ident is not an own app, the ad key is not blacklisted, and now
        // is inside the daily time slot.
        return !ownApps.contains(item.getIdent())
                && WeMediaHelper.isNotInBlockList(WeMediaHelper.getAdKey(item), blacklistIdents)
                && WeMediaHelper.isInDailyTimeSlot(item);
    }
}
