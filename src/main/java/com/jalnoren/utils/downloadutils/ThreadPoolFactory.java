/*
 * Creates the download pool lazily on first request; the synchronized getter makes concurrent
 * first callers share a single executor, whose one thread runs tasks in submission order.
 */
package com.jalnoren.utils.downloadutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pools of the download work.
 */
public class ThreadPoolFactory {
    private static ExecutorService dlApkPool;

    /** The pool that unpacks and installs downloads, one task at a time. */
    public static synchronized ExecutorService getDlApkPool() {
        if (dlApkPool == null) {
            dlApkPool = Executors.newSingleThreadExecutor();
        }
        return dlApkPool;
    }
}
