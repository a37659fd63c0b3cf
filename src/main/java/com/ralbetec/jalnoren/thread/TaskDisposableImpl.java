/*
 * Subscribes to a stream as soon as it is built and keeps the Subscription so the work can be
 * cancelled. Emitted items are discarded, and only completion is reported to the subclass.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 带取消功能的Task
 */
public abstract class TaskDisposableImpl<T> implements TaskDisposable {
    Subscription disposable;

    public TaskDisposableImpl(Observable<T> observable) {
        // Subscribing here means that constructing the object starts the work; there is no
        // separate start step.
        disposable = observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                TaskDisposableImpl.this.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; onCompleted is not called on this path.
                LogUtil.e(e);
            }

            @Override
            public void onNext(T t) {
            }
        });
    }

    @Override
    public void cancel() {
        if (disposable != null && !disposable.isUnsubscribed()) {
            disposable.unsubscribe();
            disposable = null;
        }
        // onCompleted is called here in every case, even when the stream already completed or was
        // cancelled before, so subclasses may see it more than once.
        onCompleted();
    }

    /**
     * 作为参考，你可以在子类中进行操作
     * dispose（自动/手动）、isDisposed（是否处于销毁状态）
     */
    public abstract void onCompleted();
}
