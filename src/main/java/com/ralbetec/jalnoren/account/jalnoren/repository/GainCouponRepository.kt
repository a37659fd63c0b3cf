/*
 * Fires a coupon-claim request on the IO scheduler and observes it on the main thread. The
 * response in onNext is discarded and nothing is returned or called back, so callers cannot learn
 * the outcome.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import com.ralbetec.jalnoren.account.jalnoren.repository.request.ApiManager
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerResult
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 获取优惠券
 */
object GainCouponRepository {

    fun gainCoupon() {
        ApiManager.getAccountService()
            .gainCoupon()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerResult<Any>>() {
                override fun onNext(t: ServerResult<Any>) {

                }

            })
    }
}
