/*
 * Bridges game-side account requests to AccountLogicPao and turns each asynchronous result back
 * into a game callback. Each post method hands AccountLogicPao an rx Observer: onNext reports code
 * "1" with the returned string, onError reports the exception message as the code (or "0" when
 * there is none) together with the cause's message, and onCompleted does nothing. The matching
 * call method then logs the outcome and forwards it through GameCallbackManager.gameCallback under
 * a fixed callback name and result key. Login and user checks share the user-info-change channel,
 * while password update, send code, unregister and reset each have their own.
 */
package com.jalnoren.managers

import android.text.TextUtils
import com.jalnoren.bean.PostResultBean
import com.jalnoren.bean.ThirdLoginDataBean
import com.jalnoren.plugins.pao.AccountLogicPao
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.LogUtil
import com.google.gson.Gson
import rx.Observer

/**
 * 描述：游戏调用用户中心方法
 */
object Account4GameManager {
    private const val TAG = "Account4GameManager"
    /**
     * SUCCESS is the code sent from every onNext, and FAIL is the code used when an error has no
     * message.
     */
    private const val SUCCESS = "1"
    private const val FAIL = "0"
    private const val UN_LOGIN = "3"

    /**
     * 执行用户信息修改回调
     */
    fun callUserChange(code: String, msg: String?) {
        var resultMsg = msg
        // Only a non-success code is wrapped. For code "1" the message goes to the game as it is,
        // while code "0" with msg "timeout" is sent as the Gson JSON of PostResultBean("0",
        // "timeout", null).
        if (!TextUtils.equals(SUCCESS, code)) {
            resultMsg = Gson().toJson(PostResultBean(code, msg, null))
        }
        LogUtil.i(TAG, "PARENT_CENTER_USER_INFO_CHANGE_CALLBACK:$resultMsg")
        // The first argument names the game callback and the second names the result key.
        // resultMsg can be null when a success arrives with a null string.
        GameCallbackManager.gameCallback("PARENT_CENTER_USER_INFO_CHANGE_CALLBACK",
                                         "PARENT_CENTER_USER_INFO_CHANGE_RESULT",
                                         resultMsg)
    }

    /**
     * 发送修改用户信息
     */
    fun updateUserInfo(babyInfoJson: String) {
        // No observer is supplied here, unlike the post methods below.
        AccountLogicPao.updateUserInfo(babyInfoJson)
    }

    /**
     * 登录
     *
     * @param phone 手机号
     * @param password 密码
     * @param code 验证码
     * @param bean 第三方登录信息bean
     */
    fun postLogin(phone: String,
                  password: String?,
                  code: String?,
                  bean: ThirdLoginDataBean?) {
        // Login results, success or failure, are reported through callUserChange, the same channel
        // that postCheckUser uses.
        AccountLogicPao.postLogin(phone, password, code, bean, object : Observer<String?> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                // The exception message is reused as the result code. A failure with message "2"
                // and cause message "bad code" gives callUserChange("2", "bad code"), and an
                // exception with no message falls back to "0".
                callUserChange(e.message ?: FAIL, e.cause?.message)
            }

            override fun onNext(s: String?) {
                callUserChange(SUCCESS, s)
            }
        })
    }

    /**
     * 校验用户信息
     */
    fun postCheckUser() {
        // Its result shares the user-info-change callback with login, so the game receives both
        // under one result key.
        AccountLogicPao.postCheckUser(object : Observer<String?> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                callUserChange(e.message ?: FAIL, e.cause?.message)
            }

            override fun onNext(s: String?) {
                callUserChange(SUCCESS, s)
            }
        })
    }

    /**
     * 修改密码
     */
    fun postUpdatePassword(password: String,
                           newPassword: String) {
        // Both outcomes go to callUpdatePassword rather than callUserChange.
        AccountLogicPao.postUpdatePassword(password, newPassword, object : Observer<String?> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                callUpdatePassword(e.message ?: FAIL, e.cause?.message)
            }

            override fun onNext(s: String?) {
                callUpdatePassword(SUCCESS, s)
            }
        })
    }

    /**
     * 执行修改密码回调
     */
    fun callUpdatePassword(code: String, msg: String?) {
        // Unlike callUserChange, the result is always serialized as a PostResultBean with the
        // given code and message, success included.
        val postResultBean = PostResultBean(code, msg, null)
        // The bean is serialized twice, once for the log and once for the callback, and both calls
        // produce the same JSON.
        LogUtil.i(TAG, "PARENT_CENTER_UPDATE_PASSWORD_CALLBACK:${Gson().toJson(postResultBean)}")
        GameCallbackManager.gameCallback("PARENT_CENTER_UPDATE_PASSWORD_CALLBACK",
                                         "PARENT_CENTER_UPDATE_PASSWORD_RESULT",
                                         Gson().toJson(postResultBean))
    }

    /**
     * 取消订阅
     */
    fun unsubscribe() {
        // None of the observers above are held by this object, so any cancellation happens inside
        // AccountLogicPao.
        AccountLogicPao.unsubscribe()
    }

    /**
     * 发送短信
     */
    fun postSendCode(phone: String) {
        // Requests a verification code for phone, and the outcome goes to callSendCode.
        AccountLogicPao.postSendCode(phone, object : Observer<String?> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                callSendCode(e.message ?: FAIL, e.cause?.message)
            }

            override fun onNext(s: String?) {
                callSendCode(SUCCESS, s)
            }
        })
    }

    /**
     * 执行短信验证码回调
     */
    fun callSendCode(code: String, msg: String?) {
        // Same shape as callUpdatePassword; only the callback name and result key differ.
        val postResultBean = PostResultBean(code, msg, null)
        LogUtil.i(TAG, "PARENT_CENTER_SEND_CODE_CALLBACK:${Gson().toJson(postResultBean)}")
        GameCallbackManager.gameCallback("PARENT_CENTER_SEND_CODE_CALLBACK",
                                         "PARENT_CENTER_SEND_CODE_RESULT",
                                         Gson().toJson(postResultBean))
    }

    /**
     * 注销账户
     */
    fun postUnregister(phone: String, code: String) {
        // phone and code are passed through unchanged, and the outcome goes to callUnregister.
        AccountLogicPao.postUnregister(phone, code, object : Observer<String?> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                callUnregister(e.message ?: FAIL, e.cause?.message)
            }

            override fun onNext(s: String?) {
                callUnregister(SUCCESS, s)
            }
        })
    }

    /**
     * 执行注销账户回调
     */
    fun callUnregister(code: String, msg: String?) {
        val postResultBean = PostResultBean(code, msg, null)
        LogUtil.i(TAG, "PARENT_CENTER_UNREGISTER_CALLBACK:${Gson().toJson(postResultBean)}")
        GameCallbackManager.gameCallback("PARENT_CENTER_UNREGISTER_CALLBACK",
                                         "PARENT_CENTER_UNREGISTER_RESULT",
                                         Gson().toJson(postResultBean))
    }

    /**
     * 重置密码
     */
    fun postResetPassword(phone: String, code: String, newPassword: String) {
        // Uses phone plus verification code, where postUpdatePassword uses the old password.
        AccountLogicPao.postResetPassword(phone, code, newPassword, object : Observer<String?> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                callResetPassword(e.message ?: FAIL, e.cause?.message)
            }

            override fun onNext(s: String?) {
                callResetPassword(SUCCESS, s)
            }
        })
    }

    /**
     * 执行重置密码回调
     */
    fun callResetPassword(code: String, msg: String?) {
        val postResultBean = PostResultBean(code, msg, null)
        LogUtil.i(TAG, "PARENT_CENTER_RESET_PASSWORD_CALLBACK:${Gson().toJson(postResultBean)}")
        GameCallbackManager.gameCallback("PARENT_CENTER_RESET_PASSWORD_CALLBACK",
                                         "PARENT_CENTER_RESET_PASSWORD_RESULT",
                                         Gson().toJson(postResultBean))
    }
}
