/*
 * Runs a Runnable at once, or builds a Task chain from fixed items or as a Long-valued Task that
 * starts after initialDelay and repeats every period.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.jalnoren.base.thread.Task;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.TimeUnit;

/**
 * The "SDK_ThreadManager" module.
 */
public interface IThreadManager {
    TaskDisposable run(Runnable runnable);

    <T> Task<T> from(T... items);

    Task<Long> interval(long initialDelay, long period, TimeUnit unit);
}
