/*
 * Runs every submitted task on one shared cached pool, which adds threads when all are busy and
 * reuses idle ones. Each submission comes back wrapped in a TaskDisposable.
 */
package com.jalnoren.managers;

import com.jalnoren.managers.threadmanager.TaskDisposable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's worker threads.
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public TaskDisposable run(Runnable runnable) {
        return new TaskDisposable(executor.submit(runnable));
    }
}
