/*
 * Decides whether timing runs and whether night rest should block use right now. A lazily created
 * singleton holds two pieces of state: an enabled flag that gates starting and stopping the
 * TimerSystem, and a suppressed night date. shouldEnterNightRest compares the current time of day
 * with the sleep and wake-up times from RestTimeHelper, after parseToSeconds turns all three into
 * seconds. suppressToday turns night rest off until nightOf yields a new date.
 */
package com.jalnoren.plugin.timer.manager;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.managers.RestTimeHelper;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.PCKeyChainUtils;
import com.jalnoren.utils.TimeUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.concurrent.TimeUnit;

/**
 * Description:计时管理类
 * <br/>
 */
public class TimerManager {

    /**
     * The night on which night rest was turned off (see nightOf), kept in memory only; night rest
     * comes back on the next night.
     */
    private String suppressedNight;
    /**
     * Defaults to false, so startTimerIfNeeded and syncTimer do nothing until a caller sets it to
     * true.
     */
    public boolean enabled;

    public static TimerManager getInstance() {
        return Holder.instance;
    }

    /**
     * The JVM initializes Holder on first use, so the instance is created lazily and only once,
     * without locking.
     */
    private static class Holder {
        private static final TimerManager instance = new TimerManager();
    }


    /**
     * 启动计时
     */
    public void startTimerIfNeeded() {
        // Auto-debug mode returns before any other check. syncTimer has no such check, so it can
        // still stop timing in that mode.
        if (BBLogUtil.isAutoDebug()) {
            return;
        }
        //国际版无计时
        if (isTimerUnavailable()) {
            return;
        }

        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }

        if (!enabled) {
            return;
        }

        TimerSystem.getInstance().startTiming();
    }

    /**
     * 更新计时状态
     */
    public void syncTimer() {
        if (isTimerUnavailable()) {
            return;
        }

        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }

        if (!enabled) {
            return;
        }

        // Despite its name, this method stops timing once every gate passes.
        TimerSystem.getInstance().stopTiming();
    }


    /**
     * isNightRestTime 如果在时间段内则是拦截时间
     */
    public boolean shouldEnterNightRest() {
        // A missing key defaults to "1", so night rest is on unless it was switched off. The
        // suppression check runs first and overrides the setting.
        String valNightRest = PCKeyChainUtils.INSTANCE.getValues("PC_NightRest", "1");
        if (nightOf().equals(suppressedNight)) {
            return false;
        }
        if ("1".equals(valNightRest) && isNightRestTime()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是夜间休息时间
     */
    private boolean isNightRestTime() {
        long restHour = getWakeUpTimeSeconds();
        long sleepHour = getSleepTimeSeconds();
        long currentHour = getCurrentTimeSeconds();
        // A sleep time after midnight comes before the wake-up time, so night is the span between them.
        if (sleepHour < restHour) {
            return currentHour >= sleepHour && currentHour <= restHour;
        }
        // Example: with sleep at 22:00 (79200) and wake-up at 07:00 (25200), both 23:00 and 06:00
        // count as night, but 12:00 lies strictly between and does not. Both boundary times count
        // as night.
        return currentHour > restHour && currentHour < sleepHour ? false : true;
    }

    /**
     * 当前时间
     */
    private long getCurrentTimeSeconds() {
        //当前时间
        String currentTime = TimeUtil.getCurrentTime();
        // Keeps the text from index 11 onward, which parseToSeconds reads as the time of day. A
        // string shorter than 11 characters makes substring throw here.
        currentTime = currentTime.substring(11, currentTime.length());
        return parseToSeconds(currentTime);
    }

    //获取醒来时间
    private long getWakeUpTimeSeconds() {
        String restHour = RestTimeHelper.INSTANCE.getWakeUpTime();
        return parseToSeconds(restHour);
    }

    //获取睡眠时间
    private long getSleepTimeSeconds() {
        String sleepHour = RestTimeHelper.INSTANCE.getSleepTime();
        return parseToSeconds(sleepHour);
    }

    /**
     * 国际版或未包含计时模块时不开启计时
     */
    private boolean isTimerUnavailable() {
        return ApkUtil.isInternationalApp() || !AppModuleManager.get().contain(AppModuleName.Timer);
    }

    /**
     * 将 HH:MM:SS 转换为秒数
     */
    private long parseToSeconds(String hour) {
        try {
            if (!hour.contains(":")) {
                // Text without a colon is read as whole hours, so "7" gives 25200.
                return TimeUnit.HOURS.toSeconds(IntegerUtil.str2Int(hour));
            }
            String[] times = hour.split(":");
            if (times.length >= 2) {
                // Midnight written as 00:00 becomes 24:00 (86400), so it sorts after every other
                // time. A current time of 00:30:00 becomes 88200 and so still counts as night
                // against a 00:00 sleep time.
                if (times[0].equals("00") && times[1].equals("00")) {
                    times[0] = "24";
                }
            }
            // Example: "07:30" gives 25200 + 1800 = 27000. A missing minute part counts as 0.
            long seconds = TimeUnit.HOURS.toSeconds(IntegerUtil.str2Int(times[0])) + TimeUnit.MINUTES.toSeconds(times.length >= 2 ? IntegerUtil.str2Int(times[1]) : 0);
            if (times.length >= 3) {
                return seconds + IntegerUtil.str2Int(times[2]);
            }
            return seconds;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 关闭夜间休息拦截
     */
    public void suppressToday() {
        // Stores the current night's date; shouldEnterNightRest returns false until nightOf yields
        // a different date.
        suppressedNight = nightOf();
    }

    /**
     * The date of the last wake-up time: days are counted from one wake-up to the next, so a night
     * that runs past midnight keeps one date.
     */
    private String nightOf() {
        // Example with wake-up at 07:00: 02:00 shifts back to 19:00 of the previous day, and 23:00
        // of that previous day shifts to 16:00. Both give the same date, and the date moves on at
        // 07:00.
        return DateUtil.getDateByTimeStamp(System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(getWakeUpTimeSeconds()));
    }

}
