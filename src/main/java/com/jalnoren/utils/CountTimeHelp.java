/*
 * Runs a once-a-second countdown on a daemon java.util.Timer and reports each tick and the end to
 * a listener. start captures maxCountTime, so setMaxCountTime affects only the next start. start
 * also stops any running timer first, so one instance runs one countdown at a time. stop cancels
 * it early without calling onFinish. Callbacks come on the timer's thread, not the main thread.
 */
package com.jalnoren.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts down whole seconds on a timer thread: onCount(left, total, elapsed, interval) once a
 * second from the start value down to 1, then onFinish. The ad banner polling and the open-screen
 * countdown use it.
 */
public class CountTimeHelp {

    public interface OnCountListener {
        void onCount(int left, int total, int elapsed, int interval);

        void onFinish();
    }

    private int maxCountTime;
    private OnCountListener listener;
    private Timer timer;

    private CountTimeHelp(int totalTime) {
        this.maxCountTime = totalTime;
    }

    public static CountTimeHelp newCountDownHelp(int totalTime) {
        return new CountTimeHelp(totalTime);
    }

    public void setOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    public void setMaxCountTime(int maxCountTime) {
        this.maxCountTime = maxCountTime;
    }

    public synchronized void start() {
        stop();
        final Timer t = new Timer("CountTimeHelp", true);
        final int total = maxCountTime;
        timer = t;
        t.scheduleAtFixedRate(new TimerTask() {
            private int left = total;

            @Override
            public void run() {
                OnCountListener l = listener;
                // With total 3 the task runs at 0, 1 and 2 seconds, reporting left 3, 2, 1 and
                // elapsed 0, 1, 2, then at 3 seconds cancels and calls onFinish; a total of 0 or
                // less finishes on the first run.
                if (left <= 0) {
                    t.cancel();
                    if (l != null) {
                        l.onFinish();
                    }
                    return;
                }
                if (l != null) {
                    l.onCount(left, total, total - left, 1);
                }
                left--;
            }
        }, 0, 1000);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
