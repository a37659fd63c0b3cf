/*
 * Supplies at most one ad for the exit screen, serialized as a single JSON object rather than an
 * array. provideAdKey prefers the first enjoy ad and falls back to the first unopened ad.
 * resolveAdKey returns nothing during combined transport. prepareBlackList loads candidates before
 * refreshing the blacklist, which this slot enables along with the enjoy and unopened sources.
 */
package com.jalnoren.plugin.babybusad.localapk.bo;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.localapk.LocalApkBaseBo;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 退屏
 */
public class ShutdownBo extends LocalApkBaseBo {

    public ShutdownBo() {
        TAG = "本地数据-退屏";
        enjoyEnabled = true;
        unopenedEnabled = true;
        blackListEnabled = true;
        uninstallEnabled = false;
        super.setKeyChainSuffix("2");
    }

    /**
     * 黑名单 提前处理
     */
    public void prepareBlackList() {
        BBLogUtil.e(TAG, "beforehandHandleBlackList");
        loadCandidates();
        // 更新黑名单
        refreshBlackLists();
    }

    /**
     * 准备 广告key，取一条
     */
    @Override
    public String provideAdKey() {
        List<ADMediaBean> enjoyList = getEnjoyAds();
        if (enjoyList != null && !enjoyList.isEmpty()) {
            // Returns one object, not a list, in line with getMaxAdCount returning 1.
            return new Gson().toJson(enjoyList.get(0));
        }
        List<ADMediaBean> unopenedList = getUnopenedAds();
        if (unopenedList != null && !unopenedList.isEmpty()) {
            return new Gson().toJson(unopenedList.get(0));
        }
        // Empty when neither list has an entry.
        return "";
    }

    /**
     * 解析 广告key
     */
    @Override
    public String resolveAdKey() {
        // 组合安装时，不显示广告
        if (ApkUtil.isCombinedTransport()) {
            return "";
        }
        return provideAdKey();
    }

    /**
     * 返回广告最大数量
     */
    @Override
    public int getMaxAdCount() {
        return 1;
    }

}
