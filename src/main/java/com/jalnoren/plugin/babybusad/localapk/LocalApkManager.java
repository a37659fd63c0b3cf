/*
 * Keeps a shared run history of apps and routes ad-slot ids to the shutdown, welcome and local-box
 * objects that build ad keys and record shows. On init, when SD-card writing is allowed, it stores
 * the current package at the front of a JSON list of AppBean records, drops uninstalled entries
 * and trims the list. loadRecentPackages and getUnrecordedApps read that history to give the base
 * class its "enjoy" and "unopened" candidates. The per-slot objects are created lazily on first
 * use and then reused.
 */
package com.jalnoren.plugin.babybusad.localapk;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AppBean;
import com.jalnoren.plugin.babybusad.localapk.bo.LocalBoxBo;
import com.jalnoren.plugin.babybusad.localapk.bo.ShutdownBo;
import com.jalnoren.plugin.babybusad.localapk.bo.WelcomeReBo;
import com.jalnoren.plugin.babybusad.utils.LocalApkKeyChainUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.ExtendApkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Description : 管理类
 */
public class LocalApkManager {
    private static LocalApkManager instance;
    /**
     * 运行记录达到该条数时裁减
     */
    private static final int maxRecordCount = 22;
    public static final String displayLabel = "本地巴士车盒子";
    /**
     * 运行记录的 key
     */
    private static final String enjoyRecordKey = "RUN_APP_ENJOY";
    /**
     * 不记录运行记录的包名
     */
    private String[] siblingPackages = {"com.ralbetec.jalnoren.cookingpercussion", "com.ralbetec.jalnoren.different",
            "com.ralbetec.jalnoren.dj", "com.ralbetec.jalnoren.different2", "com.ralbetec.jalnoren.findfriends", "com.ralbetec.jalnoren.clock",
            "com.ralbetec.jalnoren.garbage", "com.ralbetec.jalnoren.moonexplorer", "com.ralbetec.jalnoren.logic", "com.ralbetec.jalnoren.antonym",
            "com.ralbetec.jalnoren.bad2good", "com.ralbetec.jalnoren.movebubble", "com.ralbetec.jalnoren.bridge", "com.ralbetec.jalnoren.postoffice",
            "com.ralbetec.jalnoren.songIII", "com.ralbetec.jalnoren.qqfish", "com.ralbetec.jalnoren.circus", "com.ralbetec.jalnoren.occupation",
            "com.ralbetec.jalnoren.findfriendsII2"};
    /**
     * 关机
     */
    private ShutdownBo shutdownBo;
    /**
     * 本地盒子
     */
    private LocalBoxBo localBoxBo;
    /**
     * 开屏
     */
    private WelcomeReBo welcomeBo;

    private LocalApkManager() {
    }

    /**
     * Lazily builds the single instance. The second null check inside the lock stops two threads
     * from both creating one.
     */
    public static LocalApkManager getInstance() {
        if (instance == null) {
            synchronized (LocalApkManager.class) {
                if (instance == null) {
                    instance = new LocalApkManager();
                }
            }
        }
        return instance;
    }

    private void initLocalBoxBo() {
        if (localBoxBo == null) {
            localBoxBo = new LocalBoxBo();
        }
    }

    private void initShutdownBo() {
        if (shutdownBo == null) {
            shutdownBo = new ShutdownBo();
        }
    }

    private void initWelcomeBo() {
        if (welcomeBo == null) {
            welcomeBo = new WelcomeReBo();
        }
    }

    public void init() {
        // 没有写SD卡权限则不处理
        if (!App.writeSDCard) {
            return;
        }
        // Initializes the keychain store before checkRunRecords reads and writes the run history.
        LocalApkKeyChainUtil.getInstance().init();
        checkRunRecords();
    }

    /**
     * 关机通知
     */
    public void onShutdown() {
        initShutdownBo();
        shutdownBo.prepareBlackList();
    }

    /**
     * 根据广告位刷新黑名单
     *
     * @param event 广告位id
     */
    public void dispatchEvent(String event) {
        // Only ids "2" and "4" refresh anything; any other id is ignored.
        switch(event) {
            case "2":
                //关机
                initShutdownBo();
                shutdownBo.prepareBlackList();
                break;
            case "4":
                initWelcomeBo();
                welcomeBo.refreshBlackLists();
                break;
            default:
                break;
        }
    }

    /**
     * 根据广告位获取广告 key
     *
     * @return 广告 key，未知广告位返回空串
     */
    public String getContentForType(String event) {
        String keyForAdGenerate;
        // Id "1000" goes to the local box object. Any unknown id yields an empty string rather
        // than null.
        switch (event) {
            case "2":
                initShutdownBo();
                keyForAdGenerate = shutdownBo.resolveAdKey();
                break;
            case "4":
                initWelcomeBo();
                keyForAdGenerate = welcomeBo.resolveAdKey();
                break;
            case "1000":
                initLocalBoxBo();
                keyForAdGenerate = localBoxBo.resolveAdKey();
                break;
            default:
                keyForAdGenerate = "";
                break;
        }
        return keyForAdGenerate;
    }

    /**
     * 获取已安装但没有运行记录的App
     *
     * @return 包名列表
     */
    public List<String> getUnrecordedApps() {
        List<String> installList = new ArrayList<>();
        //加载已安装App
        List<String> installed = ExtendApkUtil.getInstalledAppListWithJalnoren();
        if (installed == null || installed.isEmpty()) {
            // With no installed list, a new empty list is returned.
            return installList;
        }
        List<String> played = loadRecentPackages();
        if (played == null || played.isEmpty()) {
            // Without play history, the installed list itself is returned unfiltered.
            return installed;
        }
        //排除玩过的
        for (String app : installed) {
            // For example, installed [a, b, c] and played [b] gives [a, c].
            if (played.contains(app)) {
                continue;
            }
            installList.add(app);
        }
        return installList;
    }

    public List<String> getEnjoyPackages() {
        // Gives the same result as calling loadRecentPackages directly.
        return getInstance().loadRecentPackages();
    }

    /**
     * 读取最近玩过的包名列表
     *
     * @return 包名列表
     */
    public List<String> loadRecentPackages() {
        String appKeyList = LocalApkKeyChainUtil.getInstance().getValue(enjoyRecordKey);
        // A missing or empty stored value parses to null and yields an empty list.
        List<AppBean> list = new Gson().fromJson(appKeyList, new TypeToken<List<AppBean>>() {}.getType());
        List<String> packages = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return packages;
        }
        for (AppBean app : list) {
            String appKey = app.getAppKey();
            boolean currentPackage = TextUtils.equals(App.get().packName, appKey);
            boolean notInstall = !ApkUtil.isInstalled(appKey);
            //排除当前包名
            if (currentPackage || notInstall) {
                continue;
            }
            packages.add(appKey);
        }
        return packages;
    }

    /**
     * 构建当前的游戏运行记录
     *
     * @return 当前游戏记录
     */
    private AppBean buildCurrentRecord() {
        AppBean bean = new AppBean();
        // The time is stored as a millisecond string.
        bean.setTime(System.currentTimeMillis() + "");
        bean.setAppKey(App.get().packName);
        return bean;
    }

    /**
     * 合并运行记录
     *
     * @param text 本地存储的数据
     */
    private void mergeRunRecords(String text) {
        Type listType = new TypeToken<LinkedList<AppBean>>() {}.getType();
        LinkedList<AppBean> records = new Gson().fromJson(text, listType);
        //排除未安装
        Iterator<AppBean> iterator = records.iterator();
        while (iterator.hasNext()) {
            AppBean record = iterator.next();
            // A record is kept only if its key is non-empty, differs from the current package, and
            // is still installed. Dropping the current package here stops it from appearing twice
            // after addFirst.
            if (!TextUtils.isEmpty(record.getAppKey()) && !TextUtils.equals(record.getAppKey(), App.get().packName) && ApkUtil
                    .isInstalled(record.getAppKey())) {
                continue;
            }
            iterator.remove();
        }
        records.addFirst(buildCurrentRecord());
        //裁减数据
        if (records.size() == maxRecordCount) {
            records.remove(maxRecordCount - 1);
        }
        saveRunRecords(records);
    }

    /**
     * 保存当前游戏的运行记录
     */
    private void checkRunRecords() {
        //兄弟包名不计
        for (String pkg : siblingPackages) {
            // Packages in siblingPackages never write a run record.
            if (App.get().packName.equals(pkg)) {
                return;
            }
        }
        String value = LocalApkKeyChainUtil.getInstance().getValue(enjoyRecordKey);
        // With no history, a fresh one-entry list is written; otherwise the stored list is merged.
        if (TextUtils.isEmpty(value)) {
            saveCurrentRun();
        } else {
            mergeRunRecords(value);
        }
    }

    /**
     * 按广告位记录展示情况
     */
    public void dispatchRecordEvent(String event, String appKey, String type) {
        // Only ids "2" and "4" record shows, so "1000" and any other id record nothing.
        switch (event) {
            case "2":
                //关机
                initShutdownBo();
                shutdownBo.recordShow(appKey, type);
                break;
            case "4":
                //开屏
                initWelcomeBo();
                welcomeBo.recordShow(appKey, type);
                break;
            default:
                //do nothing
                break;
        }
    }

    /**
     * 覆盖存储数据
     *
     * @param list 要保存的数据
     */
    private void saveRunRecords(LinkedList<AppBean> list) {
        String value = new Gson().toJson(list);
        // Overwrites the whole stored list under enjoyRecordKey.
        LocalApkKeyChainUtil.getInstance().saveEntry(enjoyRecordKey, value);
    }

    private void saveCurrentRun() {
        // Builds the same record as buildCurrentRecord and saves it as a one-element JSON list,
        // replacing any stored value.
        long time = System.currentTimeMillis();
        AppBean bean = new AppBean();
        bean.setAppKey(App.get().packName);
        bean.setTime(time + "");
        List<AppBean> list = new ArrayList<>();
        list.add(bean);
        String value = new Gson().toJson(list);
        LocalApkKeyChainUtil.getInstance().saveEntry(enjoyRecordKey, value);
    }
}
