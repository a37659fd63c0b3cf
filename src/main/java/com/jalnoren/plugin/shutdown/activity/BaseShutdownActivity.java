/*
 * Serves as the common base for the shutdown screens. onCreate kills the process when the app has
 * no main activity; otherwise it buckets the time since a stored start timestamp and sends the
 * bucket to Umeng with the network type. Subclasses call super.onCreate before their own setup.
 * They use finishWithReason when setup fails, exitGame to stop the timer and leave the app, and
 * findView for typed view lookups. Every finish sets PluginShutdown.shutdownDone, including one
 * caused by a fold change, and onStop releases sound effects.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.os.Bundle;
import android.os.Process;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.manager.ShutdownDataManager;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 基础关闭页 Activity
 * <p>
 * 继承自 {@link BaseAppActivity}，提供了基本的生命周期管理、异常处理、
 * 折叠屏兼容、音效释放和游戏退出等通用功能。作为其他关闭页面的父类，
 * 封装了可复用的关闭逻辑。
 * </p>
 */
public class BaseShutdownActivity extends BaseAppActivity {

    /**
     * 热更新支持字段，用于动态代码替换
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化内容视图方法
     * <p>
     * 重写父类方法，返回 null，表示不设置具体的内容视图。
     * 子类应根据需要提供具体的视图实现。
     * </p>
     *
     * @return 默认返回 null，子类可重写提供具体视图
     */
    @Override
    public View initContentView() {
        // The base class supplies no layout, and each subclass overrides this method to inflate
        // its own.
        return null;
    }

    /**
     * 是否适配折叠屏方法
     * <p>
     * 重写父类方法，返回 true，表示当前 Activity 需要适配折叠屏设备。
     * </p>
     *
     * @return 固定返回 true，支持折叠屏适配
     */
    @Override
    public boolean isAdaptFold() {
        return true;
    }

    /**
     * Activity 生命周期方法 - onCreate
     * <p>
     * 在 Activity 创建时调用，执行核心初始化逻辑：
     * <li>检查主页面是否存在，防止异常启动</li>
     * <li>统计广告关闭页加载时间</li>
     * <li>捕获并处理初始化过程中的异常</li>
     * </p>
     *
     * @param savedInstanceState 保存的实例状态 bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            // 检查主页面是否存在，防止异常启动
            if (App.get().mainActivity == null) {
                // This ends the whole process, not just this activity. The return below only
                // matters if killProcess returns.
                Process.killProcess(Process.myPid());
                return;
            }
            // 广告关闭页加载时间统计
            long startTime = SpUtil.getLong("SHUT_DOWN_LOAD", 0L);
            long currentTime = System.currentTimeMillis();
            // If SHUT_DOWN_LOAD is missing it defaults to 0, so the difference equals the full
            // current epoch time and falls into the 4s以上 bucket. If the stored time is in the
            // future, nothing is reported.
            if (currentTime > startTime) {
                long diff = currentTime - startTime;
                String result;
                // Each bucket includes its upper bound: 500 ms maps to 0-0.5s, 1500 ms to 1-2s,
                // 4000 ms to 3-4s, and 4001 ms to 4s以上. Anything from 501 to 1000 ms is labelled
                // 0.6-1s.
                if (diff <= 500) {
                    result = "0-0.5s";
                } else if (diff <= 1000) {
                    result = "0.6-1s";
                } else if (diff <= 2000) {
                    result = "1-2s";
                } else if (diff <= 3000) {
                    result = "2-3s";
                } else if (diff <= 4000) {
                    result = "3-4s";
                } else {
                    result = "4s以上";
                }
                // The fixed event key is sent together with the current network string and the
                // bucket label.
                UmengAnalytics.get().sendEventWithMap("B31831BAB1CD0EA81E12D71A12B7FC59", NetUtil.getNetString(), result);
            }
        } catch (Exception e) {
            // 捕获并处理初始化过程中的异常
            finishWithReason(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 折叠状态变化回调方法
     * <p>
     * 重写父类方法，监听折叠屏状态变化。
     * 当状态发生变化时（如折叠/展开），关闭当前页面。
     * </p>
     *
     * @param isLeftExpand 折叠状态
     */
    @Override
    public void onFoldChange(boolean isLeftExpand) {
        // The boolean is boxed as a Byte for PatchProxy. A fold change in either direction closes
        // the screen through finish() alone, without a subclass's scene teardown.
        if (PatchProxy.proxy(new Object[]{new Byte(isLeftExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "onFoldChange(boolean)", new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        finish();
    }

    /**
     * Activity 停止方法，释放音效资源。
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onStop()", new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        // Sound effects are released on every stop. This means a screen that leaves without going
        // through its dismiss path still frees them.
        SoundUtil.get().releaseEffect();
    }

    /**
     * 根据指定的原因结束当前 Activity，并执行相关清理工作。
     * <p>
     * 通过数据分析平台记录关闭原因，调用 finish 方法结束 Activity，
     * 并通知 ShutdownDataManager。
     * </p>
     *
     * @param reason 关闭 Activity 的原因
     */
    public void finishWithReason(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The reason is appended to a fixed prefix, so a null message produces
        // shutdown_activity_null.
        AnalysisManager.recordEvent("N3B898D84_2D37_1F3F_3DD1_7228629173B8", "shutdown_activity_" + reason);
        finish();
        // This runs after finish(), so shutdownDone is already true when ShutdownDataManager is
        // called.
        ShutdownDataManager.getInstance().exitOnDoubleClick();
    }

    /**
     * 退出游戏的方法。
     * <p>
     * 依次停止计时器、记录家长中心退出事件，并调用应用程序的退出方法。
     * </p>
     */
    public void exitGame() {
        // The steps run in order: stop the timer, record the parent-center exit events, then call
        // App.exit. Both subclasses dismiss their screen before calling this method.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        // 停止计时器
        TimerPao.stopTime();
        // 家长中心事件记录
        ParentCenterPao.exitGameEvents();
        App.get().exit();
    }

    /**
     * 结束当前 Activity，并标记关闭完成。
     * <p>
     * 重写父类的 finish 方法，在结束 Activity 时设置相关标志位，
     * 用于控制关闭页的状态。
     * </p>
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "finish()", new Class[0], void.class).isSupported) {
            return;
        }
        // The flag is set after super.finish(). As a result, every way of finishing marks the
        // shutdown flow done, including fold changes and finishWithReason.
        super.finish();
        PluginShutdown.shutdownDone = true;
    }

    /**
     * Because the cast is unchecked, a wrong target type fails with ClassCastException at the
     * caller's assignment rather than here. An id that is not in the layout returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
