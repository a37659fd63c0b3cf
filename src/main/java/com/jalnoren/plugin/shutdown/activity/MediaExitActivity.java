/*
 * Shows a shutdown page that offers either an ad or the app's own recommended app, with an exit
 * button that leaves the game. onCreate parses an ADMediaBean from the "data" extra and derives
 * isAd and recommendApp from it. Most later branches read those three values. A picture or play
 * tap leads to handleAdClick for ads and to launchSuperApp or startDownload otherwise. Network,
 * install and parent checks run before the app is opened. Every exit path ends in
 * exitWithMagicAnimation or exitToMainScene, which finish the activity.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.managers.WeMediaFlowVerifyLogic;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.analysis.ShutdownAnalysis;
import com.jalnoren.plugin.shutdown.util.ShutdownAdUtil;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.AiolosUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * Description：    关机页类型  媒体+退出
 */

public class MediaExitActivity extends BaseShutdownActivity implements View.OnClickListener {

    /**
     * Set only after a successful parent check on the network-ad path, and it stays true while the
     * activity lives, so later taps skip the check. The download path never sets it.
     */
    private boolean parentVerified = false;//点退出广告时，家长验证一次
    /**
     * Built once in onCreate from adBean and passed to MarketUtil when the app is opened.
     */
    private OpenAppBean recommendApp;
    private ADMediaBean adBean;
    /**
     * Derived in onCreate from the bean's ad type, and it picks the branch in most methods below.
     */
    private boolean isAd;//是否是广告

    @Override
    public View initContentView() {
        // The orientation picks between the two layouts, and both must hold the view ids looked up
        // later.
        int id = isOrientationLandscape() ? R.layout.activity_exit_media_landscape : R.layout.activity_exit_media_portrait;
        return View.inflate(this, id, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 1 is ignored, so a cancelled verification does nothing here.
        if (resultCode != 1) {
            return;
        }
        //家长验证成功后，退出App
        if (requestCode == 8002 || requestCode == 8102) {
            // Request codes 8002 and 8102 match those passed to VerifyPao.showVerify below. A
            // success posts the event with value 1.
            RxBus.get().post("VERIFY_SHUTDONW", 1);
            return;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pic) {//内容图片点击
            onItemClicked("图片");
        } else if (id == R.id.iv_play) {//马上玩按钮点击
            onItemClicked("马上玩");
        } else if (id != R.id.rl_close && id != R.id.tv_exit_cancel) {
            if (id == R.id.iv_exit) {//退出按钮点击
                onExitClicked();
            } else if (id == R.id.rl_mark) {//广告标识点击
                closeAd();
            }
        } else {//关闭按钮点击
            closeAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BBLogUtil.e("ShutdownActivity onCreate");
        // Any exception in this block, such as a null bean from a missing "data" extra, finishes
        // the activity with the exception message.
        try {
            //绑定广告标识点击事件
            bindMarkClick();
            // Gson fills the bean from the JSON extra, and every method below assumes this
            // succeeded.
            String data = getIntent().getStringExtra("data");

            adBean = new Gson().fromJson(data, ADMediaBean.class);
            isAd = BusinessAdUtil.isAd(adBean.getAdType());
            recommendApp = ShutdownAdUtil.createOpenAppBean(adBean);

            // The order matters: isAd and recommendApp must be set before these calls, because
            // each one reads them.
            showGuideFingers();
            showImage();
            recordShowAnalytics();
            bindCloseButton();
            setupButtons();
            showAdTip();
            recordShowIfNeeded();

            //处理可能存在的广告数据
            BBAdSystemPao.handleLocalData("2");
        } catch (Exception e) {
            finishWithReason(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 设置马上玩/去吃按钮背景、点击事件
     */
    private void setupButtons() {
        View ivExit = findView(R.id.iv_exit);
        View iv_play = findView(R.id.iv_play);
        View tvExitCancel = findView(R.id.tv_exit_cancel);

        ivExit.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        tvExitCancel.setOnClickListener(this);
        // An ad whose open type has no action hides the play button and shows the cancel text
        // instead. Every other case shows the play button with the ad or own-app background.
        if (isAd) {
            //有无点击动作
            if (BusinessAdUtil.isNoAction(adBean.getOpenType())) {//无点击动作
                iv_play.setVisibility(View.GONE);
                tvExitCancel.setVisibility(View.VISIBLE);
            } else {//有点击动作
                //去吃
                iv_play.setBackgroundResource(R.mipmap.shutdown_ic_play_ad);
                iv_play.setVisibility(View.VISIBLE);
                tvExitCancel.setVisibility(View.GONE);
            }
        } else {
            //马上玩
            iv_play.setBackgroundResource(R.mipmap.shutdown_ic_play);
            iv_play.setVisibility(View.VISIBLE);
            tvExitCancel.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示广告标识
     */
    private void showAdTip() {
        if (!isAd) {
            return;
        }

        // The mark's background is a rounded rectangle filled with 0x4C000000, which is black at
        // alpha 0x4C (76 of 255, about 30%).
        if (BusinessAdUtil.isHaveToShowMark(adBean.getShowMark())) {
            TextView tv = (TextView) findViewById(R.id.tv_ad_tip);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(UIUtil.unit2Px(2) * 3);
            shape.setColor(0x4C000000);
            tv.setBackground(shape);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 广告区点击
     *
     * @param clickArea 点击区域：图片、马上玩
     */
    private void onItemClicked(String clickArea) {

        // An ad tap reports its open type and goes to handleAdClick. An own-app tap records two
        // analytics events with fixed ids, then launches or downloads depending on isSuperApp.
        if (isAd) {
            ShutdownAnalysis.reportOpenTypeEvent(adBean);
            handleAdClick();
        } else {
            //自有关机页点击
            AiolosAnalytics.get().recordEvent("AF4B3591-FEDA-6467-85DB-53DA7A0AC756", adBean.getAppKey());
            AiolosUtil.Companion.sendSelfSequenceEvent("FEDB0E007_1863_621F_75E7_634DDA0444F0", adBean);
            if (adBean.isSuperApp()) {
                launchSuperApp(clickArea);
            } else {
                startDownload();
            }

        }
    }

    /** 点击退出执行 */
    private void onExitClicked() {

        // Only super apps get the extra tracked event. The exit report and the scene exit run for
        // every bean.
        if (adBean.isSuperApp()) {
            ShutdownAnalysis.trackAdEvent(adBean, "退出");
        }

        ShutdownAnalysis.reportExitGameAnalysis();

        exitToMainScene();
        exitGame();
    }

    /** 关闭广告 */
    private void closeAd() {

        // Closing reports the shutdown callback and leaves through the main-scene exit, but unlike
        // onExitClicked it does not call exitGame.
        if (adBean.isSuperApp()) {
            ShutdownAnalysis.trackAdEvent(adBean, "关闭");
        }
        ShutdownAnalysis.triggerShutdownCallback();
        exitToMainScene();
    }

    private void showGuideFingers() {
        //普通关机进来才有动画，露指
        if (isAd) {
            return;
        }
        ImageView iv_guide_fingers = (ImageView) findView(R.id.iv_guide_fingers);

        //设置露指资源大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_guide_fingers.getLayoutParams();
        // Portrait uses 70x75 dp and landscape uses 98x106 dp.
        if (App.get().isScreenVertical) {
            layoutParams.width = UIUtil.dip2Px(70);
            layoutParams.height = UIUtil.dip2Px(75);
        } else {
            layoutParams.width = UIUtil.dip2Px(98);
            layoutParams.height = UIUtil.dip2Px(106);
        }
        iv_guide_fingers.setLayoutParams(layoutParams);

        iv_guide_fingers.setVisibility(View.VISIBLE);
        // The cast assumes the layout gives this ImageView an AnimationDrawable.
        AnimationDrawable animDrawable = (AnimationDrawable) iv_guide_fingers.getDrawable();
        animDrawable.start();
        SoundUtil.get().playEffect(R.raw.zmtpy_tp);

    }

    private void recordShowAnalytics() {
        // Ads report an exposure; the own-app page reports an exit event together with
        // recommendApp.
        if (isAd) {
            ShutdownAnalysis.reportAdExposure(adBean);
        } else {
            ShutdownAnalysis.reportExitEvent(adBean, recommendApp);
        }
    }

    private void bindCloseButton() {
        RelativeLayout rl_close = (RelativeLayout) findView(R.id.rl_close);
        rl_close.setOnClickListener(this);
    }

    private void bindMarkClick() {

        // findViewById can return null when the layout has no mark, so the listener is bound only
        // if the view exists.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_mark);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(this);
        }
    }

    private void handleAdClick() {

        if (adBean == null) {
            return;
        }
        if (BusinessAdUtil.isNoAction(adBean.getOpenType())) {//无响应
            return;
        }
        // Download-type ads are blocked only when all three fail: there is no network and the app
        // is neither installed nor downloaded. An installed or downloaded app opens even offline.
        if (BusinessAdUtil.isDownloadAction(adBean.getOpenType())) {//下载类

            //判断网络、是否安装、是否已下载
            if (!NetUtil.isNetActive() && !ApkUtil.isInstalled(adBean.getAppKey()) && !ApkUtil.isDownloaded(adBean.getAppKey())) {
                ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
                return;
            }

            // Verification uses request code 8102 here, but success does not set parentVerified,
            // so each tap asks again.
            if (BusinessAdUtil.isHaveToParentVerify(adBean.getIsParentVerify())) {
                VerifyPao.showVerify(1, 8102, "2", new VerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        openRecommendApp();
                    }

                    @Override
                    public void verifyFailure(boolean isCancel) {

                    }
                });
                return;
            } else {
                openRecommendApp();
                return;
            }
        }

        //网络类（应用里、网页里打开）
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
            return;
        }

        // The parent check is skipped once parentVerified is true, so a second tap after success
        // goes straight to openAdAction.
        if (BusinessAdUtil.isHaveToParentVerify(adBean.getIsParentVerify()) && !parentVerified) {
            VerifyPao.showVerify(1, 8102, "2", new VerifyListener() {
                @Override
                public void verifySuccessful() {
                    parentVerified = true;
                    openAdAction();
                }

                @Override
                public void verifyFailure(boolean isCancel) {

                }
            });
        } else {
            openAdAction();
        }


    }

    private void openAdAction() {
        // The web flags are true only for the exact string "1". Any other value, null included,
        // gives false.
        AppAdManager.get().doActionWithParentVerified("2", adBean.getOpenType(),
                adBean.getAppLink(), adBean.getAdID(), adBean.getIsSystemBrowser(), "",
                "1".equals(adBean.getWebIsLandscape()), "1".equals(adBean.getWebIsShareEntrance()));
    }

    private void writeShowTime() {
        // Returns early when the bean is null or its show count, ident or update time is empty.
        if (hasShowRecord(adBean)) {
            return;
        }
        // The record key joins the media type, "_2_" and the ident; for example, media type "3"
        // and ident "abc" give "3_2_abc".
        BBAdSystemPao.writeShowTime(adBean.getMediaType() + "_2_" + adBean.getIdent(), adBean.getUpdateTime(), adBean.getShowNum(), adBean.getMediaType());
    }

    private void recordShowIfNeeded() {
        // Only the own-app page writes a show record here; ads are counted by the exposure report
        // in recordShowAnalytics.
        if (!isAd) {//自有app写记录
            writeShowTime();
        }
    }

    private void openRecommendApp() {

        MarketUtil.openRecommendApp(recommendApp);
    }

    private void startDownload() {

        // The toast shows only when there is no network and the app is neither installed nor
        // downloaded.
        if (isOfflineAndUnavailable()) {
            ToastUtil.toastShort(UIUtil.getString(R.string.no_wifi_tips));
            return;
        }

        ShutdownAnalysis.reportClickEvent(adBean, recommendApp);

        openWithNetworkCheck();
    }

    /**
     * 离线状态完全不可用：1，没网络；2，没安装；3，没下载
     */
    private boolean isOfflineAndUnavailable() {
        return !NetUtil.isNetActive() && !ApkUtil.isInstalled(adBean.getAppKey()) && !ApkUtil.isDownloaded(adBean.getAppKey());
    }

    private void openWithNetworkCheck() {
        // Wi-Fi opens the app at once. Mobile data opens it at once unless the flow check asks for
        // verification (type 6, request 8002). With neither, nothing happens.
        if (NetUtil.isWiFiActive()) {
            //有wifi
            openRecommendAndExit();
        } else if (NetUtil.isUseTraffic()) {
            //无wifi，用流量
            if (!WeMediaFlowVerifyLogic.INSTANCE.isShowFlowVerify()) {
                openRecommendAndExit();
                return;
            }
            VerifyPao.showVerify(6, 8002, "退屏", new VerifyListener() {
                @Override
                public void verifySuccessful() {
                    // A successful check is recorded before the app opens.
                    WeMediaFlowVerifyLogic.INSTANCE.flowVerifySucceed();
                    openRecommendAndExit();
                }

                @Override
                public void verifyFailure(boolean isCancel) {

                }
            });

        }

    }

    private void openRecommendAndExit() {

        if (adBean == null) {
            return;
        }

        // 先去市场，再直接退出
        MarketUtil.openRecommendApp(recommendApp);

        // A super app leaves with the bubble animation only when it is not installed and the
        // download market check passes. Any other app needs only the market check. Every other
        // case exits to the main scene.
        if (adBean.isSuperApp()) {
            if (!ApkUtil.isInstalled(adBean.getAppKey()) && BusinessMarketUtil.checkDownloadMarket()) {
                exitWithMagicAnimation();
            } else {
                exitToMainScene();
            }
        } else {
            if (BusinessMarketUtil.checkDownloadMarket()) {
                exitWithMagicAnimation();
            } else {
                exitToMainScene();
            }
        }

    }

    /**
     * 页面退出，飘泡泡动画
     */
    public void exitWithMagicAnimation() {
        //播放小朋友飘泡泡动画
        MagicViewPao.gotoLittleFriendsAnimation(1, "clickMediaDismiss");
        // Both exit methods set this flag, release sound effects and finish. This one does not
        // call MainViewActivatingManager.exitCurrentScene.
        PluginShutdown.do_ = true;
        SoundUtil.get().releaseEffect();
        finish();
    }

    /**
     * 表演退出主场景
     */
    public void exitToMainScene() {
        BBLogUtil.e("base dialog dismiss");
        //播放小朋友飘宝箱动画
        MagicViewPao.gotoLittleFriendsAnimation(1, "showTreasureBox");
        // The current scene is exited before the flag is set and the activity finishes.
        MainViewActivatingManager.exitCurrentScene();
        PluginShutdown.do_ = true;
        SoundUtil.get().releaseEffect();
        finish();

    }

    private void drawImageFromPath(ImageView imageView) {
        String imagePath = adBean.getLocalImagePath();
        Bitmap bitmap;
        // A path starting with "res/" is read from assets; any other path, such as
        // "/sdcard/x.png", is read from the file system.
        if (imagePath.startsWith("res/")) {
            bitmap = BitmapUtil.getBitmapFromAssets(imagePath);
        } else {
            bitmap = BitmapUtil.getBitmapFromPath(imagePath);
        }

        UIUtil.drawWithDrawable(imageView, bitmap);
    }

    /**
     * 展示记录所需数据是否缺失（缺失时不写展示记录）
     */
    private boolean hasShowRecord(ADMediaBean bean) {
        // Returns true when the record data is missing, and writeShowTime treats true as a reason
        // to skip.
        return bean == null || TextUtils.isEmpty(bean.getShowNum()) || TextUtils.isEmpty(bean.getIdent()) || TextUtils.isEmpty(bean.getUpdateTime());
    }

    private void launchSuperApp(String clickArea) {

        if (adBean == null) {
            return;
        }
        // 按钮点击，其他直接跳转action
        if (isOfflineAndUnavailable()) {
            ToastUtil.toastShort(UIUtil.getString(R.string.no_wifi_tips_superapp));
            return;
        }

        ShutdownAnalysis.reportAdClick(adBean, clickArea);
        // An installed app is launched with the bean's jump parameters, and the exit style is then
        // chosen. An uninstalled one goes through openWithNetworkCheck, which opens it in the
        // market.
        if (ApkUtil.isInstalled(adBean.getAppKey())) {
            ApkUtil.launchSuperAppWithParams(adBean.getAppKey(), adBean.getJumpParams());//打开其他app（传参）
            // 直接退出
            if (!ApkUtil.isInstalled(adBean.getAppKey()) && BusinessMarketUtil.checkDownloadMarket()) {
                exitWithMagicAnimation();
            } else {
                exitToMainScene();
            }
        } else {
            openWithNetworkCheck();
        }
    }

    private void loadGifImage(ImageView imageView) {

        String filePath = adBean.getLocalImagePath();

        // FIT_XY stretches the GIF to the view bounds, and the SOURCE disk cache strategy is
        // passed to the loader.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderManager.getInstance().loadImage(imageView, filePath, new ImageLoadConfig.Builder()
                .setAsGif(true).setDiskCacheStrategy(ImageLoadConfig.DiskCache.SOURCE).build());
    }

    private void showImage() {
        ImageView iv_image = (ImageView) findView(R.id.iv_pic);
        // The suffix test is case-sensitive, so "a.gif" loads as a GIF while "a.GIF" is drawn as a
        // still bitmap.
        if (adBean.getLocalImagePath().endsWith(".gif")) {
            loadGifImage(iv_image);
        } else {
            drawImageFromPath(iv_image);
        }
        // The picture gets its click listener only after the image is set, and a tap routes to
        // onItemClicked("图片").
        iv_image.setOnClickListener(this);
    }

}
