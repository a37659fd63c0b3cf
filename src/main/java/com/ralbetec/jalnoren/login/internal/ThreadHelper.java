/*
 * Routes tasks either to the Android main thread through a main-looper Handler or to a fixed pool
 * of five worker threads, with a Timer supplying delays for worker tasks. init must run first:
 * until then every post method silently drops its runnable.
 */
package com.ralbetec.jalnoren.login.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 多线程任务队列，管理主线程和工作线程的任务切换
 */
public class ThreadHelper {

    /**
     * 任务队列
     */
    private volatile static Handler mHandler;
    private static ExecutorService mTask;
    private static Timer mTimer;

    /**
     * 初始化
     */

    public static void init() {
        // mHandler doubles as the initialized flag; the pool and timer are created in the same
        // block, so repeat calls leave all three unchanged.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
            mTask = Executors.newFixedThreadPool(5);
            mTimer = new Timer();
        }
    }

    /**
     * 主线程中执行任务
     *
     * @param runnable 任务
     */
    public static void postUiThread(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    /**
     * 主线程中延迟执行任务
     *
     * @param runnable 任务
     * @param delay 延迟的时间
     */
    public static void postUiThread(Runnable runnable,
                                    long delay) {
        if (mHandler != null) {
            mHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * 工作线程中执行任务
     *
     * @param runnable 任务
     */
    public static void postWorkThread (Runnable runnable) {
        if (mTask != null) {
            mTask.execute(runnable);
        }
    }

    /**
     * 工作线程中延迟执行任务
     *
     * @param runnable 任务
     * @param delay 延迟的时间
     */
    public static void postWorkThread (final Runnable runnable,
                                       long delay) {
        final Runnable _runnable = runnable;
        if (mTask != null) {
            // The timer thread only waits out the delay in milliseconds and then hands the
            // runnable to the pool, so the task itself runs on a worker thread, not the timer
            // thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTask.execute(_runnable);
                }
            }, delay);
        }
    }

}
