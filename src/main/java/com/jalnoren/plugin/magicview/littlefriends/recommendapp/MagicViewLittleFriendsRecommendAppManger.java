/*
 * Shows a full-screen recommendation for one app over a dimmed background and turns a tap on its
 * gift icon into launching, installing or downloading that app. open() takes the current app from
 * LittleFriendsRecommendAppManger into recommendApp, loads its local image into the icon and
 * records the impression. onShowComplete() then wires the real tap handlers. A gift tap runs
 * analytics and a network check, then installs an already downloaded file, calls openApp() on
 * WiFi, or shows a verification prompt on other networks. A background tap returns to the welcome
 * screen.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.common.MagicViewLittleMaskingBase;
import com.jalnoren.plugin.magicview.common.OpenAppRecommendUtil;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：魔法口袋推荐 Manager
 */
public class MagicViewLittleFriendsRecommendAppManger extends MagicViewLittleMaskingBase {

    /**
     * Reference to the recommended app taken by open(). The tap handlers and openApp() act on this
     * reference, while their analytics re-read getCurrentApp() from the manager.
     */
    private LittleFriendsRecommendAppBean recommendApp;

    public MagicViewLittleFriendsRecommendAppManger(View view) {
        super(view);
    }

    /**
     * Resets the inherited view state for a fresh showing. The icon is sized through LayoutUtil to
     * 340 by 340, and the background becomes black at alpha 0xcc, about 80 percent opaque. The
     * state returns to idle and the gift, mouth and light views are made visible again.
     */
    private void setupLayout() {

        LayoutUtil.adapterView4RL(icon, 340, 340);

        rootView.setBackgroundColor(Color.parseColor("#cc000000"));

        state = stateIdle;
        giftBody.setVisibility(View.VISIBLE);
        giftMouth.setVisibility(View.VISIBLE);
        lightParticleLayout.setVisibility(View.VISIBLE);
        lightView.setVisibility(View.VISIBLE);
        lightView1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowComplete() {

        // Replaces the empty listener set in open(), so a background tap closes the view only once
        // showing has completed.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitToWelcome();
                UmengAnalytics.get().sendEvent("E5AAD5A50EE68AD05778D8E6FA093AB2", "点击空白处");
                LittleFriendsRecommendAppBean recommendAppBean = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();
                // Background taps are logged by push id for pushed apps and by app key otherwise.
                // A null current app skips the logging, but the exit above has already run.
                if (null != recommendAppBean) {
                    if (recommendAppBean.isPushApp()) {
                        AiolosAnalytics.get().recordEvent("9aa286b3c8174e299db3c6a739effe7b", recommendAppBean.pushId);
                    } else {
                        AiolosAnalytics.get().recordEvent("E5AAD5A50EE68AD05778D8E6FA093AB2", "旁白", LittleFriendsRecommendAppManger.getInstance().getCurrentApp().appKey);
                    }
                }
            }
        });

        //礼物点击
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengAnalytics.get().sendEvent("E5AAD5A50EE68AD05778D8E6FA093AB2", "点击图标");
                final LittleFriendsRecommendAppBean recommendAppBean = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();

                if (null != recommendAppBean) {
                    final String key = LittleFriendsRecommendAppManger.getInstance().getCurrentApp().appKey;
                    if (recommendAppBean.isPushApp()) {
                        AiolosAnalytics.get().recordEvent("9aa286b3c8174e299db3c6a739effe7b", recommendAppBean.pushId);
                    } else {
                        AiolosAnalytics.get().recordEvent("E5AAD5A50EE68AD05778D8E6FA093AB2", "图标", key);
                    }

                    //上报点击操作统计
                    String adTcs = BusinessAdUtil.getClickOperation(key);
                    Map<String, String> map = new HashMap<>();
                    map.put(key, adTcs);
                    if (recommendAppBean.isPushApp()) {
                        map.put("tcs", "自定义推荐_" + recommendAppBean.pushId);
                    }
                    AiolosAnalytics.get().startTrack("ZMT013", map);
                }

                // The analytics above run before this check, so taps made offline are still
                // counted. Offline, the user only gets a toast and nothing opens.
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.setting_net));
                    return;
                }

                // From here on the action uses the recommendApp reference set by open(), while the
                // analytics above read the manager's current app.
                if (recommendApp == null || TextUtils.isEmpty(recommendApp.appKey)) {
                    return;
                }

                // An already downloaded file is installed at once, whatever the network type, and
                // only a fresh download needs the WiFi check below. Unlike openApp(), this branch
                // does not first check whether the app is installed.
                if (ApkUtil.isDownloaded(recommendApp.appKey)) {
                    //存在下载文件则直接打开安装页面
                    exitToWelcome();
                    OpenAppBean openAppBean = new OpenAppBean();
                    openAppBean.appKey = recommendApp.appKey;

                    if (recommendApp.isPushApp()) {
                        openAppBean.pushId = recommendApp.pushId;
                        openAppBean.analysisBeanList = OpenAppRecommendUtil.buildPushApkAnalysisList(openAppBean);
                    } else {
                        openAppBean.analysisBeanList = OpenAppRecommendUtil.buildDownloadAnalysisList(openAppBean);
                    }
                    DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
                } else {
                    //判断当前网络状态，两种结果：wifi环境直接执行下载，2G/3G/4G环境弹出提示框提示用户
                    if (NetUtil.isWiFiActive()) {
                        openApp();
                    } else {
                        // On a connection other than WiFi, the verification prompt is shown
                        // instead of starting the download.
                        VerifyPao.showVerify(6, 9007, "陪伴式");
                    }
                }
            }
        });

    }

    /**
     * Does nothing while already showing. It needs a current app with both a local image path and
     * an app key; otherwise it exits to the welcome screen without showing anything.
     */
    public void open() {
        if (showing) {
            return;
        }
        recommendApp = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();
        if (recommendApp == null || TextUtils.isEmpty(recommendApp.localImgPath) || TextUtils.isEmpty(recommendApp.appKey)) {
            exitToWelcome();
            return;
        }
        setupLayout();
        rootView.setVisibility(View.VISIBLE);

        // 防误触
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // showing is set before the image file check, so a missing file exits after the view was
        // already made visible and marked as showing.
        showing = true;

        File localImgFile = new File(recommendApp.localImgPath);
        if (!localImgFile.exists()) {
            exitToWelcome();
            return;
        }
        // A decode failure is only printed. The view goes on showing, with whatever background the
        // icon already had.
        try {
            Bitmap localBitmap = BitmapFactory.decodeStream(new FileInputStream(localImgFile));
            BitmapDrawable bmpDraw = new BitmapDrawable(localBitmap);
            //noinspection deprecation
            icon.setBackgroundDrawable(bmpDraw);
        } catch (Exception e) {
            e.printStackTrace();
        }

        playCloseAnimation();
        LittleFriendsRecommendAppManger.getInstance().refreshDisplayState();

        // Impressions are labelled zmt for ordinary recommendations and 定向推送 for pushed apps.
        // Pushed apps also record their push id.
        LittleFriendsRecommendAppBean recommendAppBean = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();
        if (recommendAppBean != null) {
            String pt = "zmt";
            if (recommendAppBean.isPushApp()) {
                pt = "定向推送";
                AiolosAnalytics.get().recordEvent("2fc7a3dadef04b5b8cf1c0a304958401", recommendAppBean.pushId);
            }
            UmengAnalytics.get().sendEventWithMap("939c3219d77d2832bfc161c9404ee0d8", pt, recommendApp.appKey);
            AiolosAnalytics.get().recordEvent("939c3219d77d2832bfc161c9404ee0d8", pt, recommendApp.appKey);
        }

        //进入其他场景
        MainViewActivatingManager.intoOtherScene("陪伴式页面");
    }

    /**
     * 打开推荐应用：已安装则启动，已下载则安装，否则跳转市场或下载
     */
    public void openApp() {
        // Exiting first means every branch below leaves the recommendation view. This expects
        // recommendApp to have been set by open(); the gift tap handler calls this method only
        // after checking that the app has an app key.
        exitToWelcome();

        //若应用已安装，直接启动该应用
        if (ApkUtil.isInstalled(recommendApp.appKey)) {
            ApkUtil.launchApp(recommendApp.appKey, false);
            return;
        }

        //若存在下载文件则直接打开安装页面
        if (ApkUtil.isDownloaded(recommendApp.appKey)) {
            OpenAppBean openAppBean = new OpenAppBean();
            openAppBean.appKey = recommendApp.appKey;
            if (recommendApp.isPushApp()) {
                openAppBean.pushId = recommendApp.pushId;
                openAppBean.analysisBeanList = OpenAppRecommendUtil.buildPushApkAnalysisList(openAppBean);
            } else {
                openAppBean.analysisBeanList = OpenAppRecommendUtil.buildDownloadAnalysisList(openAppBean);
            }
            DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
        } else {
            //可用下载市场时跳转市场
            if (BusinessMarketUtil.checkDownloadMarket()) {
                BusinessMarketUtil.openDownloadMarket(recommendApp.appKey);
            }
            else {
                OpenAppBean openAppBean = new OpenAppBean();
                openAppBean.appKey = recommendApp.appKey;
                openAppBean.appName = recommendApp.appName;
                openAppBean.url = recommendApp.downloadUrl;
                if (recommendApp.isPushApp()) {
                    openAppBean.pushId = recommendApp.pushId;
                    openAppBean.analysisBeanList = OpenAppRecommendUtil.buildPushApkAnalysisList(openAppBean);
                } else {
                    openAppBean.analysisBeanList = OpenAppRecommendUtil.buildDownloadAnalysisList(openAppBean);
                }
                MarketUtil.openRecommendApp(openAppBean);
            }
        }
    }

}
