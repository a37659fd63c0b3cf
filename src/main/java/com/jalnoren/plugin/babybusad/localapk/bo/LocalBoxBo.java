/*
 * Builds the ad key for the local box slot by joining three ad lists from the base class into one
 * JSON array: uninstall ads first, then enjoy ads, then unopened ads. The constructor turns on the
 * uninstall, enjoy and unopened sources, turns off the blacklist and sets the key-chain suffix
 * used by the base class.
 */
package com.jalnoren.plugin.babybusad.localapk.bo;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.localapk.LocalApkBaseBo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 盒子
 */
public class LocalBoxBo extends LocalApkBaseBo {
    public LocalBoxBo() {
        TAG = "本地数据-巴士车盒子";
        enjoyEnabled = true;
        unopenedEnabled = true;
        blackListEnabled = false;
        uninstallEnabled = true;
        super.setKeyChainSuffix("1000");
    }

    /**
     * 准备 广告key
     */
    @Override
    public String provideAdKey() {
        String str = "";
        List<ADMediaBean> uninstallList = getUninstallAds();
        List<ADMediaBean> enjoyList = getEnjoyAds();
        List<ADMediaBean> unopenedList = getUnopenedAds();

        // The order of the addAll calls sets the order in the JSON, and null or empty lists are
        // skipped.
        List<ADMediaBean> list = new ArrayList<ADMediaBean>();
        if (uninstallList != null && uninstallList.size() > 0) {
            list.addAll(uninstallList);
        }
        if (enjoyList != null && enjoyList.size() > 0) {
            list.addAll(enjoyList);
        }
        if (unopenedList != null && unopenedList.size() > 0) {
            list.addAll(unopenedList);
        }

        // With all three lists empty, the empty string is returned rather than a serialized empty
        // array.
        if (list.size() == 0) {
            return str;
        }
        Gson gson = new Gson();
        str = gson.toJson(list);
        return str;
    }

    /**
     * 返回广告最大数量
     */
    @Override
    public int getMaxAdCount() {
        return -1;
    }
}
