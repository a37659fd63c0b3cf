/*
 * Sends third-party login, bind and unbind requests to the account service and reports each
 * outcome through caller-supplied callbacks. Each method builds a request bean from a
 * ThirdLoginDataBean, serializes it with NetUtil.createRequestBody, runs the call on the IO
 * scheduler and delivers results on the Android main thread, so every callback runs on the UI
 * thread. A server failure passes the reply's info text, or a fixed fallback when it is empty, and
 * any stream error passes a fixed network hint.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import android.text.TextUtils
import com.ralbetec.jalnoren.account.jalnoren.repository.request.ApiManager
import com.ralbetec.jalnoren.account.core.AccountConfig
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerListResult
import com.ralbetec.jalnoren.account.core.base.ServerResult
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BindThirdAccountBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BindThirdAccountDetailBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.PostLoginBodyBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.PostLoginThirdLoginBodyBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.utils.NetUtil
import com.ralbetec.jalnoren.account.core.utils.UIUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 *Description:婴宝第三方账号
 */
object ThirdAccountRepository {

    /**
     * 第三方登录做相关操作
     * funSuccess：合并成功
     * funBindingAccount:进入绑定逻辑
     */
    fun thirdLogin(
        data: ThirdLoginDataBean,
        funSuccess: ((loginInfoBean: LoginInfoBean) -> Unit),
        funBindingAccount: ((data: ThirdLoginDataBean) -> Unit),
        funFail: (info: String) -> Unit
    ) {
        val deviceType = "2"
        // The login body carries the device id, the fixed device type and the device model, plus
        // the provider name, token, open id and union id. Nickname, avatar and status are not sent
        // here, unlike the bind calls.
        val thirdLoginBean = PostLoginBodyBean().thirdLogin(
            AccountConfig.deviceId, deviceType, UIUtil.getDeviceModel(),
            PostLoginThirdLoginBodyBean(
                data.third,
                data.access_token,
                data.open_id,
                data.union_id,
            )
        )
        val body = NetUtil.createRequestBody(thirdLoginBean)
        ApiManager.getAccountService()
            .login(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerListResult<LoginInfoBean>>() {

                override fun onNext(t: ServerListResult<LoginInfoBean>) {
                    // Only the first list element is examined; when it is null the reply counts as
                    // a failure whatever else the list holds.
                    if (t.isFirstDataNotNull()) {
                        val loginInfo=t.firstData
                        // A code of "1" is the merge success; any other code, including null,
                        // hands the untouched input data to funBindingAccount so the caller can
                        // start binding instead of failing.
                        when (loginInfo.code) {
                            "1" -> {
                                //合并成功
                                funSuccess.invoke(loginInfo)
                            }
                            else -> {
                                funBindingAccount.invoke(data)
                            }
                        }
                    } else {
                        // An empty or null info falls back to the generic login-failure text, so
                        // funFail never receives an empty message.
                        if (TextUtils.isEmpty(t.info)) {
                            funFail.invoke("登录失败")
                        } else {
                            funFail.invoke(t.info)
                        }
                    }
                }

                // Every error from the stream gets the same network hint, and the exception itself
                // is not passed on.
                override fun onError(e: Throwable) {
                    funFail.invoke("登录失败,请检查网络设置。")
                }
            })
    }

    /**
     * 婴宝账号绑定第三方账号
     * funSuccess：绑定成功
     * funFail：绑定失败
     */
    fun bindThirdAccount(
        data: ThirdLoginDataBean,
        funSuccess: (() -> Unit),
        funFail: (info: String) -> Unit,
    ) {
        // The bind body nests the provider's ids, profile fields, token and status under the
        // provider name from data.third.
        val bindBean = BindThirdAccountBean(
            data.third,
            BindThirdAccountDetailBean(
                data.open_id,
                data.union_id,
                data.nickname,
                data.avatar,
                data.access_token,
                data.status
            )
        )
        val body = NetUtil.createRequestBody(bindBean)
        ApiManager.getAccountService()
            .bindThirdAccount(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerResult<*>>() {

                override fun onNext(t: ServerResult<*>) {
                    // Only isSuccess decides; the payload is ignored, hence ServerResult<*>. The
                    // early return means at most one of funSuccess and funFail runs per reply.
                    if (t.isSuccess()) {
                        funSuccess.invoke()
                        return
                    }
                    if (TextUtils.isEmpty(t.info)) {
                        funFail.invoke("绑定失败")
                    } else {
                        funFail.invoke(t.info)
                    }
                }

                override fun onError(e: Throwable) {
                    funFail.invoke("绑定失败,请检查网络设置。")
                }
            })
    }

    /**
     * 婴宝账号解除绑定第三方账号
     * funSuccess：解除绑定成功
     * funFail：解除绑定失败
     */
    fun unBindThirdAccount(
        data: ThirdLoginDataBean,
        funSuccess: (() -> Unit),
        funFail: (info: String) -> Unit,
    ) {
        // Unbinding sends the same body shape as bindThirdAccount; only the service endpoint
        // differs.
        val bindBean = BindThirdAccountBean(
            data.third,
            BindThirdAccountDetailBean(
                data.open_id,
                data.union_id,
                data.nickname,
                data.avatar,
                data.access_token,
                data.status
            )
        )
        val body = NetUtil.createRequestBody(bindBean)
        ApiManager.getAccountService()
            .unBindThirdAccount(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerResult<*>>() {

                override fun onNext(t: ServerResult<*>) {
                    if (t.isSuccess()) {
                        funSuccess.invoke()
                        return
                    }
                    // Same fallback rule as binding: empty info becomes the generic unbind-failure
                    // text.
                    if (TextUtils.isEmpty(t.info)) {
                        funFail.invoke("解除绑定失败")
                    } else {
                        funFail.invoke(t.info)
                    }
                }

                override fun onError(e: Throwable) {
                    funFail.invoke("解除绑定失败,请检查网络设置。")
                }
            })
    }
}
