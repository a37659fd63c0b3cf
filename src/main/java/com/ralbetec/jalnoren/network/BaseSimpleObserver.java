/*
 * Lets subclasses skip onSubscribe; the Disposable is not kept, so the observer cannot dispose its
 * own subscription.
 */
package com.ralbetec.jalnoren.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * RxJava 2 observer base: subclasses handle onNext, onError and onComplete.
 */
public abstract class BaseSimpleObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }
}
