/*
 * Wraps the account service's password reset and password change calls. Each method hashes the
 * plain passwords with MD5, runs the request on the IO scheduler and reports on the Android main
 * thread through a success or failure callback. A failure reports the server's message when one is
 * present, and fixed fallback text otherwise.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import android.text.TextUtils
import com.ralbetec.jalnoren.account.jalnoren.repository.request.ApiManager
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerListResult
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean
import com.ralbetec.jalnoren.account.core.utils.MD5
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * @description: 密码
 */
object PasswordRepository {
    /**
     * 重置密码
     */
    fun resetPassword(
        phone: String,
        code: String,
        newPassword: String, funSuccess: () -> Unit, failFun: (String) -> Unit
    ) {
        // The request carries the MD5 digest, not the typed password.
        val passwordMD5 = MD5.md5(newPassword)
        ApiManager.getAccountService().resetPassword(phone, code, passwordMD5)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerListResult<LoginInfoBean>>() {
                // Transport and parsing errors arrive here rather than in onNext, so they always
                // report the fixed fallback text.
                override fun onError(e: Throwable) {
                    failFun("重置密码失败")
                }

                override fun onNext(t: ServerListResult<LoginInfoBean>) {
                    when {
                        // Success needs both the success flag and a non-empty result list; a
                        // successful response with an empty list falls through to the info or
                        // fallback branch.
                        t.isSuccess() && t.isNotEmpty() -> {
                            funSuccess()
                        }
                        // TextUtils.isEmpty is true for null, so on the next line info is non-null
                        // and the !! cannot throw.
                        !TextUtils.isEmpty(t.info) -> {
                            failFun(t.info!!)
                        }
                        else -> {
                            failFun("重置密码失败")
                        }
                    }
                }
            })
    }

    fun updatePassword(
        phone: String,
        oldPwd: String,
        newPwd: String,
        successFun: () -> Unit,
        failFun: (String) -> Unit
    ) {
        val oldPasswordMD5 = MD5.md5(oldPwd)
        val newPasswordMd5 = MD5.md5(newPwd)
        ApiManager.getAccountService().updatePassword(phone, oldPasswordMD5, newPasswordMd5)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerListResult<LoginInfoBean>>() {
                override fun onError(e: Throwable) {
                    failFun("修改失败,请检查网络设置。")
                }

                override fun onNext(t: ServerListResult<LoginInfoBean>) {
                    when {
                        // Unlike resetPassword, success here depends only on the first list
                        // element being non-null, without checking the success flag.
                        t.isFirstDataNotNull() -> {
                            successFun()
                        }
                        !TextUtils.isEmpty(t.info) -> {
                            failFun(t.info!!)
                        }
                        else -> {
                            failFun("修改失败,请检查网络设置。")
                        }
                    }
                }
            })
    }
}
