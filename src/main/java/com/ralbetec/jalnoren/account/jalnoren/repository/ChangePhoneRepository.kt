/*
 * Runs the three server calls of a phone change: send a code, check it to obtain a token, and bind
 * the new phone with that token. Each call puts its parameters into a form body through NetUtil,
 * runs the request on the IO scheduler and invokes its callbacks on the Android main thread. A
 * server-side failure passes on the server's info text, or a fixed message when that text is
 * empty. A network error always passes a fixed message.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import android.text.TextUtils
import com.ralbetec.jalnoren.account.jalnoren.repository.request.ApiManager
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerListResult
import com.ralbetec.jalnoren.account.core.base.ServerResult
import com.ralbetec.jalnoren.account.core.bean.jalnoren.CheckPhoneBean
import com.ralbetec.jalnoren.account.core.utils.NetUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object ChangePhoneRepository {

    const val SEND_CODE_CHECK = "6c199021d6f62017bd933280bb0e9424"
    const val SEND_CODE_BIND = "50f4efa8e904fdf09b26ed8a9f4a847e"

    /**
     * Both callbacks are optional, and when either is null that outcome is silently dropped.
     */
    fun sendCode(phone: String, code: String, funSuccess: (() -> Unit)?, funFail: ((String) -> Unit)?) {
        val body = NetUtil.createBody()
            .addParameter("phone", phone)
            .addParameter("code", code)
            .build()
        ApiManager.getAccountService().changePhoneSendCode(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerResult<*>>() {
                override fun onNext(t: ServerResult<*>) {
                    // Success needs both the success flag and a non-empty result; any other
                    // response counts as a failure.
                    if (t.isSuccess && t.isNotEmpty()) funSuccess?.invoke()
                    else if (TextUtils.isEmpty(t.info)) funFail?.invoke("发送失败")
                    else funFail?.invoke(t.info)
                }

                override fun onError(e: Throwable) {
                    // The Throwable is discarded, and callers only receive the fixed network
                    // message.
                    funFail?.invoke("发送失败,请检查网络设置。")
                }
            })
    }

    fun checkCode(
        phone: String,
        code: String,
        funSuccess: (String) -> Unit,
        funFail: (String) -> Unit
    ) {
        val body = NetUtil.createBody()
            .addParameter("phone", phone)
            .addParameter("code", code)
            .build()
        ApiManager.getAccountService().changePhoneCheckCode(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerListResult<CheckPhoneBean>>() {
                override fun onNext(t: ServerListResult<CheckPhoneBean>) {
                    // Success needs a first item with a non-empty token, which makes the !! below
                    // hold; that token is what bindNewPhone takes as its token parameter.
                    if (t.isFirstDataNotNull && !TextUtils.isEmpty(t.firstData.token)) {
                        funSuccess.invoke(t.firstData.token!!)
                    } else if (TextUtils.isEmpty(t.info)) funFail.invoke("校验失败")
                    else funFail.invoke(t.info)
                }

                override fun onError(e: Throwable) {
                    funFail.invoke("校验失败,请检查网络设置。")
                }
            })
    }

    /**
     * The token is sent alongside the phone and code, so it has to come from a successful
     * checkCode.
     */
    fun bindNewPhone(
        phone: String,
        code: String,
        token: String,
        funSuccess: () -> Unit,
        funFail: (String) -> Unit
    ) {
        val body = NetUtil.createBody()
            .addParameter("phone", phone)
            .addParameter("code", code)
            .addParameter("token", token)
            .build()
        ApiManager.getAccountService().changePhoneBindNewPhone(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerResult<*>>() {
                override fun onNext(t: ServerResult<*>) {
                    // Unlike sendCode, only the success flag is checked here. A failed response
                    // with empty info still gets the network message, even though the server
                    // replied.
                    if (t.isSuccess) funSuccess.invoke()
                    else if (TextUtils.isEmpty(t.info)) funFail.invoke("绑定失败,请检查网络设置。")
                    else funFail.invoke(t.info)
                }

                override fun onError(e: Throwable) {
                    funFail.invoke("绑定失败,请检查网络设置。")
                }
            })
    }


}
