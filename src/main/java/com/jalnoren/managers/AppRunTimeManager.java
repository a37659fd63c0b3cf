/*
 * Measures how long the app runs while a tracked activity (named by actSign) is active. It keeps
 * single-run and per-day totals in an ActAppRunTimeBean, persisted as JSON through SpUtil under
 * ACTIVITY_SINGLE_RUN_TIME_DATA. singleRunTime marks where the current uncounted interval starts,
 * and cumulativeRunTime adds the elapsed span to the bean, saves it and restarts the interval.
 * Lifecycle hooks drive this: onCreate restores the bean, onBackground and onExit flush the
 * interval, onForeground restarts it, and both getters flush before reading.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.bean.ActAppRunTimeBean;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.TimeUtil;
import com.google.gson.Gson;

public class AppRunTimeManager {

    private static String TAG = "AppRunTimeManager:";
    private static AppRunTimeManager instance;
    /**
     * Null when nothing is tracked. isActRunning also requires a non-empty actSign on it.
     */
    private ActAppRunTimeBean mActAppRunTimeBean;
    /**
     * The TimeUtil.getTimes value at which the not-yet-added interval began; its unit follows
     * TimeUtil.
     */
    private long singleRunTime;
    /**
     * Stays false until the first onForeground, so that first callback does not restart the
     * interval set by onCreate or startToRecordAppRunTime.
     */
    private boolean isFirstFromBackground;

    //单例
    private AppRunTimeManager() {
    }

    public static AppRunTimeManager get() {
        if (instance == null) {
            instance = new AppRunTimeManager();
        }
        return instance;
    }

    /**
     * 开始记录活动时间(进入活动的时候用)
     *
     * @param actSign 活动标识符（唯一标识，根据业务区分）
     */
    public void startToRecordAppRunTime(String actSign) {

        if (TextUtils.isEmpty(actSign)) {
            return;
        }

        if (mActAppRunTimeBean == null) {
            //新活动开始
            mActAppRunTimeBean = new ActAppRunTimeBean();
            mActAppRunTimeBean.setSaveDate(DateUtil.getDateByTimeStamp(System.currentTimeMillis()));
            BBLogUtil.e(TAG, "新活动，开始");
        } else {
            // Switching to a different actSign calls clearSingleRunTime on the existing bean and
            // keeps its saveDate. Restarting the same actSign only resets singleRunTime, so any
            // time since the last flush is not added.
            if (!TextUtils.equals(actSign, mActAppRunTimeBean.getActSign())) {
                //更换活动
                clearAppRunTime();
                BBLogUtil.e(TAG, "更换活动，开始");
            }
        }
        mActAppRunTimeBean.setActSign(actSign);
        singleRunTime = TimeUtil.getTimes();
    }

    /**
     * 停止记录活动时间(退出活动的时候用，或者完成活动也用)
     */
    public void stopToRecordAppRunTime() {
        BBLogUtil.e(TAG, "清空数据");
        clearAppRunTime();
        mActAppRunTimeBean = null;
        // An empty string makes the next onCreate skip restoring.
        SpUtil.putString("ACTIVITY_SINGLE_RUN_TIME_DATA", "");
    }

    public void onCreate() {
        String past = SpUtil.getString("ACTIVITY_SINGLE_RUN_TIME_DATA", "");
        if (TextUtils.isEmpty(past)) {
            return;
        }
        // Restores the bean from the last cumulativeRunTime save.
        mActAppRunTimeBean = new Gson().fromJson(past, ActAppRunTimeBean.class);
        BBLogUtil.e(TAG, "mActAppRunTimeBean = " + past);
        String currentDate = DateUtil.getDateByTimeStamp(System.currentTimeMillis());
        // On a new date, clearSingleRunTime runs and today's date is stored. On the same date,
        // only the single-run value is zeroed, so the day total carries over.
        if (!TextUtils.equals(currentDate, mActAppRunTimeBean.getSaveDate())) {
            //跨天
            mActAppRunTimeBean.clearSingleRunTime();
            mActAppRunTimeBean.setSaveDate(currentDate);
            BBLogUtil.e(TAG, "重置时长数据和日期数据");
        } else {
            //清空单次时长数据
            mActAppRunTimeBean.setSingleRunTime(0L);
            BBLogUtil.e(TAG, "重置单次时长数据");
        }
        // Counting restarts from the moment of restore.
        singleRunTime = TimeUtil.getTimes();
    }

    public void onBackground() {
        BBLogUtil.e(TAG, "退到后台");
        // Without this guard, cumulativeRunTime would dereference a null bean.
        if (!isActRunning()) {
            return;
        }
        cumulativeRunTime();
    }

    public void onForeground() {
        if (!isFirstFromBackground) {
            //首次进入前台,不处理
            isFirstFromBackground = true;
            return;
        }
        if (!isActRunning()) {
            return;
        }
        // Restarts the interval on return, so time spent in the background is not counted.
        singleRunTime = TimeUtil.getTimes();
        BBLogUtil.e(TAG, "返回前台");
    }


    public void onExit() {
        BBLogUtil.e(TAG, "关闭App");
        if (!isActRunning()) {
            return;
        }
        cumulativeRunTime();
    }

    /**
     * 获取单日时长
     */
    public long getSingleDayRunTime() {
        long dayTime = 0;
        if (mActAppRunTimeBean != null) {
            //累计当前运行时长
            cumulativeRunTime();
            dayTime = mActAppRunTimeBean.getSingleDayRunTime();
        }
        BBLogUtil.e(TAG, "获取单日时长 =" + dayTime);
        return dayTime;
    }

    /**
     * 获取单次时长
     */
    public long getSingleRunTime() {
        long singleTime = 0;
        if (mActAppRunTimeBean != null) {
            //累计当前运行时长
            cumulativeRunTime();
            singleTime = mActAppRunTimeBean.getSingleRunTime();
        }
        BBLogUtil.e(TAG, "获取单次时长 =" + singleTime);
        return singleTime;
    }

    /**
     * 实时累计应用运行总时间
     */
    private void cumulativeRunTime() {
        // For example, singleRunTime 1000 and a current value of 4000 add 3000 to the bean, and
        // the interval restarts near 4000. The second getTimes call means the brief gap spent
        // saving is not counted. The bean must be non-null here.
        long currentRunTime = TimeUtil.getTimes() - singleRunTime;
        BBLogUtil.e(TAG, "累计时长 = " + currentRunTime);
        mActAppRunTimeBean.cumulativeRunTime(currentRunTime);
        SpUtil.putString("ACTIVITY_SINGLE_RUN_TIME_DATA", new Gson().toJson(mActAppRunTimeBean));
        singleRunTime = TimeUtil.getTimes();
    }

    /**
     * 判断是否有活动在运行
     */
    private boolean isActRunning() {
        boolean isRunning = mActAppRunTimeBean != null && !TextUtils.isEmpty(mActAppRunTimeBean.getActSign());
        if (isRunning) {
            BBLogUtil.e(TAG, "有活动在进行");
        } else {
            BBLogUtil.e(TAG, "无活动在进行");
        }
        return isRunning;
    }

    private void clearAppRunTime() {
        if (mActAppRunTimeBean != null) {
            mActAppRunTimeBean.clearSingleRunTime();
        }
    }
}
