/*
 * Builds the JSON ad list for the welcome slot from uninstall ads, topping it up to three entries
 * with welcome-label ads fetched from BBAdSystem for key "4". With no uninstall ads, the welcome
 * label text is returned unchanged. When AdManagerPao asks for a single ad, only the first
 * uninstall ad is kept. Otherwise the welcome list is parsed, and its ads are appended if their
 * app key is non-empty and not already present, stopping once the list holds three. getMaxAdCount
 * applies the same one-or-three rule.
 */
package com.jalnoren.plugin.babybusad.localapk.bo;

import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.localapk.LocalApkBaseBo;
import com.jalnoren.plugin.babybusad.logic.BBAdSystem;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class WelcomeReBo extends LocalApkBaseBo {

    public WelcomeReBo() {
        TAG = "本地数据-左下角";
        enjoyEnabled = false;
        unopenedEnabled = false;
        blackListEnabled = true;
        uninstallEnabled = false;
        super.setKeyChainSuffix("4");

    }

    /**
     * 准备 广告key
     */
    @Override
    public String provideAdKey() {
        String str = "";
        List<ADMediaBean> uninstallList = getUninstallAds();
        if (uninstallList == null || uninstallList.size() == 0) {
            // 获取本地数据--启动页
            str = BBAdSystem.getInstance().getWelcomeReLabel("4");
            // Passed through as is, so the caller gets whatever the label holds, which may be
            // empty.
            return str;
        }
        // 判断：获取本地数据1条？-->取本地数据--左下角
        if (AdManagerPao.isMediaWelcomReOnlyOne()) {
            // The list is known to be non-empty here, so the range 0 to 1 is valid and yields a
            // one-element view.
            uninstallList = uninstallList.subList(0, 1);
            Gson gson = new Gson();
            str = gson.toJson(uninstallList);
            return str;
        }
        // 判断：获取本地数据N条=3条？-->返回
        int num = 3 - uninstallList.size();
        if (num == 0) {
            Gson gson = new Gson();
            str = gson.toJson(uninstallList);
            return str;
        }

        // 取本地数据--启动页
        String welcomeStr = BBAdSystem.getInstance().getWelcomeReLabel("4");
        // 判断：本地数据--启动页获取为空？
        if (TextUtils.isEmpty(welcomeStr)) {
            Gson gson = new Gson();
            str = gson.toJson(uninstallList);
            return str;
        }

        // 转换成list
        Gson gson = new Gson();
        List<ADMediaBean> welcomeList = gson.fromJson(welcomeStr, new TypeToken<List<ADMediaBean>>() {
        }.getType());

        // If the welcome text parses to null or an empty list, the uninstall list is returned
        // alone.
        if (welcomeList == null || welcomeList.size() == 0) {
            str = gson.toJson(uninstallList);
            return str;
        }

        // 获取移动媒体的pkg集合
        List<String> uninstallPKGSet = new ArrayList<String>();
        for (ADMediaBean ad : uninstallList) {
            uninstallPKGSet.add(ad.getAppKey());
        }
        // 处理
        for (ADMediaBean ad : welcomeList) {
            // 判断pkg是否为空？
            if (TextUtils.isEmpty(ad.getAppKey())) {
                continue;
            }
            // 判断移动与封面pkg是否一致？
            if (uninstallPKGSet.contains(ad.getAppKey())) {
                continue;
            }

            uninstallList.add(ad);
            uninstallPKGSet.add(ad.getAppKey());
            // Example: 1 uninstall ad and welcome ads A, A, B: A is added (size 2), the second A
            // is skipped, B is added (size 3) and the loop stops.
            if (uninstallList.size() == 3) {
                break;
            }
        }
        return gson.toJson(uninstallList);
    }

    /**
     * 返回广告最大数量
     */
    @Override
    public int getMaxAdCount() {
        // Uses the same flag that selects the single-ad branch in provideAdKey.
        return AdManagerPao.isMediaWelcomReOnlyOne() ? 1 : 3;
    }

}
