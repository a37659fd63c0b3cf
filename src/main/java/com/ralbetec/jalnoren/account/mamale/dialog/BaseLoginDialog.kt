/*
 * Abstract base for login dialogs: it checks phone input, calls LyLoginRepository, shows a loading
 * dialog while a request runs, and reports the result through the optional login callback.
 * Subclasses supply the UI and receive code-button state through changeCodeText, while sendCode
 * drives a 60-second countdown on a Handler that reposts itself each second. dismiss is overridden
 * to report cancellation. loginSucceed, loginClose and closeDialog call super.dismiss directly so
 * they do not report a cancel. The show methods pass the same callback to a new dialog and then
 * close this one quietly.
 */
package com.ralbetec.jalnoren.account.mamale.dialog

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.ralbetec.jalnoren.account.core.base.BaseDialog
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.bean.mamale.LyLoginInfoDataBean
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog
import com.ralbetec.jalnoren.account.core.utils.AccountCheckUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.account.mamale.repository.LyLoginRepository

/**
 * 登录界面基类
 */
abstract class BaseLoginDialog(context: Context) : BaseDialog(context) {
    /**
     * Callback told of cancel, success or end; when null, outcomes only appear as toasts.
     */
    var login: Login? = null
    val loadingDialog = LoadingDialog(context).apply { setTitle("请稍后") }

    /**
     * The no-argument Handler binds to the current thread's Looper, so the dialog must be built on
     * a looper thread for the countdown ticks to reach the UI.
     */
    private val handler = Handler()
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            countDown()
        }
    }
    /**
     * Seconds left in the verification-code countdown; it is reset to 60 when a countdown starts
     * or finishes.
     */
    private var time = 60

    fun showLogin() {
        // Handing over login keeps one callback across screens, and closeDialog bypasses the
        // overridden dismiss so switching does not report a cancel.
        MamaleLoginDialog(context).apply { login = this@BaseLoginDialog.login }.show()
        closeDialog()
    }

    fun showSmsLogin() {
        MamaleLoginSmsDialog(context).apply { login = this@BaseLoginDialog.login }.show()
        closeDialog()
    }

    fun showForgetPassword() {
        MamaleForgetPasswordDialog(context).apply { login = this@BaseLoginDialog.login }.show()
        closeDialog()
    }

    /**
     * 登录
     */
    fun login(phone: String, password: String) {
        // A non-null result is a message about bad input; it is toasted and no request is sent.
        val tips = AccountCheckUtil.check(phone, password)
        if (tips != null) {
            ToastUtil.showToastLong(tips)
            return
        }
        loadingDialog.show()
        LyLoginRepository.login(phone, password)
            .subscribe(object : BaseObserver<LyLoginInfoDataBean>() {
                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    // Falls back to generic failure text when the error has no message.
                    if (TextUtils.isEmpty(e.message)) {
                        ToastUtil.showToastLong("登录失败")
                    } else {
                        ToastUtil.showToastLong(e.message)
                    }
                }

                override fun onNext(data: LyLoginInfoDataBean) {
                    loadingDialog.dismiss()
                    ToastUtil.showToastLong("登录成功")
                    loginSucceed()
                }
            })
    }

    /**
     * 验证码登录
     */
    fun smsLogin(phone: String, code: String) {
        val tips = AccountCheckUtil.checkPhoneAndCode(phone, code)
        if (tips != null) {
            ToastUtil.showToastLong(tips)
            return
        }
        loadingDialog.show()
        LyLoginRepository.smsLogin(phone, code)
            .subscribe(object : BaseObserver<LyLoginInfoDataBean>() {
                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    if (TextUtils.isEmpty(e.message)) {
                        ToastUtil.showToastLong("登录失败")
                    } else {
                        ToastUtil.showToastLong(e.message)
                    }
                }

                override fun onNext(data: LyLoginInfoDataBean) {
                    loadingDialog.dismiss()
                    ToastUtil.showToastLong("登录成功")
                    loginSucceed()
                }
            })
    }

    /**
     * 找回密码
     */
    fun resetPassword(phone: String, code: String, new_password: String) {
        val tips = AccountCheckUtil.check(phone, code, new_password)
        if (tips != null) {
            ToastUtil.showToastLong(tips)
            return
        }
        loadingDialog.show()
        LyLoginRepository.resetPassword(phone, code, new_password)
            .subscribe(object : BaseObserver<String>() {
                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    // Unlike the login paths, an error with an empty message shows no toast at
                    // all.
                    if (!TextUtils.isEmpty(e.message)) ToastUtil.showToastLong(e.message)
                }

                override fun onNext(t: String) {
                    loadingDialog.dismiss()
                    if (!TextUtils.isEmpty(t)) ToastUtil.showToastLong(t)
                    // After a successful reset, logs in again with the new password; success is
                    // reported through loginSucceed.
                    LyLoginRepository.login(phone, new_password)
                        .subscribe(object : BaseObserver<LyLoginInfoDataBean>() {
                            override fun onNext(data: LyLoginInfoDataBean) {
                                ToastUtil.showToastLong("登录成功")
                                loginSucceed()
                            }

                            override fun onError(e: Throwable) {
                                ToastUtil.showToastLong("登录失败,请手动登录")
                                // Routes through the overridden dismiss, so the caller receives cancel.
                                dismiss()
                            }
                        })
                }
            })
    }

    /**
     * 下线
     */
    fun postOffPhone(phone: String, code: String, offIdent: String) {
        // Only the code is checked here; phone and offIdent are sent as given.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastLong("验证码不能为空")
            return
        }
        // No loading dialog is shown for this request; the server's text is toasted on success.
        LyLoginRepository.offPhone(phone, code, offIdent)
            .subscribe(object : BaseObserver<String>() {

                override fun onNext(data: String) {
                    ToastUtil.showToastLong(data)
                }

                override fun onError(e: Throwable) {
                    if (TextUtils.isEmpty(e.message)) {
                        ToastUtil.showToastLong("下线失败,请检查网络设置。")
                    } else {
                        ToastUtil.showToastLong(e.message)
                    }
                }
            })
    }

    fun logout() {
        // Empty observer: the logout result is ignored.
        LyLoginRepository.postLogout().subscribe(object : BaseObserver<Any?>() {})
    }

    /**
     * 验证码倒计时
     */
    private fun countDown() {
        // Trace: startCountdown sets 60, so ticks show "60 s" down to "1 s", decrementing each
        // time; when time reaches 0 the next tick re-enables the button, resets to 60 and stops
        // reposting.
        if (time == 0) {
            changeCodeText(true, "获取验证码")
            time = 60
        } else {
            changeCodeText(false, "$time s")
            time--
            handler.postDelayed(runnable, 1000)
        }
    }

    private fun startCountdown() {
        time = 60
        // Clearing pending ticks first stops repeated sends from running two countdowns at once.
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    private fun stopCountdown() {
        // Setting 0 then posting makes the next tick take the re-enable branch immediately.
        time = 0
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    /**
     * 发送验证码
     */
    fun sendCode(phone: String) {
        // The countdown starts before the request so the button is disabled at once; only an error
        // stops it early.
        startCountdown()
        LyLoginRepository.sendCode(phone).subscribe(object : BaseObserver<String>() {
            override fun onError(e: Throwable) {
                stopCountdown()
                if (!TextUtils.isEmpty(e.message)) ToastUtil.showToastLong(e.message)
            }
        })
    }

    /**
     * Does nothing by default; subclasses override it to update their code button.
     */
    open fun changeCodeText(isEnabled: Boolean, text: String) {}

    /**
     * 显示隐私政策及用户使用协议提示
     */
    fun showPrivacyPolicyTips() {
        ToastUtil.showToastLong("请先同意隐私政策和用户服务协议")
    }

    override fun dismiss() {
        // Any plain dismiss, including the one after a failed re-login, reports cancellation.
        loginCancel()
    }

    /**
     * 取消登录
     */
    fun loginCancel() {
        //取消登录dialog
        super.dismiss()
        // super.dismiss runs first, so the dialog is already closed when the callback fires.
        login?.cancel()
    }

    /**
     * 登录成功
     */
    fun loginSucceed() {
        super.dismiss()
        login?.success()
    }

    /**
     * 登录关闭
     */
    fun loginClose() {
        //关闭这个dialog，需要在事件回调
        super.dismiss()
        login?.onEnd()
    }

    fun closeDialog() {
        try {
            // Any exception from dismissing is swallowed so the switch to another screen
            // continues.
            super.dismiss()
        } catch (e: Exception) {
        }
    }
}
