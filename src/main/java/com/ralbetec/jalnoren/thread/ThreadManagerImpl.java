/*
 * Provides the thread manager through one shared instance: run starts a Runnable at once and
 * returns its cancel handle, while from builds a task over the given items that does not run until
 * started.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.jalnoren.base.modules.IThreadManager;
import com.ralbetec.jalnoren.base.thread.Task;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ThreadManagerImpl implements IThreadManager {

    private static int threadIndex;
    public static ThreadManagerImpl instance = new ThreadManagerImpl();

    public static ThreadManagerImpl getInstance() {
        return instance;
    }

    @Override
    public TaskDisposable run(Runnable runnable) {
        return new RunnableTask(runnable).start();
    }

    @Override
    public <T> Task<T> from(T... items) {
        // The items are delivered on an IO thread once the returned task is started.
        return new TaskImpl<>(Observable.from(items).observeOn(Schedulers.io()));
    }

    @Override
    public Task<Long> interval(long initialDelay, long period, TimeUnit unit) {
        return null;
    }

}
