/*
 * Counts down on a daemon java.util.Timer, so listener calls arrive on the timer thread. start and
 * stop are synchronized, and start cancels any running timer first, so one helper runs at most one
 * countdown.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts down whole seconds on a timer thread: onCount with the seconds left (and that time split
 * into hour, minute, second) once a second from the start value down to 1, then onFinish.
 */
public class CountTimeHelp {

    public interface OnCountListener {
        void onCount(int time, int hour, int minute, int second);

        void onFinish();
    }

    private final int totalTime;
    private OnCountListener listener;
    private Timer timer;

    private CountTimeHelp(int totalTime) {
        this.totalTime = totalTime;
    }

    public static CountTimeHelp newCountDownHelp(int totalTime) {
        return new CountTimeHelp(totalTime);
    }

    public void setOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        stop();
        final Timer t = new Timer("CountTimeHelp", true);
        timer = t;
        t.scheduleAtFixedRate(new TimerTask() {
            // Each start gets a new counter, so a restart begins again from totalTime.
            private int left = totalTime;

            @Override
            public void run() {
                OnCountListener l = listener;
                // The tick after onCount(1, ...) finds left at 0 and finishes; a totalTime of 0 or
                // less finishes on the first tick, which runs at once.
                if (left <= 0) {
                    t.cancel();
                    if (l != null) {
                        l.onFinish();
                    }
                    return;
                }
                if (l != null) {
                    // Example: left 3725 gives hour 1, minute 2, second 5.
                    l.onCount(left, left / 3600, left % 3600 / 60, left % 60);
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
