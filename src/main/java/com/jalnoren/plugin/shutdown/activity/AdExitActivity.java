/*
 * Shows an exit-confirmation screen that embeds a shutdown ad from AdManagerPao and offers three
 * choices: stay, quit the app, or close the screen. onCreate sends every clickable view to the
 * single onClick dispatcher, then fills the ad container, image, title and ad tip from the
 * AdShutdownBean. Staying, the close icon and the mask go through closeDialog, which notifies the
 * ad bean and then runs dismissExitAd. Quitting goes through exitApp, which reports analytics,
 * dismisses the screen and then calls the inherited exitGame. Any Exception during setup ends the
 * screen through finishWithReason.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.analysis.ShutdownAnalysis;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.SoundUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;

/**
 * 退出应用程序的广告展示Activity
 * 继承自BaseShutdownActivity，用于在用户准备退出应用时展示广告
 */
public class AdExitActivity extends BaseShutdownActivity implements View.OnClickListener {

    /**
     * 热修复字段，用于支持代码热更新
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 页面事件ID，用于数据统计
     */
    private static String pageEventId = "baa91671-c2bc-47ba-a02b-b102e7b48eb7";

    /**
     * 是否应该上报广告关闭事件的标志位
     */
    private static boolean shouldReportClose;

    /**
     * 广告回调接口
     */
    private IShutdownAdCallback adCallback;

    /**
     * 广告数据实体类
     */
    private AdShutdownBean adBean;

    /**
     * 显示广告标识
     *
     * @param adView    广告标识的Bitmap
     * @param brandName 广告标识类型
     */
    private void showAdTip(Bitmap adView, String brandName) {
        // Every method here first asks PatchProxy whether a patch replaces it. When isSupported is
        // true, the patched code has already run and the original body is skipped.
        if (PatchProxy.proxy(new Object[]{adView, brandName}, this, changeQuickRedirect, false, "do(Bitmap,String)", new Class[]{Bitmap.class, String.class}, void.class).isSupported) {
            return;
        }
        // 查找并设置广告图标
        ImageView ivAdTip = findView(R.id.iv_ad_tip);
        // The bitmap is set on the view first, and then BusinessAdUtil decorates that same view
        // using the brand name.
        ivAdTip.setImageBitmap(adView);
        // 显示广告标签
        BusinessAdUtil.showAdTip("2", brandName, ivAdTip);
    }

    /**
     * 设置广告标题
     *
     * @param title 广告标题文本
     */
    private void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, "for(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // 查找并设置标题文本
        TextView tvTitle = findView(R.id.tv_title);
        // String concatenation accepts a null title, but the length check below would throw on
        // one. onCreate catches that exception and closes the screen through finishWithReason.
        BBLogUtil.e("title = 111" + title);
        // 限制标题长度
        if (title.length() > 18) {
            // A title longer than 18 characters is cut to 18 and given an ellipsis, so a
            // 25-character title becomes 21 characters. A title of exactly 18 characters is left
            // unchanged.
            title = title.substring(0, 18) + "...";
        }
        BBLogUtil.e("title = 222" + title.length());
        BBLogUtil.e("title = 333" + title);
        tvTitle.setText(title);

    }

    /**
     * 初始化遮罩点击事件
     */
    private void bindMarkClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[0], void.class).isSupported) {
            return;
        }
        // 设置遮罩点击事件
        findView(R.id.rl_mark).setOnClickListener(this);
    }

    /**
     * 初始化内容视图
     *
     * @return 内容视图
     */
    @Override
    public View initContentView() {
        // When a patch handles the call, its View is returned. Otherwise the layout that matches
        // the current orientation is inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initContentView()", new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // 根据横竖屏选择布局
        return View.inflate(this, isOrientationLandscape() ? R.layout.activity_exit_ad_landscape : R.layout.activity_exit_ad_portrait, null);
    }

    /**
     * 点击事件处理详见View.OnClickListener()
     *
     * @param v 点击的View
     * @see View.OnClickListener
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The stay button clears shouldReportClose, so dismissExitAd skips the close event. It
        // records continue and closes without quitting.
        if (v.getId() == R.id.tv_exit_cancel) {
            shouldReportClose = false;
            AnalysisManager.recordEvent(pageEventId, "continue");
            closeDialog();
        } else if (v.getId() == R.id.tv_exit_sure) {
            shouldReportClose = false;
            AnalysisManager.recordEvent(pageEventId, "exitApp");
            exitApp();
        } else if (v.getId() == R.id.rl_close) {
            closeDialog();
        } else if (v.getId() == R.id.rl_mark) {
            closeDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // The base onCreate runs first. It kills the process if there is no main activity, and
        // otherwise records how long the screen took to load.
        super.onCreate(savedInstanceState);
        try {
            bindMarkClick();
            RelativeLayout rlAdView = (RelativeLayout) findView(R.id.rl_ad_view);
            rlAdView.setOnClickListener(this);

            // The bean supplies the ad view, the close callback, the image URL, the title and the
            // tip. Any Exception thrown by these calls, such as a null title reaching setTitle, is
            // caught below and ends the screen.
            adBean = AdManagerPao.getShutdownAdView();
            assert adBean != null;
            rlAdView.addView(adBean.getView());
            adCallback = adBean.getiShutdownAdCallback();
            loadAdImage(adBean.getImageUrl());
            setTitle(adBean.getTitle());
            showAdTip(adBean.getTipBitmap(), adBean.getLogoType());
            //关闭
            findView(R.id.rl_close).setOnClickListener(this);
            //退出按钮
            findView(R.id.tv_exit_sure).setOnClickListener(this);
            //取消退出按钮
            findView(R.id.tv_exit_cancel).setOnClickListener(this);

        } catch (Exception e) {
            // The exception message is used as the recorded reason, and it may be null.
            finishWithReason(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 退出应用的核心逻辑
     * 包括数据分析、退出对话框及游戏退出
     */
    private void exitApp() {
        // Analytics are reported first. Then dismissExitAd finishes the screen and marks the
        // shutdown as done, and only after that does exitGame stop the timer and exit the app.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[0], void.class).isSupported) {
            return;
        }
        // 退出应用分析上报
        ShutdownAnalysis.reportExitGameAnalysis();

        // 退出对话框
        dismissExitAd();
        // 退出应用
        exitGame();
    }

    /**
     * 加载广告图片
     *
     * @param urlImage 广告图片的URL地址
     */
    private void loadAdImage(String urlImage) {

        if (PatchProxy.proxy(new Object[]{urlImage}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        ImageView ivImage = findView(R.id.iv_image);
        // A null or empty URL skips loading, so the image view stays as the layout defines it.
        if (!TextUtils.isEmpty(urlImage)) {
            ImageLoaderManager.getInstance().loadImage(ivImage, urlImage);
        }
    }

    /**
     * 关闭广告对话框
     * 包括上报关闭事件、释放资源等操作
     */
    private void dismissExitAd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[0], void.class).isSupported) {
            return;
        }
        // 上报数据
        if (shouldReportClose) {
            // shouldReportClose is static, so every instance of this screen shares its value. Both
            // buttons clear it before reaching this point, so only the close and mask paths can
            // record close, and only while the flag is true.
            AnalysisManager.recordEvent(pageEventId, "close");
        }
        // The teardown order is: the little-friends animation, exitCurrentScene, setting
        // shutdownDone, releasing sound effects, and finally finish(), which sets shutdownDone
        // again.
        MagicViewPao.gotoLittleFriendsAnimation(1, "showTreasureBox");
        MainViewActivatingManager.exitCurrentScene();
        PluginShutdown.shutdownDone = true;
        // 释放声音资源
        SoundUtil.get().releaseEffect();
        // 结束当前页面
        finish();
        BBLogUtil.e("adExitDialog dismiss");
    }

    /**
     * 关闭对话框的处理逻辑
     */
    private void closeDialog() {
        // Tells the ad bean the ad was closed before the shared dismissal runs. The stay button,
        // close icon and mask use this path; the quit button does not.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[0], void.class).isSupported) {
            return;
        }
        // 广告回调关闭
        adBean.sendClose();
        // 执行退出广告的关闭逻辑
        dismissExitAd();
    }
}
