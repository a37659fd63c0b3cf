/*
 * Turns a Runnable into a task: the constructor builds a one-item stream that runs the Runnable on
 * an IO thread and hands it to TaskImpl, which subscribes only when start is called.
 */
package com.ralbetec.jalnoren.thread;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RunnableTask extends TaskImpl<String> {
    Runnable mRunnable;

    public RunnableTask(Runnable runnable) {
        this.mRunnable = runnable;
        super.setObservable(getRunnableObservable());
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        // Dropping the reference lets the Runnable be released; the null check in the map step
        // skips it if this has already run.
        mRunnable = null;
    }

    private Observable<String> getRunnableObservable() {
        return
                Observable.just("")
                        .observeOn(Schedulers.io())
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                if (mRunnable != null) {
                                    mRunnable.run();
                                }
                                // The emitted value is never used, so null is returned instead of
                                // a result.
                                return null;
                            }
                        });

    }
}
