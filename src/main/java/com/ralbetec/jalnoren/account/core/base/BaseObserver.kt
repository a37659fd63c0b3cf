/*
 * Gives the rx Observer callbacks empty defaults so subclasses override only those they need.
 */
package com.ralbetec.jalnoren.account.core.base

import rx.Observer

abstract class BaseObserver<T> : Observer<T> {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
    }

    override fun onNext(t: T) {
    }
}
