/*
 * Wraps the account service's password login, SMS login, token auto-login and logout calls. Each
 * call builds its request, subscribes on the IO scheduler and delivers results to caller lambdas
 * on the Android main thread. Password and SMS login post to the same login endpoint and differ
 * only in the body built by PostLoginBodyBean, which takes the device id from AccountConfig and
 * the model from UIUtil. Response handling follows one pattern: a first list item with code "1"
 * means success, otherwise a message is taken from the item or the envelope, with a fixed fallback
 * when that text is empty.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import android.text.TextUtils
import com.ralbetec.jalnoren.account.jalnoren.repository.request.ApiManager
import com.ralbetec.jalnoren.account.core.AccountConfig
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerListResult
import com.ralbetec.jalnoren.account.core.base.ServerResult
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.PostLoginBodyBean
import com.ralbetec.jalnoren.account.core.utils.MD5
import com.ralbetec.jalnoren.account.core.utils.NetUtil
import com.ralbetec.jalnoren.account.core.utils.UIUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 登录仓库
 */
object LoginRepository {
    /**
     * 登录
     */
    fun login(phone: String, password: String,
              funSuccess: (LoginInfoBean) -> Unit, funFail: (String) -> Unit, funEquipmentLimit: () -> Unit) {
        val postLoginBodyBean = PostLoginBodyBean()
        val deviceId = AccountConfig.deviceId
        val deviceModel = UIUtil.getDeviceModel()
        // The password is MD5-hashed before it goes into the body, so the plain password never
        // leaves this method.
        val requestBody = postLoginBodyBean.login(deviceId, "2",
            deviceModel,phone,
            MD5.md5(password)
        )
        // NetUtil.createRequestBody turns the bean into the HTTP body that the service call posts.
        ApiManager.getAccountService().login(
            NetUtil.createRequestBody(requestBody)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerListResult<LoginInfoBean>>() {
                override fun onError(e: Throwable) {
                    funFail("登录失败,请检查网络设置。")
                }

                override fun onNext(t: ServerListResult<LoginInfoBean>) {
                    // errorMsg holds the text to show. It is the first item's msg when an item
                    // exists but its code is unhandled, and the envelope's info when there is no
                    // item.
                    var errorMsg: String? = null
                    // Unlike CheckUserRepository, isSuccess is not checked here; only the presence
                    // of a first item decides the branch. For example, an item with code "3" and
                    // msg "bad password" gives funFail("bad password").
                    if(t.isFirstDataNotNull){
                        val firstData = t.getFirstData()
                        when (firstData.code) {
                            "1" -> {
                                funSuccess(firstData)
                                return
                            }
                            "2" -> {
                                // 登录设备超限
                                funEquipmentLimit()
                                return
                            }
                        }
                        errorMsg = firstData.msg
                    }else{
                        errorMsg = t.info
                    }

                    // With no item and null info, this falls back to "登录失败", so funFail always
                    // gets non-empty text.
                    if (TextUtils.isEmpty(errorMsg)) {
                        funFail("登录失败")
                    } else {
                        funFail(errorMsg!!)
                    }
                }

            })
    }

    /**
     * 短信登录
     */
    fun smsLogin(phone: String, code: String,
                 funSuccess: (LoginInfoBean) -> Unit, funFail: (String) -> Unit) {
        val postLoginBodyBean = PostLoginBodyBean()
        val deviceId = AccountConfig.deviceId
        val deviceModel = UIUtil.getDeviceModel()
        // The body has the same shape as login, but it carries the SMS code instead of a hashed
        // password. There is no device-limit branch here, so an item with code "2" ends in funFail
        // with that item's msg.
        val requestBody = postLoginBodyBean.smsLogin(deviceId, "2",
            deviceModel, phone, code)
        ApiManager.getAccountService().login(NetUtil.createRequestBody(requestBody))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerListResult<LoginInfoBean>>() {
                override fun onError(e: Throwable) {
                    funFail("登录失败,请检查网络设置。")
                }

                override fun onNext(t: ServerListResult<LoginInfoBean>) {
                    var errorMsg: String? =null
                    if(t.isFirstDataNotNull){
                        val firstData = t.getFirstData()
                        when (firstData.code) {
                            "1" -> {
                                funSuccess(firstData)
                                return
                            }
                        }
                        errorMsg = firstData.msg
                    }else{
                        errorMsg = t.info
                    }

                    if (TextUtils.isEmpty(errorMsg)) {
                        funFail("登录失败")
                    } else {
                        funFail(errorMsg!!)
                    }
                }

            })
    }

    /**
     * The Boolean passed to funFail is false for network errors and for empty info. Only the path
     * below can set it to true.
     */
    fun autoLogin(token: String,
                  funSuccess: (LoginInfoBean) -> Unit, funFail: (Boolean, String) -> Unit) {
        ApiManager.getAccountService()
            .autoLogin(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerListResult<LoginInfoBean>>() {
                override fun onError(e: Throwable) {
                    funFail(false, "登录失败,请检查网络设置。")
                }

                override fun onNext(t: ServerListResult<LoginInfoBean>) {
                    // Unlike the two login methods, a first item with a non-success code does not
                    // supply the message. Only the envelope's info is used below.
                    if (t.isFirstDataNotNull) {
                        val firstData = t.getFirstData()
                        when (firstData.code) {
                            "1" -> {
                                funSuccess(firstData)
                                return
                            }
                        }
                    }

                    // When info is empty, the flag stays false even if the item's code contains
                    // "400". For example, info "expired" with code "4001" gives funFail(true,
                    // "expired"), while code "200" gives funFail(false, "expired").
                    if (TextUtils.isEmpty(t.info)) {
                        funFail(false, "登录失败")
                    } else {
                        // This Boolean is true only when a first item exists and its
                        // code contains "400". Both conditions must hold before reporting a token
                        // rejection.
                        if (t.isNotEmpty && t.getFirstData().code?.contains("400") == true) {
                            funFail(true, t.info!!)
                        } else {
                            funFail(false, t.info!!)
                        }
                    }
                }

            })
    }

    /**
     * Both callbacks are optional. funSuccess runs for every delivered response without inspecting
     * its content.
     */
    fun logout(phone: String?, funSuccess: (() -> Unit)?, funFail: ((String) -> Unit)?) {
        val deviceId = AccountConfig.deviceId
        ApiManager.getAccountService().postLogout(phone, deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerResult<Any>>() {
                override fun onError(e: Throwable) {
                    // When funFail is null, network errors produce no caller-visible effect.
                    funFail?.invoke("退出失败,请检查网络设置。")
                }

                override fun onNext(t: ServerResult<Any>) {
                    funSuccess?.invoke()
                }

            })
    }

}
