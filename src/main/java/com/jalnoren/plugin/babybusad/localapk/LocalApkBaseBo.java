/*
 * Builds offline ad entries that promote apps already on the device: downloaded APKs that are not
 * installed, installed apps never run, and recently run apps. Subclasses supply the ad key and a
 * per-call cap. resolveAdKey loads the three candidate lists, then refreshBlackLists splits the
 * stored show records by type, and the get...Ads methods skip any app already shown once.
 * recordShow updates the stored JSON list of show counts under keyChainKey, so setKeyChainSuffix
 * must run before any method that reads or writes that key.
 */
package com.jalnoren.plugin.babybusad.localapk;

import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.bean.ShowNumBean;
import com.jalnoren.plugin.babybusad.helper.LocalApkHelper;
import com.jalnoren.plugin.babybusad.utils.AdKeyChainUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description : 推本地App离线广告基类
 */
public abstract class LocalApkBaseBo {
    /**
     * Each flag switches one candidate source on. When it is false, the matching load method
     * returns early and keeps any list from an earlier load.
     */
    protected boolean uninstallEnabled;
    protected boolean unopenedEnabled;
    protected boolean enjoyEnabled;
    /**
     * When false, refreshBlackLists does nothing and isLimitReached never reports a limit, so
     * every candidate with an icon can be shown.
     */
    protected boolean blackListEnabled;
    /**
     * Static, so one log tag is shared by every subclass instance.
     */
    public static String TAG;
    /**
     * 黑名单 key 的前缀
     */
    private static final String blackListPrefix = "localapk_black_list_935";
    /**
     * 待请求的卸载列表
     */
    private List<String> uninstallCandidates;
    /**
     * 待请求的从没打开的App列表
     */
    private List<String> unopenedCandidates;
    /**
     * 待请求的玩过的App列表
     */
    private List<String> enjoyCandidates;
    /**
     * 全部的展示记录
     */
    private List<ShowNumBean> allShowNums;
    /**
     * 展示记录 —— 卸载
     */
    private List<ShowNumBean> uninstallShowNums;
    /**
     * 展示记录 —— 玩过
     */
    private List<ShowNumBean> enjoyShowNums;
    /**
     * 展示记录 —— 从没打开
     */
    private List<ShowNumBean> unopenedShowNums;
    /**
     * 黑名单 key
     */
    private String keyChainKey;

    /**
     * 由子类提供广告 key
     *
     * @return 广告 key
     */
    public abstract String provideAdKey();

    /**
     * 最大展示数
     *
     * @return 最大展示数
     */
    public abstract int getMaxAdCount();

    /**
     * 加载待请求的卸载列表
     */
    private void loadUninstallCandidates() {
        if (!uninstallEnabled) {
            return;
        }
        // Each file in the APK folder is taken as a downloaded package named after its package
        // name; a missing or empty folder leaves no candidates.
        File[] files = new File(C.Path.APK_PATH).listFiles();
        // A null listing or an empty folder empties any earlier list rather than keeping stale
        // packages.
        if (files == null || files.length == 0) {
            if (uninstallCandidates != null) {
                uninstallCandidates.clear();
            }
            return;
        }
        List<File> list = new ArrayList<File>(Arrays.asList(files));
        // Orders files by last-modified time, newest first, so that with a cap from getMaxAdCount
        // the most recently downloaded APKs win.
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File file, File file2) {
                if (file.lastModified() > file2.lastModified()) {
                    return -1;
                } else if (file.lastModified() == file2.lastModified()) {
                    return 0;
                } else {
                    return 1;
                }

            }
        });
        if (uninstallCandidates != null) {
            uninstallCandidates.clear();
        } else {
            uninstallCandidates = new ArrayList<>();
        }
        for (File file : list) {
            //提取包名
            String pkgName = StringUtil.getFileNameWithOutExtension(file.getPath());
            // A file is kept only if its name is non-empty, its icon is complete, the package is
            // not installed, and the APK itself is complete. For example, an APK whose app was
            // installed after the download is skipped.
            if (TextUtils.isEmpty(pkgName) || !PathUtil.iconIsComplete(pkgName) || ApkUtil.isInstalled(pkgName) || !ApkUtil.apkIsComplete(file.getPath())) {
                continue;
            }
            uninstallCandidates.add(pkgName);
        }
    }

    /**
     * 加载待请求的从没打开的App列表
     */
    private void loadUnopenedCandidates() {
        if (!unopenedEnabled) {
            return;
        }
        // Installed apps with no run record, passed through LocalApkHelper's installed-app filter.
        unopenedCandidates = LocalApkHelper.filterInstalledApps(LocalApkManager.getInstance().getUnrecordedApps());
    }

    /**
     * 加载待请求的玩过的App列表
     */
    private void loadEnjoyCandidates() {
        if (!enjoyEnabled) {
            return;
        }
        // Recently run apps taken from the shared run-record store.
        enjoyCandidates = LocalApkHelper.filterInstalledApps(LocalApkManager.getInstance().loadRecentPackages());
    }

    /**
     * 设置黑名单 Key 后缀
     *
     * @param suffix 后缀
     */
    public void setKeyChainSuffix(String suffix) {
        // For example, suffix "x" gives "localapk_black_list_935_x", so each subclass keeps its
        // own record list.
        this.keyChainKey = blackListPrefix + "_" + suffix;
    }

    /**
     * 刷新黑名单数据
     */
    public void refreshBlackLists() {
        if (!blackListEnabled) {
            return;
        }
        // An empty stored value returns before the per-type lists are rebuilt, so they keep
        // whatever an earlier call left.
        String keychainValue = AdKeyChainUtil.getInstance().getLocalDataValue(keyChainKey);
        if (TextUtils.isEmpty(keychainValue)) {
            return;
        }
        allShowNums = new Gson().fromJson(keychainValue, new TypeToken<List<ShowNumBean>>() {
        }.getType());
        if (allShowNums == null || allShowNums.isEmpty()) {
            return;
        }
        uninstallShowNums = new ArrayList<>();
        enjoyShowNums = new ArrayList<>();
        unopenedShowNums = new ArrayList<>();
        // Records whose type matches none of the three labels stay in allShowNums but are ignored
        // for filtering.
        for (ShowNumBean bean : allShowNums) {
            String type = bean.getLocalApkType();
            if (TextUtils.equals("uninstall", type)) {
                uninstallShowNums.add(bean);
            } else if (TextUtils.equals("enjoy", type)) {
                enjoyShowNums.add(bean);
            } else if (TextUtils.equals("unopened", type)) {
                unopenedShowNums.add(bean);
            }
        }
        // Each check compares a candidate list with its show records at a limit of one show. The
        // candidates must already be loaded, and resolveAdKey ensures this.
        boolean isHaveToClearUninstallBlackList = LocalApkHelper.allReachedShowLimit(uninstallCandidates, uninstallShowNums, 1);
        BBLogUtil.e(TAG, "isHaveToClearUninstallBlackList = " + isHaveToClearUninstallBlackList);
        boolean isHaveToClearEnjoyBlackList = LocalApkHelper.allReachedShowLimit(enjoyCandidates, enjoyShowNums, 1);
        BBLogUtil.e(TAG, "isHaveToClearEnjoyBlackList = " + isHaveToClearEnjoyBlackList);
        boolean isHaveToClearUnopenedBlackList = LocalApkHelper.allReachedShowLimit(unopenedCandidates, unopenedShowNums, 1);
        BBLogUtil.e(TAG, "isHaveToClearUnopenedBlackList = " + isHaveToClearUnopenedBlackList);
        // The store is reset to an empty list only when every type is exhausted. If even one type
        // still has an unshown app, all records are kept and shown apps stay blocked.
        if (isHaveToClearUninstallBlackList && isHaveToClearEnjoyBlackList && isHaveToClearUnopenedBlackList) {
            BBLogUtil.e(TAG, "释放黑名单");
            //全部达到展示上限 -> 清空黑名单
            uninstallShowNums = new ArrayList<>();
            enjoyShowNums = new ArrayList<>();
            unopenedShowNums = new ArrayList<>();
            List<ShowNumBean> cleared = new ArrayList<>();
            AdKeyChainUtil.getInstance().putLocalDataShowNums(keyChainKey, cleared);
        }
    }

    /**
     * 加载列表、刷新黑名单并返回子类提供的广告 key
     *
     * @return 广告 key
     */
    public String resolveAdKey() {
        // Loading must come before the refresh because the black-list reset depends on the current
        // candidates.
        loadCandidates();
        refreshBlackLists();
        return provideAdKey();
    }

    /**
     * 加载所有待请求的列表
     */
    public void loadCandidates() {
        loadUninstallCandidates();
        loadEnjoyCandidates();
        loadUnopenedCandidates();
    }

    /**
     * 获取需要请求的广告 => 卸载列表
     *
     * @return 待推广告
     */
    public List<ADMediaBean> getUninstallAds() {
        // Null means there were no candidates at all, while an empty list means every candidate
        // was blocked or lacked an icon.
        if (uninstallCandidates == null || uninstallCandidates.isEmpty()) {
            return null;
        }
        int count = 0;
        List<ADMediaBean> ads = new ArrayList<>();
        for (String appKey : uninstallCandidates) {
            if (isLimitReached(appKey, uninstallShowNums, 1)) {
                continue;
            }
            if (BBFileUtil.checkFile(PathUtil.getIconPath(appKey))) {
                ADMediaBean bean = new ADMediaBean();
                BBLogUtil.e(TAG, "uninstall = " + appKey);
                bean.setAppKey(appKey);
                bean.setLocalImagePath(PathUtil.getIconPath(bean.getAppKey()));
                bean.setLocalApkPath(PathUtil.getApkPath(bean.getAppKey()));
                bean.setAdType("uninstall");
                ads.add(bean);
                count++;
                // A cap of zero or less means no limit. For example, with a cap of 2 and
                // candidates a, b, c where a has no icon, b and c are returned.
                if (getMaxAdCount() > 0 && count == getMaxAdCount()) {
                    break;
                }
            }
        }
        return ads;
    }

    /**
     * 增加展示次数，没有记录时新增
     */
    private void incrementShowCount(String appKey, String type) {
        // Matches on both app key and type, so one app keeps a separate count per ad type. Each
        // change rewrites the whole list to storage.
        for (ShowNumBean bean : allShowNums) {
            if (TextUtils.equals(bean.getAppKey(), appKey) && TextUtils.equals(bean.getLocalApkType(), type)) {
                // The count is stored as a string, so "2" becomes "3".
                int count = IntegerUtil.str2Int(bean.getCurShowNum()) + 1;
                bean.setCurShowNum(count + "");
                AdKeyChainUtil.getInstance().putLocalDataShowNums(keyChainKey, allShowNums);
                return;
            }
        }
        // No record matched, so a new one from LocalApkHelper.createShowNumBean is appended and
        // the whole list saved.
        ShowNumBean bean = LocalApkHelper.createShowNumBean(appKey, type);
        allShowNums.add(bean);
        AdKeyChainUtil.getInstance().putLocalDataShowNums(keyChainKey, allShowNums);
    }

    /**
     * 添加展示条目
     *
     * @param appKey App标识
     * @param type   广告类型
     */
    private void addShowRecord(String appKey, String type) {
        // Writes only when no records are held in memory. The store then holds just this single
        // record.
        if (allShowNums != null && allShowNums.size() > 0) {
            return;
        }
        List<ShowNumBean> records = new ArrayList<>();
        ShowNumBean bean = LocalApkHelper.createShowNumBean(appKey, type);
        records.add(bean);
        AdKeyChainUtil.getInstance().putLocalDataShowNums(keyChainKey, records);
    }

    /**
     * 记录展示情况
     *
     * @param appKey App标识
     * @param type   广告类型
     */
    public void recordShow(String appKey, String type) {
        // Rereads storage on each call, so the update starts from the stored list rather than from
        // the in-memory one.
        String old = AdKeyChainUtil.getInstance().getLocalDataValue(keyChainKey);
        if (TextUtils.isEmpty(old)) {
            addShowRecord(appKey, type);
            return;
        }
        allShowNums = new Gson().fromJson(old, new TypeToken<List<ShowNumBean>>() {
        }.getType());
        // JSON that parses to null or to an empty array falls back to addShowRecord.
        if (allShowNums != null && allShowNums.size() != 0) {
            incrementShowCount(appKey, type);
        } else {
            addShowRecord(appKey, type);
        }
    }

    /**
     * 获取需要请求的广告 => 从没开列表
     *
     * @return 待推广告
     */
    public List<ADMediaBean> getUnopenedAds() {
        if (unopenedCandidates == null || unopenedCandidates.size() == 0) {
            return null;
        }
        return buildAds(unopenedCandidates, unopenedShowNums, "unopened");
    }

    /**
     * 获取需要请求的广告 => 玩过列表
     *
     * @return 待推广告
     */
    public List<ADMediaBean> getEnjoyAds() {
        if (enjoyCandidates == null || enjoyCandidates.size() == 0) {
            return null;
        }
        return buildAds(enjoyCandidates, enjoyShowNums, "enjoy");
    }

    /**
     * Follows the same one-show limit and cap rule as getUninstallAds. Unlike uninstall ads, these
     * entries get no local APK path.
     */
    private List<ADMediaBean> buildAds(List<String> packages, List<ShowNumBean> conditions, String adType) {
        int count = 0;
        List<ADMediaBean> ads = new ArrayList<>();
        for (String appKey : packages) {
            if (isLimitReached(appKey, conditions, 1)) {
                continue;
            }
            if (BBFileUtil.checkFile(PathUtil.getIconPath(appKey))) {
                BBLogUtil.e(TAG, adType + ",appKey = " + appKey);
                ADMediaBean bean = new ADMediaBean();
                bean.setAppKey(appKey);
                bean.setLocalImagePath(PathUtil.getIconPath(ApkUtil.dealPackageName(appKey)));
                bean.setAdType(adType);
                ads.add(bean);
                count++;
                if (getMaxAdCount() > 0 && count == getMaxAdCount()) {
                    break;
                }
            }
        }
        return ads;
    }

    /**
     * 判断该App是否达到展示上限
     *
     * @param key        App标识
     * @param conditions 黑名单
     * @param maxCount   最多显示
     * @return true：达到上限
     */
    private boolean isLimitReached(String key, List<ShowNumBean> conditions, int maxCount) {
        // With black lists off, nothing is ever limited.
        if (!blackListEnabled) {
            return false;
        }
        if (conditions == null || conditions.isEmpty()) {
            return false;
        }
        for (ShowNumBean bean : conditions) {
            // Any matching record with a count at or above maxCount blocks the app. For example,
            // count "1" with maxCount 1 returns true, and count "0" does not.
            if (TextUtils.equals(key, bean.getAppKey())) {
                int showCount = IntegerUtil.str2Int(bean.getCurShowNum());
                if (showCount >= maxCount) {
                    return true;
                }
            }
        }
        return false;
    }
}
