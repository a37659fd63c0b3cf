/*
 * Measures how long the app stays in the foreground once the dinosaur campaign is active. When
 * that time reaches a threshold on entering the game home page, it calls
 * DinosaurCampaignRequestHelper.saveHammer. requestActivity enables the campaign at most once,
 * based on CampaignManger's test group, and startTiming creates the run-time record.
 * onEnterBackground adds the elapsed time, and onResumeForeground restarts the clock so background
 * time is skipped. Page hooks keep inGameHomePage current, which both the request check and
 * showHammerAnimation require, and computeScreenCenter records an anchor view's centre for that
 * animation; all state lives in the singleton's fields, with accumulated time also saved as JSON
 * through SpUtil.
 */
package com.jalnoren.plugin.magicview.campaign.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.campaign.activity.ShowHammerActivity;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignRunTimeBean;
import com.jalnoren.plugin.magicview.campaign.helper.DinosaurCampaignRequestHelper;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.TimeUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;

public class DinosaurCampaignManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preference key under which accumulateRunTime saves the run-time record as JSON.
     */
    public static final String singleRunTimeKey = "DINOSAUR_CAMPAIGN_SINGLE_RUN_TIME_DATA";

    public static final String logTag = "恐龙2期";
    /**
     * 触发请求所需的单次运行时长
     */
    private static final long defaultRunTime = 180L;
    private static DinosaurCampaignManager instance = new DinosaurCampaignManager();
    /**
     * Screen coordinates of the anchor view's centre. A value of 0 means not yet computed, which
     * computeScreenCenter and showHammerAnimation both test.
     */
    private float centerX;
    private float centerY;
    private DinosaurCampaignRunTimeBean runTimeBean;
    /**
     * TimeUtil.getTimes value at the last counted point. accumulateRunTime adds the gap since it,
     * and onResumeForeground moves it forward.
     */
    private long lastTickTime;
    /**
     * Set on returning to the game home page or by markInGameHomePage, and cleared only by
     * onLeaveGamePage with "intoGame".
     */
    private boolean inGameHomePage;
    /**
     * Makes requestActivity run its check and request only once.
     */
    private boolean activityRequested;
    /**
     * 活动是否开始
     */
    private boolean activityAvailable;

    public static DinosaurCampaignManager getInstance() {
        return instance;
    }

    /**
     * Compares accumulated time, brought up to date by getSingleRunTime, with the threshold.
     */
    private boolean isRunTimeReached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "break()", new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        } else {
            return getSingleRunTime() >= getRunTimeThreshold();
        }
    }

    /**
     * 是否有运行时间信息
     */
    private boolean hasRunTimeBean() {
        return runTimeBean != null;
    }

    /**
     * 活动是否可用
     */
    private boolean isActivityAvailable() {
        return activityAvailable;
    }

    /**
     * 获取单次运行时间
     */
    private long getSingleRunTime() {
        // Folds in the time since lastTickTime before reading, which also saves the record. With
        // no record it returns 0, so the threshold cannot be reached before startTiming.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], Long.TYPE);
        if(result.isSupported) {
            return (Long) result.result;
        } else {
            long singleRunTime = 0L;
            if(runTimeBean != null) {
                accumulateRunTime();
                singleRunTime = runTimeBean.getSingleRunTime();
            }
            BBLogUtil.e("恐龙2期", "获取单次时长 =" + singleRunTime);
            return singleRunTime;
        }
    }

    /**
     * 满足时长条件时请求
     */
    private void tryRequestCampaign() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "native()", new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            if(isRunTimeReached()) {
                BBLogUtil.e("恐龙2期", "满足时长条件要请求");
                DinosaurCampaignRequestHelper.saveHammer();
            } else {
                BBLogUtil.e("恐龙2期", "不满足时长条件，不要请求");
            }
        }
    }

    /**
     * Debug builds use 10 instead of defaultRunTime's 180. Both are in whatever units
     * TimeUtil.getTimes returns.
     */
    private long getRunTimeThreshold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Long.TYPE);
        if(result.isSupported) {
            return (Long) result.result;
        } else {
            if(BBHelper.isDebug()) {
                return 10L;
            }
            return defaultRunTime;
        }
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * 进入后台
     */
    public void onEnterBackground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "const()", new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Saves the foreground time so far when the app goes to the background. The clock is
            // restarted only in onResumeForeground.
            if(isActivityAvailable()) {
                BBLogUtil.e("恐龙2期", "退到后台");
                if(!hasRunTimeBean()) {
                    return;
                }
                accumulateRunTime();
            } else {
                BBLogUtil.e("恐龙2期", "退到后台，还未展示恐龙活动");
            }
        }
    }

    /**
     * 进入游戏页
     */
    public void onEnterGamePage(String source) {
        if(PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            BBLogUtil.e("恐龙2期", "进入游戏页:" + source);
            // "goBackToHomePage" needs the campaign to be available and sets the home-page flag.
            // "onHomePageResume" counts only once that flag is already set. Any other source is
            // ignored.
            if(isActivityAvailable() && TextUtils.equals("goBackToHomePage", source)) {
                inGameHomePage = true;
                BBLogUtil.e("恐龙2期", "进入/从其他场景返回游戏欢迎页:" + source);
                BBLogUtil.e("恐龙2期", "触发时长判断条件");
                tryRequestCampaign();
            } else if(inGameHomePage && TextUtils.equals("onHomePageResume", source)) {
                BBLogUtil.e("恐龙2期", "从其他Activity返回游戏欢迎页或者挂载后台再返回游戏欢迎页:" + source);
                BBLogUtil.e("恐龙2期", "触发时长判断条件");
                tryRequestCampaign();
            }
        }
    }

    /**
     * 返回前台
     */
    public void onResumeForeground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "final()", new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            if(isActivityAvailable()) {
                BBLogUtil.e("恐龙2期", "返回前台");
                if(!hasRunTimeBean()) {
                    return;
                }
                // Restarting the clock excludes background time from the next accumulation. E.g.
                // left at 100 and accumulated, resumed at 400: the next accumulation at 450 adds
                // 50, not 350.
                lastTickTime = TimeUtil.getTimes();
            } else {
                BBLogUtil.e("恐龙2期", "返回前台，还未展示恐龙活动");
            }
        }
    }

    /**
     * Sets the flag without the availability check that onEnterGamePage applies.
     */
    public void markInGameHomePage() {
        inGameHomePage = true;
    }

    /**
     * 离开游戏页
     */
    public void onLeaveGamePage(String source) {
        if(PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            BBLogUtil.e("恐龙2期", "离开游戏页:" + source);
            if(!isActivityAvailable()) {
                BBLogUtil.e("恐龙2期", "离开游戏页:还未展示恐龙活动");
                return;
            }
            if(TextUtils.equals("intoGame", source)) {
                BBLogUtil.e("恐龙2期", "离开游戏欢迎页:" + source);
                // Only "intoGame" clears the flag. A pause keeps it, so a later "onHomePageResume"
                // still triggers the check.
                inGameHomePage = false;
            } else if(TextUtils.equals("onHomePagePause", source)) {
                BBLogUtil.e("恐龙2期", "游戏欢迎页onPause:" + source);
            }
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "import()", new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            BBLogUtil.e("恐龙2期", "清空数据");
            // After the record is dropped, hasRunTimeBean is false and the background and
            // foreground hooks stop counting until startTiming runs again.
            clearRunTimeBean();
            runTimeBean = null;
        }
    }

    /**
     * 判断活动是否可用，可用时请求活动数据（只执行一次）
     */
    public void requestActivity() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "super()", new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            if(activityRequested) {
                return;
            }
            // Set before the check, so an unavailable campaign is not checked again either.
            activityRequested = true;
            if(hasActivityInfo()) {
                //设置活动可用
                activityAvailable = true;
                //请求活动数据
                DinosaurCampaignRequestHelper.requestUserInfo(false);
            } else {
                BBLogUtil.e("恐龙2期", "未获取到活动信息");
            }
        }
    }

    /**
     * 是否获取到活动信息
     */
    public boolean hasActivityInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        } else {
            return CampaignManger.getInstance().isInTestGroup();
        }
    }

    /**
     * 展示锤子动画
     */
    public void showHammerAnimation() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "throw()", new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            //当前是首页
            if(!App.get().isMainAct() || centerX == 0 || centerY == 0 || !inGameHomePage) {
                return;
            }
            BBLogUtil.e("恐龙2期", "展示锤子动画");
            Intent intent = new Intent(App.get().getCurAct(), ShowHammerActivity.class);
            UIUtil.startActivityForResult(intent);
        }
    }

    public float getCenterX() {
        return centerX;
    }

    /**
     * 开始计时
     */
    public void startTiming() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "while()", new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            BBLogUtil.e("恐龙2期", "开启计时");
            // Replaces any existing record, discarding time accumulated in memory.
            runTimeBean = new DinosaurCampaignRunTimeBean();
            runTimeBean.clearSingleRunTime();
            BBLogUtil.e("恐龙2期", "新活动，开始");
            lastTickTime = TimeUtil.getTimes();
        }
    }

    /**
     * 清除运行时间信息
     */
    private void clearRunTimeBean() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            if(runTimeBean != null) {
                runTimeBean.clearSingleRunTime();
            }
        }
    }

    /**
     * 累计单次时长
     */
    private void accumulateRunTime() {
        // Callers must ensure runTimeBean is non-null, since it is used unchecked. Adds now minus
        // lastTickTime, saves the record, then moves lastTickTime to now so the same interval is
        // not counted twice. E.g. lastTickTime 100 and now 160: 60 is added and lastTickTime
        // becomes 160.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            long time = TimeUtil.getTimes() - lastTickTime;
            BBLogUtil.e("恐龙2期", "累计时长 = " + time);
            runTimeBean.cumulativeRunTime(time);
            SpUtil.putString(singleRunTimeKey, new Gson().toJson(runTimeBean));
            lastTickTime = TimeUtil.getTimes();
        }
    }

    /**
     * 计算控件在屏幕上的中心点
     */
    public void computeScreenCenter(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "do(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        } else if(view == null) {
        } else if(centerX != 0 && centerY != 0) {
        } else {
            int[] windowLocation = new int[2];
            int[] screenLocation = new int[2];
            // The window location is only logged; the centre uses the screen location.
            view.getLocationInWindow(windowLocation);
            view.getLocationOnScreen(screenLocation);
            BBLogUtil.e("恐龙2期", "windowX = " + windowLocation[0]);
            BBLogUtil.e("恐龙2期", "windowY = " + windowLocation[1]);
            //控件左上角屏幕坐标加上半个宽高
            centerX = screenLocation[0] + view.getWidth() / 2;
            BBLogUtil.e("恐龙2期", "screenX = " + screenLocation[0]);
            centerY = screenLocation[1] + view.getHeight() / 2;
            BBLogUtil.e("恐龙2期", "screenY = " + screenLocation[1]);
        }
    }
}
