/*
 * Static helpers for task bookkeeping and scheduler lookup. They issue string thread ids from a
 * counter, keep a map from each id to a weakly held Subscription, and turn integer codes into
 * RxJava schedulers.
 */
package com.ralbetec.jalnoren.thread;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThreadHelper {
    private final static String THREAD_ID_PRE = "threadManager_RxJava_ID_";

    //线程id，由createThreadId自增，即使一个对象里发布了多个线程，也可以用id区分
    private static int threadIndex = 10000;
    /**
     * Weak references let a Subscription be collected while its id is still a key here, so a
     * lookup may find a cleared reference.
     */
    private static Map<String, WeakReference<Subscription>> threadMap = new HashMap<>();

    ThreadHelper() {
    }

    //创建一个唯一的threadId
    public static String createThreadId() {
        // The counter is incremented before it is read, so the first id is the prefix followed by
        // 10001 and the next ends in 10002.
        threadIndex++;
        return THREAD_ID_PRE + threadIndex;
    }

    //保存任务Subscription
    public static void addThreadTask(String threadId, Subscription subscription) {
        // Adding an id that is already present replaces its earlier entry.
        threadMap.put(threadId, new WeakReference<Subscription>(subscription));
    }

    //移除任务Subscription
    public static void removeSubscription(String threadId) {
        if (threadId != null) {
            threadMap.remove(threadId);
        }
    }

    /**
     * Codes 1, 2, 3 and 5 are the only ones mapped; any other value, such as 0 or 4, returns null,
     * and callers must handle that.
     */
    public static Scheduler getScheduler(int thread) {
        Scheduler scheduler = null;
        switch (thread) {
            case 1:
                scheduler = Schedulers.io();
                break;
            case 2:
                scheduler = Schedulers.computation();
                break;
            case 5:
                scheduler = AndroidSchedulers.mainThread();
                break;
            case 3:
                scheduler = Schedulers.newThread();
                break;
        }
        return scheduler;
    }
}
