/*
 * Chains operations over an RxJava Observable: map, observeOn and delay each wrap the current
 * Observable in a new operator and return a fresh TaskImpl, leaving this one unchanged. Nothing
 * runs until start subscribes and returns a cancel handle. When no observable has been set, these
 * calls return null.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.jalnoren.base.thread.Task;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.base.thread.TaskFunc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

public class TaskImpl<T> extends Task<T> {

    private Observable<T> observable;

    public TaskImpl() {
    }

    public TaskImpl(Observable<T> observable) {
        setObservable(observable);
    }

    public void setObservable(Observable<T> observable) {
        this.observable = observable;
    }

    @Override
    public <R> Task<R> map(final TaskFunc<T, R> func) {
        // A null func also yields null rather than a task.
        if (observable == null || func == null) return null;
        return new TaskImpl<>(observable.map(new Func1<T, R>() {
            @Override
            public R call(T t) {
                return func.call(t);
            }
        }));
    }

    @Override
    public Task<T> observeOn(int schedule) {
        if (observable == null) return null;
        Scheduler scheduler = ThreadHelper.getScheduler(schedule);
        // A code with no scheduler, such as 4, returns this task unchanged rather than null.
        if (scheduler == null) return this;
        return new TaskImpl<>(observable.observeOn(scheduler));
    }

    @Override
    public Task<T> delay(long delay, TimeUnit unit) {
        if (observable == null) return null;
        return new TaskImpl<>(observable.delay(delay, unit));
    }

    @Override
    public TaskDisposable start() {
        return subscribe();
    }

    private TaskDisposable subscribe() {
        if (observable == null) return null;
        // Completion goes to the onCompleted of the task that was started. For a chained task that
        // is the new TaskImpl, so an override on the original task, such as the one in
        // RunnableTask, is not reached.
        return new TaskDisposableImpl<T>(observable) {
            @Override
            public void onCompleted() {
                TaskImpl.this.onCompleted();
            }
        };
    }


    /**
     * 作为参考，你可以在子类中进行操作
     * dispose（自动/手动）、isDisposed（是否处于销毁状态）
     */
    public void onCompleted() {

    }

}
