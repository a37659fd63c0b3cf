/*
 * Shows a plain exit-confirmation screen with no embedded ad. onCreate parses an ADMediaBean from
 * the intent's data extra as JSON. Only when that bean is a super app does the screen record
 * analytics on open and on each button. The quit button reports exit analytics, dismisses through
 * dismissDialog and then calls the inherited exitGame. The cancel button fires the shutdown
 * callback and dismisses, tapping the mask also dismisses, and setup failures end the screen
 * through finishWithReason.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.analysis.ShutdownAnalysis;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SoundUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/***
 * 默认退出页
 */
public class DefaultExitActivity extends BaseShutdownActivity {

    /**
     * Each anonymous listener below declares its own field like this one, so its PatchProxy check
     * is keyed to the listener rather than the activity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View initContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initContentView()", new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // This screen uses a single layout for every orientation, unlike the ad screen.
        return View.inflate(this, R.layout.activity_exit_default, null);
    }


    /**
     * 关闭对话框的处理逻辑
     */
    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[0], void.class).isSupported) {
            return;
        }
        // This is the same teardown as the ad screen's dismissal except that no close event is
        // recorded: animation, scene exit, the shutdownDone flag, sound release, then finish.
        BBLogUtil.e("base dialog dismiss");
        MagicViewPao.gotoLittleFriendsAnimation(1, "showTreasureBox");
        MainViewActivatingManager.exitCurrentScene();
        PluginShutdown.shutdownDone = true;
        // 释放声音资源
        SoundUtil.get().releaseEffect();
        finish();
    }

    /**
     * 绑定标记点击事件方法。
     * <p>
     * 为关闭页的标记视图设置点击事件监听器，点击后关闭对话框。
     * </p>
     */
    private void bindMarkClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[0], void.class).isSupported) {
            return;
        }
        RelativeLayout rlMark = findViewById(R.id.rl_mark);
        // When the layout has no rl_mark view, no mask click is bound and the screen can only be
        // left through its buttons or a stop.
        if (rlMark != null) {
            rlMark.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    dismissDialog();
                }
            });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            bindMarkClick();
            // 通过Intent获取传递过来的数据
            final String jsonA = getIntent().getStringExtra("data");
            // Gson returns null for a null string, so a missing data extra leaves mediaBean null
            // and skips every super-app analytics call. Malformed JSON throws, and the catch below
            // handles it.
            final ADMediaBean mediaBean = new Gson().fromJson(jsonA, ADMediaBean.class);
            if (mediaBean != null && mediaBean.isSuperApp()) {
                AiolosAnalytics.get().recordEvent("18463B8F-FCF6-8CB8-72FA-7054187F0B90", NetUtil.getNetString(), "默认对话框");
            }
            // 退出按钮
            TextView tvExitSure = findView(R.id.tv_exit_sure);
            // mediaBean is final so both listeners can read it; it is parsed once here and never
            // re-read.
            tvExitSure.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // Ad tracking runs before the general exit report. dismissDialog then finishes
                    // the screen before exitGame stops the timer and exits the app.
                    if (mediaBean != null && mediaBean.isSuperApp()) {
                        ShutdownAnalysis.trackAdEvent(mediaBean, "退出");
                    }
                    // 退出应用分析上报
                    ShutdownAnalysis.reportExitGameAnalysis();

                    // 退出对话框
                    dismissDialog();
                    // 退出应用
                    exitGame();
                }
            });
            // 取消退出按钮
            TextView tvExitCancel = findView(R.id.tv_exit_cancel);
            tvExitCancel.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    if (mediaBean != null && mediaBean.isSuperApp()) {
                        ShutdownAnalysis.trackAdEvent(mediaBean, "关闭");
                    }
                    // Cancel fires the shutdown callback before dismissing and never calls
                    // exitGame, so the app keeps running.
                    ShutdownAnalysis.triggerShutdownCallback();
                    dismissDialog();
                }
            });

        } catch (Exception e) {
            // This is reached, for example, on malformed JSON or a missing button view; by then
            // the base onCreate has already finished.
            finishWithReason(e.getMessage());
            e.printStackTrace();
        }
    }
}
