/*
 * Tracks how many bytes this app's uid receives and sends while NetUtil reports traffic use, and
 * keeps a running total per UTC day in SpUtil storage. startMonitoring builds one shared instance.
 * Its start() registers a connectivity and shutdown receiver and a 3-second RxJava timer, and both
 * feed handleTotalData. handleTotalData adds the growth of the TrafficStats counters since a
 * stored baseline to the stored total. checkNewDay runs on start and on each tick, and zeroes the
 * total when the day number changes. The byte counters are static, so they outlive stopMonitoring.
 */
package com.jalnoren.plugin.account.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.TrafficStats;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述: 流量统计管理
 */

public class NetworkInfoManager {

    private Context mContext;
    private static final String TAG = "NetworkInfoManager";
    //上次记录的本应用累计收发流量
    private static long mCurrentTotalUseBytes = 0;
    //储存流量
    private static long mTotalUseTrafficBytes = 0;
    //检查间隔
    private static final int TIMER_CHECK_SPACE = 3;
    /**
     * Shared instance used by the static start and stop methods; stopMonitoring sets it to null so
     * the next start builds a new one.
     */
    private static NetworkInfoManager instance;


    /**
     * Current timer subscription; startTimer replaces it and stopTimer clears it.
     */
    private Subscription mTrafficTimer = null;

    //当前的网络状态
    private boolean mCurrentNetState = false;
    //网络广播
    private NetworkReceiver mNetworkReceiver;

    public NetworkInfoManager(Context context) {
        this.mContext = context;
    }

    //检查是否为新的一天
    private void checkNewDay() {
        long lastResetDay = SpUtil.getLong("parent_center_traffic_last_reset_time", 0);
        // Whole days since the epoch, so the reset happens at UTC midnight; e.g. 1,700,000,000,000
        // ms / 86,400,000 gives day 19675.
        long now = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
        if (now != lastResetDay) {
            //新的一天
            BBLogUtil.i(TAG, "new day");
            SpUtil.putLong("parent_center_traffic_last_reset_time", now);
            clearTotalBytes();
        }
    }

    /**
     * 清除总流量
     */
    private static void clearTotalBytes() {
        mTotalUseTrafficBytes = 0;
        SpUtil.putLong("parent_center_traffic_total_use", 0);
    }

    /**
     * 获取总流量
     */
    public static long getTotalBytes() {
        // Returns the in-memory value, or the stored total while it has not yet been loaded.
        if (mTotalUseTrafficBytes == 0) {
            mTotalUseTrafficBytes = SpUtil.getLong("parent_center_traffic_total_use", 0);
        }
        return mTotalUseTrafficBytes;
    }

    //网络监听广播
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A connectivity change passes true, which keeps the state saved at the last tick; the
            // shutdown action passes false and refreshes that state as a tick does.
            handleTotalData(ConnectivityManager.CONNECTIVITY_ACTION.equals(action));
        }
    }

    /**
     * 处理总流量
     *
     * @param isFromBroadcast 是否由网络变化广播触发
     */
    private void handleTotalData(boolean isFromBroadcast) {
        int uid = android.os.Process.myUid();
        long baseSoBytes = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
        // On broadcasts the previous state is kept and OR-ed with the current one below, so bytes
        // used while on traffic still count when the change switches away from it.
        if (!isFromBroadcast) {
            mCurrentNetState = NetUtil.isUseTraffic();
        }
        if (mCurrentNetState || NetUtil.isUseTraffic()) {
            // 初始化当前总使用流量
            if (mCurrentTotalUseBytes == 0) {
                mCurrentTotalUseBytes = SpUtil.getLong("parent_center_traffic_cur_use", 0);
            }
            //累计流量
            long curUse = 0;
            // A delta is taken only when a baseline exists and the counter has grown past it. With
            // baseline 1,000 and counter 1,500 it adds 500; a zero baseline or a counter below the
            // baseline adds nothing.
            if (mCurrentTotalUseBytes != 0 && mCurrentTotalUseBytes < baseSoBytes) {
                curUse = baseSoBytes - mCurrentTotalUseBytes;
            }
            //初始化储存流量
            if (mTotalUseTrafficBytes == 0) {
                mTotalUseTrafficBytes = SpUtil.getLong("parent_center_traffic_total_use", 0);
            }
            //增量不为0，则储存
            if (curUse != 0) {
                mTotalUseTrafficBytes = mTotalUseTrafficBytes + curUse;
                SpUtil.putLong("parent_center_traffic_total_use", mTotalUseTrafficBytes);
                BBLogUtil.i(TAG, "totalUserBytes:" + mTotalUseTrafficBytes);
            }

        }
        //设置最新的网络流量
        if (mCurrentTotalUseBytes != baseSoBytes) {
            mCurrentTotalUseBytes = baseSoBytes;
            SpUtil.putLong("parent_center_traffic_cur_use", mCurrentTotalUseBytes);
            BBLogUtil.i(TAG, "currentUseBytes:" + mCurrentTotalUseBytes);
        }

    }

    /**
     * 开始流量统计
     */
    public static void startMonitoring() {
        if (instance == null) {
            instance = new NetworkInfoManager(App.get());
        }
        instance.start();
    }

    private void startTimer() {
        // Cancels any earlier subscription so only one timer ticks at a time.
        stopTimer();
        // The first tick comes 3 seconds after start, then one every 3 seconds; ticks that arrive
        // while one is still being handled are dropped.
        mTrafficTimer = Observable.interval(TIMER_CHECK_SPACE, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        checkNewDay();
                        handleTotalData(false);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 结束流量统计
     */
    public static void stopMonitoring() {
        if (instance != null) {
            instance.stop();
            // Cleared so a later startMonitoring creates a fresh instance; the static byte
            // counters are not reset.
            instance = null;
        }
    }

    private void stopTimer() {
        if (mTrafficTimer != null) {
            mTrafficTimer.unsubscribe();
            mTrafficTimer = null;
        }
    }

    /**
     * 开启流量监听
     */
    public void start() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_SHUTDOWN);
        mNetworkReceiver = new NetworkReceiver();
        mContext.registerReceiver(mNetworkReceiver, intentFilter);

        //检查日期
        checkNewDay();
        //定时监听
        startTimer();

    }

    /**
     * 关闭流量监听
     */
    public void stop() {
        if (mContext != null && mNetworkReceiver != null) {
            // The null check and reset let stop run more than once without unregistering twice.
            mContext.unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        stopTimer();
    }
}
