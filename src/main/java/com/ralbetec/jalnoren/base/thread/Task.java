/*
 * map, observeOn and delay each return a Task so the steps chain, and only start() returns the
 * TaskDisposable that cancels the run.
 */
package com.ralbetec.jalnoren.base.thread;

import java.util.concurrent.TimeUnit;

/**
 * A cold task chain of the "SDK_ThreadManager" module: nothing runs before start().
 */
public abstract class Task<T> {
    public abstract <R> Task<R> map(TaskFunc<T, R> func);

    public abstract Task<T> observeOn(int schedule);

    public abstract Task<T> delay(long delay, TimeUnit unit);

    public abstract TaskDisposable start();
}
