/*
 * Shows an exit-time promotion for one locally recorded APK, built from an ADMediaBean that Gson
 * parses out of the launching Intent's "data" extra. onCreate binds the click handlers, reads the
 * bean, draws its icon, starts a guide animation and sound, then records a show count and reports
 * install status; an exception at any step finishes the activity through finishWithReason. Icon
 * and "play" clicks either launch a super app or route by ad type: an "uninstall" entry installs a
 * complete local APK, and other entries open the installed app, with the app market as the
 * fallback. The mark, close and door buttons all leave through exit2, and the door also calls
 * exitGame.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.analysis.ShutdownAnalysis;
import com.jalnoren.plugin.shutdown.util.ShutdownAdUtil;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

/**
 * 本地APK退出广告
 */
public class LocalApkExitActivity extends BaseShutdownActivity {
    /**
     * Set once by readAdData; the listeners use it without null checks and rely on onCreate having
     * parsed it before any click can arrive.
     */
    private ADMediaBean adMediaBean;

    @Override
    public View initContentView() {
        // Both layouts must contain every view id that is looked up below, because the same
        // lookups run for either orientation.
        return View.inflate(this, isOrientationLandscape() ? R.layout.activity_exit_apk_landscape : R.layout.activity_exit_apk_portrait, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of exactly 1 is acted on; every other result returns after the super
        // call.
        if (resultCode != 1) {
            return;
        }

        // Either of the two request codes posts the value 1 on the bus under the tag exactly as it
        // is spelled here.
        if (requestCode == 8002 || requestCode == 8102) {
            // 验证通过
            RxBus.get().post("VERIFY_SHUTDONW", 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Binding this before readAdData is fine because its listener only calls exit2, which
            // never reads adMediaBean.
            bindMarkClick();
            // Must run before loadIcon, recordShowNum and reportInstallStatus, which dereference
            // the bean; a missing or empty extra makes Gson return null, and the next dereference
            // throws into the catch below.
            readAdData();
            bindIconClick();
            loadIcon();
            showGuideFingers();
            bindCloseClick();
            bindExitClick();
            bindPlayClick();
            // 记录显示次数
            recordShowNum(adMediaBean);
            // Passes the same "2" argument that recordShowNum uses for the show count.
            BBAdSystemPao.handleLocalApkBlackListData("2");
            reportInstallStatus();
        } catch (Exception e) {
            // Steps that ran before the failure stay in effect, for example listeners that are
            // already bound or a sound that has already started.
            finishWithReason(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 绑定“马上玩”
     */
    private void bindPlayClick() {
        View ivPlay = findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportClickEvent("马上玩");
                // Unlike the icon handler, this one always closes the activity through exit2 once
                // either launch path has run.
                if (adMediaBean.isSuperApp()) {
                    launchSuperApp(adMediaBean, "马上玩");
                } else {
                    handleAdClick();
                }
                exit2();
            }
        });
    }

    /**
     * 展示引导指示动画
     */
    private void showGuideFingers() {
        ImageView ivGuideFingers = (ImageView) findView(R.id.iv_guide_fingers);
        ivGuideFingers.setVisibility(View.VISIBLE);
        // The cast requires the layout's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException, which the catch in onCreate handles.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivGuideFingers.getDrawable();
        animationDrawable.start();
        SoundUtil.get().playEffect(R.raw.zmtpy_tp);
    }

    /**
     * 绑定Icon点击操作
     */
    private void bindIconClick() {
        RelativeLayout rlClick = (RelativeLayout) findView(R.id.rl_click);
        rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BBLogUtil.d("clickLayout");
                reportClickEvent("图标");
                if (adMediaBean.isSuperApp()) {
                    // The label passed here is "图片", while reportClickEvent above receives "图标".
                    launchSuperApp(adMediaBean, "图片");
                } else {
                    handleAdClick();
                }
            }
        });
    }

    /**
     * 上报退出弹窗点击事件
     *
     * @param type 区分内容点击，按钮点击
     */
    private void reportClickEvent(String type) {
        UmengAnalytics.get().sendEventWithMap("B13DDAFC52A4F2251BB268808CDB17F0", type, adMediaBean.getAppKey());
    }

    private void recordShowNum(ADMediaBean adMediaBean) {
        BBAdSystemPao.writeLocalApkShowNum("2", adMediaBean.getAppKey(), adMediaBean.getAdType());
    }

    /**
     * 上报安装状态（下载未安装 / 已安装）
     */
    private void reportInstallStatus() {
        // TextUtils.equals accepts null, so a null or unknown adType is reported as "已安装"; only
        // the exact value "uninstall" gives "下载未安装".
        String status = TextUtils.equals("uninstall", adMediaBean.getAdType()) ? "下载未安装" : "已安装";
        UmengAnalytics.get().sendEventWithMap("6CD9C8F581C7612D7AD3DC5A2E20C21F", status, adMediaBean.getAppKey());
    }

    /**
     * 绑定角标点击
     */
    private void bindMarkClick() {
        RelativeLayout rlClick = (RelativeLayout) findView(R.id.rl_mark);
        rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit2();
            }
        });
    }

    /**
     * 绑定 X 点击
     */
    private void bindCloseClick() {
        RelativeLayout rlClick = (RelativeLayout) findView(R.id.rl_close);
        rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adMediaBean.isSuperApp()) {
                    ShutdownAnalysis.trackAdEvent(adMediaBean, "关闭");
                }
                // The close path fires the shutdown callback, while the door path reports
                // exit-game analysis instead.
                ShutdownAnalysis.triggerShutdownCallback();
                reportClickEvent("关闭");
                exit2();
            }
        });
    }

    /**
     * 绑定 门 点击
     */
    private void bindExitClick() {
        View ivExit = findViewById(R.id.iv_exit);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adMediaBean.isSuperApp()) {
                    ShutdownAnalysis.trackAdEvent(adMediaBean, "退出");
                }
                ShutdownAnalysis.reportExitGameAnalysis();
                reportClickEvent("退出");
                exit2();
                // exitGame runs after exit2 has already called finish on this activity.
                exitGame();
            }
        });
    }

    private void launchSuperApp(ADMediaBean adMediaBean, String type) {
        if (adMediaBean == null) {
            return;
        }

        String appKey = adMediaBean.getAppKey();

        // 获取点击操作类型
        String jumpType = BusinessAdUtil.getClickOperation(adMediaBean.getAppKey());

        // 埋点上报
        ShutdownAnalysis.trackRecommendEvent(adMediaBean.getAppKey(), jumpType, "");

        // When the package is installed, the event is recorded and the app is launched with the
        // bean's jump params; otherwise the market opens for the same key.
        if (ApkUtil.isInstalled(appKey)) { // 如果安装了，就跳转
            AiolosAnalytics.get().recordEvent("2645A537-A098-2B51-0918-C813EB92F705", type, adMediaBean.getAppKey());
            ShutdownAnalysis.trackJumpTypeWithSource(adMediaBean, type);
            ApkUtil.launchSuperAppWithParams(adMediaBean.getAppKey(), adMediaBean.getJumpParams());
        } else { // 如果没有安装，就跳转应用市场
            BusinessMarketUtil.openMarketWithWeight(appKey);
        }
    }

    private void readAdData() {
        String data = getIntent().getStringExtra("data");
        adMediaBean = new Gson().fromJson(data, ADMediaBean.class);
    }

    private void handleAdClick() {
        if (adMediaBean == null) {
            return;
        }

        String jumpType = BusinessAdUtil.getClickOperation(adMediaBean.getAppKey());

        // 埋点
        ShutdownAnalysis.trackRecommendEvent(adMediaBean.getAppKey(), jumpType, "");
        BBLogUtil.e("点击");
        // "uninstall" means the APK was downloaded but not installed; every other adType goes to
        // launchOrOpenMarket.
        if (TextUtils.equals("uninstall", this.adMediaBean.getAdType())) {
            installOrOpenApp();
        } else {
            launchOrOpenMarket();
        }

    }


    /**
     * 下载未安装时：
     * 若本地有APK则安装
     * 若本地无APK，则进入应用市场
     */
    private void installOrOpenApp() {
        String packageName = adMediaBean.getAppKey();
        String apkPath = PathUtil.getApkPath(packageName);
        // The file must both exist and be complete, so a partial download falls through to the
        // installed check and then to the market with a toast.
        if (SDCardUtil.checkFileExist(apkPath) && ApkUtil.apkIsComplete(apkPath)) {
            ApkUtil.installApkWithInfo(ShutdownAdUtil.createBaseBean(adMediaBean));
        } else {
            if (ApkUtil.isInstalled(packageName)) {
                ApkUtil.launchApp(packageName, false);
            } else {
                ToastUtil.toastShort("该文件已被删除,请重新下载");
                BusinessMarketUtil.openMarketWithWeight(packageName);
            }
        }
    }

    /**
     * 下载已安装时：
     * 若已安装则直接进入应用
     * 若已卸载，则进入应用市场
     */
    private void launchOrOpenMarket() {
        String packageName = adMediaBean.getAppKey();
        // If the package has been removed since it was recorded, the user sees a toast and then
        // the market opens.
        if (ApkUtil.isInstalled(packageName)) {
            ApkUtil.launchApp(packageName, false);
        } else {
            ToastUtil.toastShort("该产品已被卸载,请重新安装");
            BusinessMarketUtil.openMarketWithWeight(packageName);
        }
    }

    private void loadIcon() {
        ImageView ivIcon = (ImageView) findView(R.id.iv_icon);
        String localImagePath = adMediaBean.getLocalImagePath();
        // A path that starts with "superapp/", such as "superapp/x.png", is read from assets, and
        // any other path is read from storage; a null path throws here and is caught in onCreate.
        UIUtil.drawWithDrawable(ivIcon, localImagePath.startsWith("superapp/")
                ? BitmapUtil.getBitmapFromAssets(localImagePath)
                : BitmapUtil.getBitmapFromPath(adMediaBean.getLocalImagePath()));
    }

    /**
     * 关闭当前activity
     */
    public void exit2() {
        BBLogUtil.e("base dialog dismiss");
        // Shared by the mark, close, door and play handlers; the scene exit and the dismissed flag
        // are set before sound effects are released and finish is called, which also stops the
        // effect started in showGuideFingers.
        MagicViewPao.gotoLittleFriendsAnimation(1, "showTreasureBox");
        MainViewActivatingManager.exitCurrentScene();
        PluginShutdown.exitDialogDismissed = true;
        SoundUtil.get().releaseEffect();
        finish();
    }
}
