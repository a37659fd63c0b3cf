/*
 * Picks and launches the exit screen shown when the user leaves the app. onShutdown is the only
 * public entry besides exitOnDoubleClick: international builds use a press-twice exit, a showing
 * welcome insert is only removed, and other builds go either through the remote ad chain
 * (showRemoteAdExit, falling back to a local apk page and then to a default page) or through the
 * super-app chain (dispatchShutdownExit). The remote ad chain shares the static flag
 * PluginShutdown.canShowExit: isExitAllowed reads it, each screen clears it before launching, and
 * every fallback sets it back to true first so the next screen's own check passes. Every screen is
 * started through UIUtil.startActivityForResult, mostly with a JSON "data" extra.
 */
package com.jalnoren.plugin.shutdown.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.ShutdownBean;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.activity.AdExitActivity;
import com.jalnoren.plugin.shutdown.activity.DefaultExitActivity;
import com.jalnoren.plugin.shutdown.activity.LocalApkExitActivity;
import com.jalnoren.plugin.shutdown.activity.MediaExitActivity;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.CustomShutdownPao;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.plugins.pao.SuperAppPao;
import com.jalnoren.plugins.pao.WelcomeInsertPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.Date;

import jonathanfinerty.once.Once;

/**
 * 退屏业务类
 */
public class ShutdownDataManager {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static ShutdownDataManager instance;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * racing threads from each creating one.
     */
    public static ShutdownDataManager getInstance() {
        if (instance == null) {
            synchronized (ShutdownDataManager.class) {
                if (instance == null) {
                    instance = new ShutdownDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 广告退屏
     */
    private void showRemoteAdExit() {
        // The order of checks sets priority: shutdown ads off gives the default page, no network
        // or no ad data gives the local apk page, otherwise the ad data is parsed.
        if (!AdManagerPao.isShutDownOpen()) {
            showDefaultExitIfEnabled();
            return;
        }
        if (!NetUtil.isNetActive()) {//无网络状态下
            showLocalApkExit();
            return;
        }
        String data = BBAdSystemPao.getADData("2");
        if (TextUtils.isEmpty(data)) {
            showLocalApkExit();
            return;
        }
        showAdMediaExit(data);
    }

    /**
     * 展示默认退出页
     */
    private void showDefaultExitIfEnabled() {
        // Clearing the flag after the check makes later isExitAllowed calls return false until
        // some path sets it to true again.
        if (!isExitAllowed()) return;
        // 显示相关的adExit后不走双击逻辑
        PluginShutdown.canShowExit = false;
        Intent intent = new Intent();
        intent.setClass(App.get().getCurrentAct(), DefaultExitActivity.class);
        UIUtil.startActivityForResult(intent);
    }

    /**
     * 判断是否可以展示退出页
     */
    private boolean isExitAllowed() {
        // The exit-dialog tracking call runs on every allowed check, so a fallback that resets the
        // flag and checks again records it a second time.
        if (PluginShutdown.canShowExit) {
            //放魔法视图-退出弹窗的打点
            MagicViewPao.intoExitDialog();
        }
        return PluginShutdown.canShowExit;
    }

    /**
     * 媒资/广告退屏
     *
     * @param data
     */
    private void showAdMediaExit(String data) {
        if (!isExitAllowed()) return;
        // 显示相关的adExit后不走双击逻辑
        PluginShutdown.canShowExit = false;
        // A JSON string that parses to null is treated like missing data: the flag is restored so
        // the default page's own check can pass.
        final ADMediaBean bean = new Gson().fromJson(data, ADMediaBean.class);
        if (bean == null) {
            PluginShutdown.canShowExit = true;
            showDefaultExitIfEnabled();
            return;
        }
        boolean app = BusinessAdUtil.isAd(bean.getAdType());
        boolean appWebView = BusinessAdUtil.isThirdAd(bean.getAdType());
        // Wi-Fi is required only when the ad is neither an app nor third-party; for example, a
        // self ad on mobile data opens the local apk page instead.
        if (!app && !appWebView) {
            if (!NetUtil.isWiFiActive()) {//无wifi且非应用的场景-播放本地游戏
                PluginShutdown.canShowExit = true;
                showLocalApkExit();
                return;
            }
        }
        if (app) {//应用
            startMediaExit(data);
        } else if (appWebView) {//第三方
            showAdExit();
        } else {
            // Builds an ad label "2|<kind>|<key>" before re-serializing the bean. For example, an
            // all-ages self ad with id 15 gives "2|通龄|15". If no branch matches, the label stays
            // "2|".
            String adInfo = "2" + "|";
            if (BusinessAdUtil.isAllAgeSelfAd(bean.getMediaType())) {//通用
                adInfo += "通龄" + "|" + bean.getAdID();
            } else if (BusinessAdUtil.isOneAgeSelfAd(bean.getMediaType())) {//单个年龄
                adInfo += BusinessAdUtil.getStrFromMediaAge(bean.getMediaAge()) + "|" + bean.getAdID();
            } else if (BusinessAdUtil.isDefaultAd(bean.getAdType())) {//默认图
                adInfo += "默认图" + "|" + bean.getAppKey();
            }
            bean.setAdInfo(adInfo);
            data = new Gson().toJson(bean);
            startMediaExit(data);
        }
    }

    /**
     * 跳入媒资
     *
     * @param data
     */
    private void startMediaExit(String data) {
        Intent intent = new Intent();
        // The extra is added only when data is non-empty; an empty string leaves no "data" extra
        // at all.
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra("data", data);
        }
        intent.setClass(App.get().getCurrentAct(), MediaExitActivity.class);
        UIUtil.startActivityForResult(intent);
    }

    /**
     * 展示第三方广告页
     */
    private void showAdExit() {
        // If the activity can't be started, the flag cleared by showAdMediaExit is restored and
        // the default page is tried instead.
        try {
            Intent intent = new Intent(App.get().getCurrentAct(), AdExitActivity.class);
            UIUtil.startActivityForResult(intent);
        } catch (Exception e) {
            PluginShutdown.canShowExit = true;
            showDefaultExitIfEnabled();
        }
    }

    /**
     * 本地退屏hiapk
     */
    private void showLocalApkExit() {
        if (!isExitAllowed()) return;
        // 显示相关的adExit后不走双击逻辑
        PluginShutdown.canShowExit = false;
        String data = BBAdSystemPao.getLocalApkData("2");
        // This needs both SD-card write access and local data; otherwise the flag is reset and the
        // default page is used.
        if (!App.writeSDCard || TextUtils.isEmpty(data)) {//没有sd卡读写权限或没有本地数据
            PluginShutdown.canShowExit = true;
            showDefaultExitIfEnabled();
            return;
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra("data", data);
        }
        intent.setClass(App.get().getCurrentAct(), LocalApkExitActivity.class);
        UIUtil.startActivityForResult(intent);
    }

    /**
     * 退屏入口
     */
    public void onShutdown() {
        //目前此逻辑放在国际版中
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            // International builds skip every exit screen and use the timed double press.
            exitOnDoubleClick();
            return;
        }
        // 如有欢迎页插屏则移除
        if (WelcomeInsertPao.Companion.isShowWelcomeInsert()) {// 展示了欢迎页插屏
            // A back press while the welcome insert is showing only removes the insert; no exit
            // page opens.
            WelcomeInsertPao.Companion.removeWelcomeInsert();
            return;
        }
        // The time of this shutdown request is saved under SHUT_DOWN_LOAD, but only on paths that
        // got past the two early returns.
        SpUtil.putLong("SHUT_DOWN_LOAD", System.currentTimeMillis());
        // Builds that aren't 4U3D use the remote ad chain; 4U3D builds use the super-app chain.
        if (!ApkUtil.isSuperApp4U3D()) {//超级APP非4U版直接走正常逻辑
            showRemoteAdExit();
            return;
        }
        dispatchShutdownExit();
    }

    /**
     * 超级app非海外包处理逻辑
     */
    private void dispatchShutdownExit() {
        // Priority: media shutdown off shows the default page, custom data shows its page first,
        // empty shutdown data shows the default page, data containing "superapp/" opens the local
        // apk page, and anything else opens the media page.
        if (!AdManagerPao.isMediaShutDownOpen()) {
            showDefaultExit();
            return;
        }
        String data = CustomShutdownPao.INSTANCE.getData();
        if (!TextUtils.isEmpty(data)) {
            showAdDetailExit(data);
            return;
        }
        String shutdownData = SuperAppPao.getShutdownData();
        if (TextUtils.isEmpty(shutdownData)) {
            showDefaultExit();
            return;
        }
        if (shutdownData.contains("superapp/")) {
            showSuperAppLocalExit(shutdownData);
        } else {
            showShutdownMediaExit(shutdownData);
        }
    }

    /**
     * 默认退屏
     */
    private void showDefaultExit() {
        // Unlike showDefaultExitIfEnabled, this does not check or change canShowExit; it passes
        // only a bean marked as super app.
        ADMediaBean bean = new ADMediaBean();
        bean.setSuperApp(true);
        String data = new Gson().toJson(bean);
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.setClass(App.get().getCurrentAct(), DefaultExitActivity.class);
        UIUtil.startActivityForResult(intent);
    }

    /**
     * 远程退屏
     *
     * @param data
     */
    private void showShutdownMediaExit(String data) {
        if (TextUtils.isEmpty(data)) {
            showDefaultExit();
            return;
        }
        ShutdownBean bean = new Gson().fromJson(data, ShutdownBean.class);
        if (bean == null) {
            showDefaultExit();
            return;
        }
        // Copies link, image, key, name and params from ShutdownBean into an ADMediaBean, so
        // MediaExitActivity gets the same JSON shape as on the ad path.
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setAppLink(bean.getOpenUrl());
        adMediaBean.setLocalImagePath(bean.getImage());
        adMediaBean.setAppKey(bean.getAppKey());
        adMediaBean.setAppName(bean.getAppName());
        adMediaBean.setJumpParams(bean.getParams());
        adMediaBean.setSuperApp(true);
        data = new Gson().toJson(adMediaBean);

        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.setClass(App.get().getCurrentAct(), MediaExitActivity.class);
        UIUtil.startActivityForResult(intent);
    }

    // 自定义退屏
    private void showAdDetailExit(String data) {
        if (TextUtils.isEmpty(data)) {
            showDefaultExit();
            return;
        }
        // An empty string or a JSON null both fall back to the default page.
        AdDetailBean bean = new Gson().fromJson(data, AdDetailBean.class);
        if (bean == null) {
            showDefaultExit();
            return;
        }
        // Same mapping as the remote path, except that no jump params are carried over.
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setAppLink(bean.getOpenUrl());
        adMediaBean.setLocalImagePath(bean.getLocalImagePath());
        adMediaBean.setAppKey(bean.getAppKey());
        adMediaBean.setAppName(bean.getAppName());
        adMediaBean.setSuperApp(true);
        data = new Gson().toJson(adMediaBean);
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.setClass(App.get().getCurrentAct(), MediaExitActivity.class);
        UIUtil.startActivityForResult(intent);
    }

    /**
     * 本地退屏hiapk
     *
     * @param data
     */
    private void showSuperAppLocalExit(String data) {
        if (TextUtils.isEmpty(data)) {
            showDefaultExit();
            return;
        }
        ShutdownBean bean = new Gson().fromJson(data, ShutdownBean.class);
        if (bean == null) {
            showDefaultExit();
            return;
        }
        // Only the image, key and params are carried over; the link and name are left unset on
        // this path.
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setLocalImagePath(bean.getImage());
        adMediaBean.setAppKey(bean.getAppKey());
        adMediaBean.setJumpParams(bean.getParams());
        adMediaBean.setSuperApp(true);
        data = new Gson().toJson(adMediaBean);
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.setClass(App.get().getCurrentAct(), LocalApkExitActivity.class);
        UIUtil.startActivityForResult(intent);
    }

    /**
     * 双击退出（once方案）
     */
    public void exitOnDoubleClick() {
        // Once keeps the time of the last marked press under the key. A second press within 1500
        // ms exits; for example, presses 1000 ms apart exit, but presses 2000 ms apart re-mark the
        // key and show the hint again.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                String key = "ShutdownexitGame4InternationalApp";
                Date date = Once.lastDone(key);
                if (date != null && System.currentTimeMillis() - date.getTime() < 1500L) {
                    App.get().exit();
                } else {
                    Once.markDone(key);
                    ToastUtil.showToastShort(UIUtil.getString(R.string.double_click_tips));
                }
            }
        });
    }
}
