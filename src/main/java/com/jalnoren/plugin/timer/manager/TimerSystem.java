/*
 * Counts the seconds the app is used, once a second on the main thread, and switches to a rest
 * screen when the allowed time is used up, the night rest applies, or a rest is forced. Limits are
 * read from parent settings by loadConfig into seconds. startTiming must run before the tick loop,
 * because it loads the limits and restores the saved count. Used time and timestamps are kept in
 * the keychain when a parent is logged in and in shared preferences otherwise. Each tick also
 * starts the story preload a random number of seconds before the limit, and raises fixed-time
 * reminders.
 */
package com.jalnoren.plugin.timer.manager;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.C;
import com.jalnoren.managers.RestTimeHelper;
import com.jalnoren.plugins.pao.AlarmPao;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.PCKeyChainUtils;
import com.jalnoren.utils.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Random;

public class TimerSystem {

    /**
     * Hot-patch hook: every method first asks PatchProxy, and when a loaded patch reports
     * isSupported the patch result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //是否已开始下载推荐故事
    public boolean storyDownloadStarted = false;
    /**
     * One-shot flag read by shouldStartRest, which clears it when it fires, so it forces exactly
     * one rest.
     */
    public boolean forceRestPending = false;
    public boolean timingEnabled = true;
    /**
     * Only consulted during night rest, where it alone decides whether shouldStartRest returns
     * true.
     */
    public boolean restPromptEnabled = true;
    //允许正常游戏的时长(s)
    private int useLimitSeconds;
    //已使用的时长(s)
    private int usedSeconds;
    //休息的时长(s)
    private int restSeconds;
    //是否开启设置
    private String alarmEnabled;
    //允许使用的时长
    private String allowedUseTime;
    //休息的时长
    private String restDuration;
    /**
     * The three reminder times are stored as HH:mm:ss strings and compared for exact equality with
     * the clock, so each one matches during a single second.
     */
    private String brushTime;
    private String eatTime;
    private String noonTime;
    private String sittingTip;
    /**
     * Written by getTipType on each call and then read by the tick loop, so it is only current
     * right after isTipDue has run.
     */
    private String tipType;
    //进入休息前多少秒开始预加载故事
    private int preloadOffset = -300;
    private AppTimer timer;

    private TimerSystem() {
        Random random = new Random();
        restPromptEnabled = !ApkUtil.isTalk2kiki();
        // nextInt(240) gives 0..239, so the offset lies between -299 and -60; for example 100
        // gives -160, which starts the preload 160 seconds before the limit.
        preloadOffset = -(random.nextInt(240) + 1 * 60);
        BBLogUtil.e("进休息前" + preloadOffset + "秒进行推荐故事数据下载");
    }

    public static TimerSystem getInstance() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], TimerSystem.class);
        if (redirect.isSupported) return (TimerSystem) redirect.result;
        // The holder class is only loaded on first access here, so the single instance is created
        // lazily and once.
        return TimerSystemHolder.instance;
    }

    public void loadConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "return()", new Class[0], void.class).isSupported)
            return;
        // Daily mode uses one setting for every day; otherwise weekend and weekday settings are
        // chosen by today's date.
        if (RestTimeHelper.INSTANCE.isTSDaily()) {
            loadDailyLimits();
        } else {
            loadWeekOrWeekdayLimits();
        }
        // Settings are in minutes; 20 and 5 are the fallback values handed to str2Int, giving 1200
        // and 300 seconds.
        useLimitSeconds = IntegerUtil.str2Int(allowedUseTime, 20) * 60;//默认20分钟
        restSeconds = IntegerUtil.str2Int(restDuration, 5) * 60;//默认休息5分钟
        alarmEnabled = PCKeyChainUtils.INSTANCE.getValues("PC_BabyAlarm", "0");
        // Appending ":00" turns a setting such as 08:30 into 08:30:00 so it can equal the
        // per-second clock string in getTipType.
        brushTime = PCKeyChainUtils.INSTANCE.getValues("PC_BrushTip", "08:30") + ":00";
        eatTime = PCKeyChainUtils.INSTANCE.getValues("PC_EatTip", "18:00") + ":00";
        noonTime = PCKeyChainUtils.INSTANCE.getValues("PC_NoonTip", "13:00") + ":00";
        sittingTip = PCKeyChainUtils.INSTANCE.getValues("PC_SittingTip", "1");
    }

    private void loadWeekOrWeekdayLimits() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], void.class).isSupported) {
            if (DateUtil.todayIsWeekend()) {
                allowedUseTime = RestTimeHelper.INSTANCE.getWeekendUseTime();
                restDuration = RestTimeHelper.INSTANCE.getWeekendRestTime();
            } else {
                allowedUseTime = RestTimeHelper.INSTANCE.getWeekdayUseTime();
                restDuration = RestTimeHelper.INSTANCE.getWeekdayRestTime();
            }
        }
    }

    private void loadDailyLimits() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], void.class).isSupported) {
            allowedUseTime = RestTimeHelper.INSTANCE.getDailyUseTime();
            restDuration = RestTimeHelper.INSTANCE.getDailyRestTime();
        }
    }

    public void startTiming() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "super()", new Class[0], void.class).isSupported)
            return;
        loadConfig();
        // restoreUsedTime relies on restSeconds from loadConfig to judge whether the saved time
        // has expired, so the two calls must stay in this order.
        restoreUsedTime();
        if (timer == null) {
            timer = new AppTimer(Looper.getMainLooper());
        }
        // startLoop removes pending callbacks before posting, so calling startTiming again does
        // not make the loop tick twice per second.
        timer.startLoop();
    }

    public void refreshConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "throw()", new Class[0], void.class).isSupported)
            return;
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        // Rereads the limits without touching the running counter or the timer.
        loadConfig();
    }

    public void stopTiming() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "while()", new Class[0], void.class).isSupported)
            return;
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        BBLogUtil.e("TimerSystem stopTime");
        if (timer != null) {
            timer.stopLoop();
            timer = null;
            // The saved count, the reset and the leave time together let restoreUsedTime resume
            // the count on the next start if the app comes back within the rest duration.
            saveUseTime(usedSeconds + "");//计时停止的时候保存当前使用时长
            //重置已使用的时长
            this.usedSeconds = 0;
            //记录此时的系统时间
            saveOutTime();

        }
    }

    private void saveUseTime(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, void.class).isSupported)
            return;
        //正常游戏的时长
        if (ParentCenterPao.isLogin()) {
            // The store follows the login state so restoreUsedTime reads from the same place it
            // was written.
            PCKeyChainUtils.INSTANCE.setKeyData(C.Keychain.USE_TIME, str);
        } else {
            SpUtil.putString(C.Keychain.USE_TIME, str);
        }
    }

    private void saveOutTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "const()", new Class[0], void.class).isSupported)
            return;
        //记录此时的系统时间
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        // The keychain always receives the leave time; shared preferences get it too only when no
        // parent is logged in, which is where restoreUsedTime reads it in that case.
        PCKeyChainUtils.INSTANCE.setKeyData(C.Keychain.USE_OUT_TIME, currentTimeSecond + "");
        if (!ParentCenterPao.isLogin()) {
            SpUtil.putString(C.Keychain.USE_OUT_TIME, currentTimeSecond + "");
        }
    }

    private boolean isResting() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], boolean.class);
        // Any remaining rest, including 0, counts as resting; getRestRemaining returns -1 outside
        // the window.
        return redirect.isSupported ? (boolean) redirect.result : getRestRemaining() >= 0 ? true : false;
    }

    public boolean isTipDue() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "break()", new Class[0], boolean.class);
        // Calls getTipType, which also refreshes the tipType field used by the caller.
        return redirect.isSupported ? (boolean) redirect.result : !"0".equals(getTipType());
    }

    public void resetUsedTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "class()", new Class[0], void.class).isSupported)
            return;
        usedSeconds = 0;
        saveUseTime("0");
    }

    private boolean shouldStartRest() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "catch()", new Class[0], boolean.class);
        if (redirect.isSupported) {
            return (boolean) redirect.result;
        } else if (forceRestPending) {
            forceRestPending = false;
            return true;
        } else if (TimerManager.getInstance().shouldEnterNightRest()) {
            return restPromptEnabled;
        } else {
            // True once the count reaches the limit; for example with a limit of 1200 the tick
            // that makes usedSeconds 1200 starts the rest.
            return usedSeconds - useLimitSeconds >= 0;
        }
    }

    private long saveRestStart() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "final()", new Class[0], long.class);
        if (redirect.isSupported) {
            return (long) redirect.result;
        }
        //记录休息开始的时间
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        // Written to both stores regardless of login, so getRestRemaining finds it from either
        // one.
        SpUtil.putString(C.Keychain.REST_START, currentTimeSecond + "");
        PCKeyChainUtils.INSTANCE.setKeyData(C.Keychain.REST_START, currentTimeSecond + "");
        return currentTimeSecond;
    }

    private void triggerRest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "native()", new Class[0], void.class).isSupported)
            return;
        // Zeroing the count means usage after the rest starts again from 0.
        this.usedSeconds = 0;
        RestPao.showRest();
    }

    private void restoreUsedTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "public()", new Class[0], void.class).isSupported)
            return;
        //已使用的的时长
        String useTime;
        String usedOutTime;
        if (ParentCenterPao.isLogin()) {
            useTime = PCKeyChainUtils.INSTANCE.getValues(C.Keychain.USE_TIME, "0");
            usedOutTime = PCKeyChainUtils.INSTANCE.getValues(C.Keychain.USE_OUT_TIME, "0");
        } else {
            useTime = SpUtil.getString(C.Keychain.USE_TIME, "0");
            usedOutTime = SpUtil.getString(C.Keychain.USE_OUT_TIME, "0");
        }
        long currentSeconds = System.currentTimeMillis() / 1000;
        // A "0" value means nothing was saved; an expired leave time is cleared inside
        // clearIfExpired and the saved seconds are dropped.
        if (!"0".equals(useTime) && !clearIfExpired(usedOutTime, currentSeconds)) {
            int saved = IntegerUtil.str2Int(useTime);
            // Example: leave time 1000, now 1200, rest duration 300; the gap of 200 is within the
            // rest, so the saved seconds are added back.
            usedSeconds += saved;
            LogPao.addGameLog("继续游戏时长 = " + usedSeconds, "123", 1);
            // Clearing after restoring prevents the same seconds from being added again on the
            // next start.
            saveUseTime("0");
        }
    }

    private int getRestRemaining() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], int.class);
        if (redirect.isSupported) {
            return (int) redirect.result;
        }
        String restStart;
        if (ParentCenterPao.isLogin()) {
            restStart = PCKeyChainUtils.INSTANCE.getValues(C.Keychain.REST_START, "0");
        } else {
            restStart = SpUtil.getString(C.Keychain.REST_START, "0");
        }
        if (!"0".equals(restStart)) {
            long started = Long.parseLong(restStart);
            long currentSeconds = System.currentTimeMillis() / 1000;
            // Example: start 1000 and restSeconds 300 give an end of 1300; at 1100 it returns 200,
            // while at 1300 or later, or if the clock reads before 1000, it returns -1.
            long endTime = started + restSeconds;
            if (currentSeconds >= started && currentSeconds < endTime) {
                return (int) (endTime - currentSeconds);
            }
        }
        return -1;
    }

    public int getRestCountdown() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], int.class);
        if (redirect.isSupported) {
            return (int) redirect.result;
        }
        // Reloads the limits first so the countdown uses the current rest duration even if the
        // timer was never started.
        loadConfig();
        int remaining = getRestRemaining();
        if (remaining >= 0) {
            return remaining;
        }
        return -1;
    }

    public String getTipType() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], String.class);
        if (redirect.isSupported) {
            return (String) redirect.result;
        }
        String currentTime;
        // Reset on every call, so the type is "0" in any second that is not a reminder time or
        // when alarms are off.
        tipType = "0";
        //首先判断是否开启了提示设置
        if ("1".equals(alarmEnabled)) {
            currentTime = DateUtil.getCurHHmmss();
            if (brushTime.equals(currentTime)) {
                tipType = "1";
            } else if (eatTime.equals(currentTime)) {
                tipType = "2";
            } else if (noonTime.equals(currentTime)) {
                tipType = "3";
            }
        }
        return tipType;
    }

    /**
     * 上次离开的时间已超过休息时长(或无法解析)时，清空本地存储的已使用时长USE_TIME.
     *
     * @param usedTime  上次离开的时间(秒)
     * @param nowTime   当前时间(秒)
     * @return 返回true代表已过期并已清空,false代表未过期
     */
    public boolean clearIfExpired(String usedTime, long nowTime) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{usedTime, new Long(nowTime)}, this, changeQuickRedirect, false, "do(String,long)", new Class[]{String.class, long.class}, boolean.class);
        if (redirect.isSupported) {
            return (boolean) redirect.result;
        } else if (isExpired(usedTime, nowTime, restSeconds)) {
            LogPao.addGameLog("清空游戏时长", "123", 1);
            saveUseTime("0");
            return true;
        }
        return false;
    }

    public boolean isExpired(String timeStr, long currentTime, int interval) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{timeStr, new Long(currentTime), new Integer(interval)}, this, changeQuickRedirect, false, "do(String,long,int)", new Class[]{String.class, long.class, int.class}, boolean.class);
        if (redirect.isSupported) {
            return (boolean) redirect.result;
        }
        try {
            long nowTime = Long.parseLong(timeStr);
            // A stored time in the future (clock moved back) counts as expired; a gap exactly
            // equal to the interval does not, for example 1000 and 1300 with interval 300 give
            // false.
            if (currentTime < nowTime || currentTime - nowTime > interval) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // An unparseable time is treated as expired so the caller clears the stored usage.
            return true;
        }
        return false;
    }

    private void checkStoryDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported)
            return;
        if (!storyDownloadStarted) {
            BBLogUtil.e("isDownloadStory " + usedSeconds + " " + useLimitSeconds + " " + (usedSeconds - useLimitSeconds) + " " + preloadOffset);
            // Example: limit 1200 and offset -160 start the download on the tick where usedSeconds
            // reaches 1040; no preload is started during night rest.
            if (!TimerManager.getInstance().shouldEnterNightRest() && usedSeconds - useLimitSeconds >= preloadOffset) {
                // Set before the download call so it starts at most once while this flag stays
                // true.
                storyDownloadStarted = true;
                //开始启动下载故事
                RestPao.downloadStory();
            }
        }
    }

    public void setUsedToLimit() {
        // On the next counted tick the count passes the limit and shouldStartRest starts a rest.
        usedSeconds = useLimitSeconds;
    }

    public void setUsedNearLimit() {
        // Ten counted ticks later the count equals the limit and the rest starts.
        usedSeconds = useLimitSeconds - 10;
    }

    /**
     * Handler that posts itself as the Runnable; the only instance is built on the main looper, so
     * run and the counter updates happen on the main thread.
     */
    private class AppTimer extends Handler implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        void startLoop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported)
                return;
            stopLoop();
            post(this);
        }

        void stopLoop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], void.class).isSupported)
                return;
            // Null removes every callback and message of this handler, including the pending
            // self-post.
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported)
                return;
            long rsDelay = 1000;
            // Rescheduled before any other work so the early return below still keeps the
            // one-second loop running.
            postDelayed(this, rsDelay);
            checkStoryDownload();
            if (TimerSystem.this.timingEnabled) {
                // An external rest request wins over reminders and counting; its start time is
                // also saved as the eye-rest start.
                if (RestControlManager.INSTANCE.isRest()) {
                    RestControlManager.INSTANCE.setRest(false);
                    long restStartTs = TimerSystem.this.saveRestStart();
                    //记录休息开始的时间
                    SpUtil.putString(C.Keychain.EYE_REST_START, restStartTs + "");
                    PCKeyChainUtils.INSTANCE.setKeyData(C.Keychain.EYE_REST_START, restStartTs + "");
                    TimerSystem.this.triggerRest();
                    return;
                }
                // In a reminder second the hint is shown and that second is not added to the usage
                // count.
                if (TimerSystem.this.isTipDue()) {
                    //执行到时间要提示的任务
                    AlarmPao.showHint(TimerSystem.this.tipType);
                } else if (ActivityPageUtil.isUseTimeAct()) {
                    TimerSystem.this.usedSeconds += 1;
                    // While still inside the rest window, the rest screen is shown again on each
                    // counted tick.
                    if (TimerSystem.this.isResting()) {
                        TimerSystem.this.triggerRest();
                    } else if (TimerSystem.this.shouldStartRest()) {
                        // A new rest gets firstToRest and a fresh start time, which opens the
                        // window isResting checks on later ticks.
                        RestPao.firstToRest();
                        TimerSystem.this.saveRestStart();
                        TimerSystem.this.triggerRest();
                    }
                }
            } else if (ActivityPageUtil.isUseTimeAct()) {
                // With timing disabled the count still grows on use-time pages, but no rest or
                // reminder is raised.
                TimerSystem.this.usedSeconds += 1;
            }
        }

        public AppTimer() {
        }

        public AppTimer(Looper looper) {
            super(looper);
        }
    }

    private static class TimerSystemHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built once by the class loader on the first getInstance call.
         */
        private static final TimerSystem instance = new TimerSystem();
    }
}
