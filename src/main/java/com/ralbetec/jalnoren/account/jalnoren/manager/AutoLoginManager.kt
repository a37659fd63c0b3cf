/*
 * Drives one-tap login. When ShanyanLoginManager reports it is available, a listener is registered
 * for the token flow; otherwise the code falls straight back to SMS login through swithLogin. A
 * received token is sent to LoginBusiness.autoLogin while a loading dialog shows, and the
 * listener's outcomes are mapped onto the four caller callbacks.
 */
package com.ralbetec.jalnoren.account.jalnoren.manager

import android.content.Context
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener
import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

object AutoLoginManager {

    /**
     * 三网一键获取token成功，执行登录请求
     * loginSucceed 登陆成功
     * loginEnd 未获取到账号，登陆短信登陆
     * loginCancel 取消登陆
     * swithLogin 切换到短信登陆
     */
    fun autoLogin(
        context: Context, type: Int, loginSucceed: () -> Unit, loginEnd: () -> Unit,
        loginCancel: () -> Unit, swithLogin: () -> Unit
    ) {
        if (ShanyanLoginManager.isAvailable()) {
            val listener = object : IShanyanLoginListener {

                // Held on the listener so the success and error lambdas can dismiss the dialog and
                // clear the reference before calling back.
                var loadingDialog: LoadingDialog? = null

                override fun succeed(token: String) {
                    val dialog = LoadingDialog(context)
                    dialog.show()
                    loadingDialog = dialog
                    val success: () -> Unit = {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                        loginSucceed()
                    }
                    // When isSwitch is true, loginEnd runs with no toast; when it is false, a
                    // toast is shown before switching to SMS login.
                    val error: (Boolean, String) -> Unit = { isSwitch, msg ->
                        loadingDialog?.dismiss()
                        loadingDialog = null
                        if (isSwitch) {
                            loginEnd()
                        } else {
                            ToastUtil.showToastLong("一键登陆失败，将切换到短信注册")
                            swithLogin()
                        }
                    }
                    LoginBusiness.autoLogin(token, success, error)
                }

                override fun fail(msg: String) {
                    ToastUtil.showToastLong("一键登陆失败，将切换到短信注册")
                    swithLogin()
                }

                override fun swith() {
                    swithLogin()
                }

                override fun cancel() {
                    loginCancel()
                }

                // Unlike fail, this switches to SMS login without showing a toast.
                override fun error(msg: String) {
                    swithLogin()
                }

            }
            ShanyanLoginManager.get().autoLogin(context, type, listener)
        } else {
            swithLogin()
        }
    }


}
