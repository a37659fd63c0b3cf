/*
 * Checks a phone number together with the stored device id against the account service and reports
 * the result through one of three caller lambdas. The request runs on the IO scheduler, and its
 * callbacks run on the Android main thread, so callers may update views directly. A network error
 * and any unrecognised response both go to funFail, each with a readable message.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import android.text.TextUtils
import com.ralbetec.jalnoren.account.jalnoren.repository.request.ApiManager
import com.ralbetec.jalnoren.account.core.AccountConfig
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerListResult
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 校验用户仓库
 */
object CheckUserRepository {

    /**
     * phone may be null and is passed to the service unchanged. funSuccess receives the first list
     * item, while funAccountOverdue and funFail receive only a message.
     */
    fun postCheckUser(phone: String?, funSuccess: (LoginInfoBean) -> Unit, funFail: (String) -> Unit, funAccountOverdue:(String)->Unit) {
        val deviceId = AccountConfig.deviceId
        ApiManager.getAccountService()
            .checkUser(phone,deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerListResult<LoginInfoBean>>() {
                override fun onError(e: Throwable) {
                    funFail("校验失败,请检查网络设置。")
                }

                override fun onNext(t: ServerListResult<LoginInfoBean>) {
                    // Both the success flag and a non-empty list are required before the first
                    // item is read. A code other than "1" or "0", for example "5", skips both
                    // returns and falls through to the failure path below.
                    if (t.isSuccess && t.isNotEmpty) {
                        when (t.getFirstData().code) {
                            "1" -> {
                                funSuccess(t.getFirstData())
                                return
                            }
                            "0" -> {
                                funAccountOverdue("登录已过期")
                                return
                            }
                        }
                    }

                    // TextUtils.isEmpty covers both null and "", so the !! below only runs on
                    // non-empty info, and funFail is never handed an empty message from here.
                    if (TextUtils.isEmpty(t.info)) {
                        funFail("校验失败")
                    } else {
                        funFail(t.info!!)
                    }
                }

            })

    }
}
