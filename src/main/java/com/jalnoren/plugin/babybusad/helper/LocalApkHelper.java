/*
 * Helpers for local app entries: narrowing a package list to installed apps, building a first
 * show-count record, and testing whether every app with a complete icon has reached its show
 * limit. Show counts are stored as strings and are parsed with IntegerUtil.str2Int before they are
 * compared.
 */
package com.jalnoren.plugin.babybusad.helper;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.bean.ShowNumBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.PathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地应用辅助类
 */
public class LocalApkHelper {

    /**
     * 过滤已安装包
     *
     * @param localApkList 本地应用包名
     * @return 已安装的应用包名
     */
    public static List<String> filterInstalledApps(List<String> localApkList) {
        List<String> filteredApkList = new ArrayList<>();
        // An entry is kept only if it is non-empty, has a complete icon, is not this app's own
        // package, and is installed. Input order and duplicates are kept, and a null list throws.
        for (String apkName : localApkList) {
            if (TextUtils.isEmpty(apkName) ||
                    !PathUtil.iconIsComplete(apkName) ||
                    TextUtils.equals(apkName, App.get().packName)) {
                continue;
            }
            if (ApkUtil.isInstalled(apkName)) {
                filteredApkList.add(apkName);
            }
        }
        return filteredApkList;
    }

    /**
     * 创建数量记录实体
     *
     * @param appKey       应用key
     * @param localApkType 本地更多应用展示类型
     * @return 实体
     */
    public static ShowNumBean createShowNumBean(String appKey, String localApkType) {
        ShowNumBean bean = new ShowNumBean();
        bean.setAppKey(appKey);
        // A new record starts at a count of one, stored as a string.
        bean.setCurShowNum("1");
        bean.setLocalApkType(localApkType);
        return bean;
    }

    /**
     * 本地应用是否均已达展示上限
     *
     * @param iconsKeys              本地应用列表
     * @param showNumBeans           本地应用展示数据
     * @param localApkMaxNumOfShowed 本地应用展示次数上限
     * @return true: 已均达展示上限; false 未均达展示上限
     */
    public static boolean allReachedShowLimit(List<String> iconsKeys, List<ShowNumBean> showNumBeans, int localApkMaxNumOfShowed) {
        // No keys means nothing is left to show, so the result is true; keys but no records means
        // nothing has been counted yet, so the result is false.
        if (iconsKeys == null || iconsKeys.size() == 0) {
            return true;
        }
        if (showNumBeans == null || showNumBeans.size() == 0) {
            return false;
        }
        for (String appKey : iconsKeys) {
            // Keys with incomplete icons are skipped, so if every key is incomplete the method
            // returns true.
            if (!PathUtil.iconIsComplete(appKey)) {
                continue;
            }
            boolean isContain = false;
            // A matching record below the limit returns false at once. For example, with a limit
            // of 3, a count of "2" gives false, while "3" moves on to the next record. A key with
            // no record also returns false.
            for (ShowNumBean bean : showNumBeans) {
                if (TextUtils.equals(appKey, bean.getAppKey())) {
                    isContain = true;
                    int shownNum = IntegerUtil.str2Int(bean.getCurShowNum());
                    if (shownNum < localApkMaxNumOfShowed) {
                        BBLogUtil.e("本地数据", "in list appKey = " + appKey);
                        return false;
                    }
                }
            }
            if (!isContain) {
                return false;
            }
        }
        return true;
    }
}
