/*
 * Requests an SMS verification code for a phone number, running the call on the IO scheduler and
 * reporting on the main thread. Both callbacks are optional: a null one is skipped through the
 * safe-call invoke, so the caller then gets no signal for that outcome.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import android.text.TextUtils
import com.ralbetec.jalnoren.account.jalnoren.repository.request.ApiManager
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerResult
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * @description: 验证码
 */
object SmsCodeRepository {

    fun sendCode(phone: String, funSuccess: (() -> Unit)?, funFail: ((String) -> Unit)?) {
        ApiManager.getAccountService().postVerificationCode(phone).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerResult<*>>() {
                override fun onError(e: Throwable) {
                    funFail?.invoke("验证码发送失败,请检查网络。")
                }

                override fun onNext(t: ServerResult<*>) {
                    when {
                        // Only the success flag is checked; the star-projected response body is
                        // never read.
                        t.isSuccess -> {
                            funSuccess?.invoke()
                        }
                        !TextUtils.isEmpty(t.info) -> {
                            funFail?.invoke(t.info!!)
                        }
                        else -> {
                            funFail?.invoke("验证码发送失败")
                        }
                    }
                }

            })
    }
}
