/*
 * Loads the local video-ad configuration and picks the background, pre-roll and pause materials,
 * with their image and audio files. It also routes clicks on those materials to reporting and then
 * to an action. loadAd fills the shared singleton state that PreAdManager and PauAdManager read
 * through the getters, so it must run before they can show anything. onAdClick always reports
 * first and stops for no-action open types. It sends open type "1" through handlePreClick to
 * openMarketApp, and any other open type through handlePauClick to doAppAction. Either path may
 * first wait for a parent-verification callback.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.analysis.VideoOlAnalysis;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AiolosUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.io.File;

/**
 * 描述：视频广告数据管理
 */
public class MvAdDataManager {

    /**
     * Created on first getInstance call and kept for the life of the process.
     */
    private static MvAdDataManager instance;
    /**
     * Last parsed configuration. It is left unchanged when the network is inactive or the fetched
     * data is empty, and it is kept even when its type is not "ad".
     */
    private LocalADBean localAd;
    /**
     * Material for position "3", which gets an image but never an audio path. Each of these three
     * fields is cleared only when the fetched data is empty, and is otherwise overwritten only
     * when the new list has a material for its position.
     */
    private MaterialBean bgMaterial;
    private MaterialBean pauMaterial;
    /**
     * Material for position "1", read by PreAdManager.
     */
    private MaterialBean preMaterial;

    /**
     * Set after a successful parent verification on the doAppAction path for position "1", so
     * later clicks skip the prompt until the next loadAd.
     */
    private boolean preVerified;
    private boolean pauVerified;

    /**
     * 构造函数
     */
    private MvAdDataManager() {

    }

    /**
     * 获取本地广告数据
     */
    public void loadAd() {
        // Reset before the network check, so every loadAd call asks for verification again, even
        // one that loads nothing.
        preVerified = false;
        pauVerified = false;
        if (!NetUtil.isNetActive()) {
            return;
        }
        // The same "16" string is passed as the type in verification prompts and in OpenAppBean.
        String adData = BBAdSystemPao.getADData("16");
        if (TextUtils.isEmpty(adData)) {
            bgMaterial = null;
            preMaterial = null;
            pauMaterial = null;
            return;
        }
        localAd = new Gson().fromJson(adData, LocalADBean.class);
        String adType = localAd.getAdType();
        // Any other ad type keeps the parsed localAd but leaves the three materials as they were.
        if (!TextUtils.equals("ad", adType)) {
            return;
        }
        String[] imgs;
        // Only materials with a non-empty file name are used, and the position picks a subfolder
        // of the configured folder. For example, folder "/ad" and position "2" look in
        // "/ad/pause_paster". A later material with the same position overwrites an earlier one.
        // Slot 0 of the result becomes the image and slot 1 the audio, and either is "" when no
        // matching file was found.
        for (MaterialBean materialBean : localAd.getMvMaterialList()) {
            if (!TextUtils.isEmpty(materialBean.getFileName())) {
                if ("3".equals(materialBean.getPosition())) {
                    imgs = findAdAssets(localAd.getFolderPath() + "/bg_paster");
                    bgMaterial = materialBean;
                    materialBean.setImage(imgs[0]);
                } else if ("1".equals(materialBean.getPosition())) {
                    imgs = findAdAssets(localAd.getFolderPath() + "/pre_paster");
                    preMaterial = materialBean;
                    materialBean.setImage(imgs[0]);
                    preMaterial.setAudio(imgs[1]);
                } else if ("2".equals(materialBean.getPosition())) {
                    imgs = findAdAssets(localAd.getFolderPath() + "/pause_paster");
                    pauMaterial = materialBean;
                    materialBean.setImage(imgs[0]);
                    pauMaterial.setAudio(imgs[1]);
                }
            }
        }

    }

    /**
     * 上报点击统计事件
     */
    private void reportClickEvent(LocalADBean localAd, MaterialBean materialBean) {
        // Position "1" selects the first event key and the pre report, and every other position
        // selects the second key and the pause report. The Aiolos report is always sent, but the
        // Umeng event only when the open type is not "0".
        String event;
        if ("1".equals(materialBean.getPosition())) {
            event = "41F195089873EC93FE97207651E1AAB7";
            reportPreActiveClick(localAd, materialBean);
        } else {
            event = "F95890A48C5C05DFE818EF56398C5E96";
            reportPauActiveClick(localAd, materialBean);
        }
        if (!"0".equals(materialBean.getOpenType())) {
            UmengAnalytics.get().sendEventWithMap(event, BusinessAdUtil.getOpenTypeString(materialBean.getOpenType()), localAd.getAdId(), true);
        }
    }

    /**
     * 处理打开应用类型的广告点击
     */
    private void handlePreClick(final LocalADBean localAd, final MaterialBean materialBean) {
        // Offline clicks still proceed when the target app is already installed or downloaded;
        // only when none of the three holds does it show a toast and stop.
        if (!NetUtil.isNetActive() && !ApkUtil.isInstalled(materialBean.getAppKey()) && !ApkUtil.isDownloaded(materialBean.getAppKey())) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.network_not_available));
            return;
        }
        // For positions "1" and "2", opening waits for verifySuccessful and a failed answer does
        // nothing. No result is remembered here, so each click prompts again. Other positions fall
        // through and open at once.
        if (BusinessAdUtil.isHaveToParentVerify(materialBean.getIsParentVerify())) {
            if (TextUtils.equals("1", materialBean.getPosition())) {
                VerifyPao.showVerify(1, 8116, "16", new VerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        openMarketApp(localAd, materialBean);
                    }

                    @Override
                    public void verifyFailure(boolean isAnswer) {
                    }
                });
                return;
            } else if (TextUtils.equals("2", materialBean.getPosition())) {
                VerifyPao.showVerify(1, 8116, "16", new VerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        openMarketApp(localAd, materialBean);

                    }

                    @Override
                    public void verifyFailure(boolean isAnswer) {
                    }
                });
                return;
            }

        }
        openMarketApp(localAd, materialBean);
    }

    /**
     * 打开应用商店，统一代码
     */
    private void openMarketApp(LocalADBean localAd, MaterialBean materialBean) {
        // Packs the material into an OpenAppBean for MarketUtil. isDirectDownload is normalised so
        // that any value other than "1", null included, becomes "0".
        OpenAppBean openAppBean = new OpenAppBean(materialBean.getOpenUrl(), materialBean.getAppKey(), materialBean.getAppName());
        openAppBean.type = "16";
        openAppBean.adType = "ad";
        openAppBean.adId = localAd.getAdId();
        //广告直接下载的标识
        openAppBean.isDirectDownload = TextUtils.equals("1", materialBean.getIsDirectDownload()) ? "1" : "0";

        // The analysis list and key depend on position. Any position other than "1" or "2" leaves
        // both fields as OpenAppBean's defaults.
        if (TextUtils.equals("1", materialBean.getPosition())) {
            openAppBean.analysisBeanList = VideoOlAnalysis.buildAdLoadAnalysis(openAppBean);
            openAppBean.adOpenMarketAnalysisKey = "7ccf2c83da4f4976a6c9325a119961e5";

        } else if (TextUtils.equals("2", materialBean.getPosition())) {
            openAppBean.analysisBeanList = VideoOlAnalysis.buildAdAnalysis(openAppBean);
            openAppBean.adOpenMarketAnalysisKey = "27de4c6a93984d359a16e9a4899a99aa";
        }
        MarketUtil.openRecommendApp(openAppBean);

    }

    /**
     * 处理其他类型的广告点击
     */
    private void handlePauClick(final MaterialBean materialBean) {
        // Unlike handlePreClick, this path requires an active network with no exceptions.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
            return;
        }

        // The prompt is skipped once the matching flag is set by an earlier success in the same
        // load. Other positions, or an already verified one, go straight to doAppAction.
        if (BusinessAdUtil.isHaveToParentVerify(materialBean.getIsParentVerify())) {
            if (TextUtils.equals("1", materialBean.getPosition()) && !preVerified) {
                VerifyPao.showVerify(1, 8116, "16", new VerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        preVerified = true;
                        doAppAction(materialBean);
                    }

                    @Override
                    public void verifyFailure(boolean isAnswer) {

                    }
                });
                return;
            } else if (TextUtils.equals("2", materialBean.getPosition()) && !pauVerified) {
                VerifyPao.showVerify(1, 8116, "16", new VerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        pauVerified = true;
                        doAppAction(materialBean);
                    }

                    @Override
                    public void verifyFailure(boolean isAnswer) {
                    }
                });
                return;
            }

        }
        doAppAction(materialBean);
    }

    /**
     * 具体执行操作
     */
    private void doAppAction(MaterialBean materialBean) {
        // Guards the direct call and the verification callbacks against a missing material.
        if (materialBean == null) {
            return;
        }
        // The two web flags become true only for the exact string "1", so null or any other value
        // means false.
        AppAdManager.get().doActionWithParentVerified("16", materialBean.getOpenType(),
                materialBean.getOpenUrl(), materialBean.getAdId(), materialBean.getIsSystemBrowser(),
                materialBean.getPosition(), TextUtils.equals(materialBean.getWebIsLandscape(), "1"),
                TextUtils.equals(materialBean.getWebIsShareEntrance(), "1"));
    }

    /**
     * 读取目录中的图片和音频路径
     */
    private String[] findAdAssets(String dirPath) {
        // Returns a two-slot array, image path then audio path, each defaulting to "". All files
        // are scanned, and a later match in listFiles order overwrites an earlier one. The test
        // uses the part from the last "/" on, with a substring check. For example,
        // "/ad/pre_paster/a.jpg" gives "/a.jpg", which is stored as the image.
        String[] rst = {"", ""};
        File reDir = new File(dirPath);
        File[] listFiles;
        if (reDir.exists() && reDir.isDirectory() && (listFiles = reDir.listFiles()).length > 0) {
            String path, suffix;
            for (File listFile : listFiles) {
                path = listFile.getAbsolutePath();
                suffix = path.substring(path.lastIndexOf("/"));
                if (suffix.contains("png") || suffix.contains("jpg")) {//图片
                    rst[0] = path;
                }
                if (suffix.contains("mp3")) {//音频
                    rst[1] = path;
                }
            }
        }
        return rst;
    }

    /**
     * 上报前置广告点击统计
     */
    private void reportPreActiveClick(LocalADBean localAd, MaterialBean materialBean) {
        // Differs from reportPauActiveClick only in the event code, "ZK003", which PreAdManager
        // also uses for its exposure report.
        AiolosUtil.Companion.sendADActiveClickEvent("ZK003", localAd.getAdType(), materialBean.getOpenType(),
                materialBean.isSelfProduct(), materialBean.getAppKey());
    }

    /**
     * 上报暂停点击统计
     */
    private void reportPauActiveClick(LocalADBean localAd, MaterialBean materialBean) {
        // "ZK008" is the same code PauAdManager uses for its exposure report.
        AiolosUtil.Companion.sendADActiveClickEvent("ZK008", localAd.getAdType(), materialBean.getOpenType(),
                materialBean.isSelfProduct(), materialBean.getAppKey());
    }

    /**
     * 获取背景图地址
     */
    public String getBackgroundImage() {
        // The exposure event is sent on every call that returns an image, so each call counts as
        // one view. It returns null when there is no background material or its image is empty.
        if (bgMaterial != null && !TextUtils.isEmpty(bgMaterial.getImage())) {
            UmengAnalytics.get().sendEvent("14205C8589CCCAEC167C9EC56D6C3524", localAd.getAdId(), true);
            return bgMaterial.getImage();
        }
        return null;
    }

    public static MvAdDataManager getInstance() {
        if (instance == null) {
            synchronized (MvAdDataManager.class) {
                // Checked again inside the lock so that two threads passing the first check
                // together create only one instance.
                if (instance == null) {
                    instance = new MvAdDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each getter returns the field as the last loadAd left it, and null before any load has set
     * it.
     */
    public MaterialBean getBgMaterial() {
        return bgMaterial;
    }

    public MaterialBean getPauMaterial() {
        return pauMaterial;
    }

    public MaterialBean getPreMaterial() {
        return preMaterial;
    }

    public LocalADBean getLocalAd() {
        return localAd;
    }

    /**
     * 处理广告点击事件，上报数据，执行动作
     */
    public void onAdClick(LocalADBean localAd, MaterialBean materialBean) {
        // Reporting comes before the no-action check, so clicks are counted even when nothing
        // opens. The branch depends on the open type, not on the position.
        reportClickEvent(localAd, materialBean);
        if (BusinessAdUtil.isNoAction(materialBean.getOpenType())) {
            return;
        }

        if ("1".equals(materialBean.getOpenType())) {
            handlePreClick(localAd, materialBean);
        } else {
            handlePauClick(materialBean);
        }
    }

}
