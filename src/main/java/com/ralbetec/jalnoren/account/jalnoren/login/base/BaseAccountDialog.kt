/*
 * Base for the login and registration dialogs: each step method closes this dialog and passes
 * control to the stored BaseLoginGroup, which shows the next screen or reports the outcome. Open
 * it with show(loginGroup) so the group is set; while the group is null, each step method only
 * closes the dialog.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.base

import android.content.Context

import com.ralbetec.jalnoren.account.core.base.BaseDialog
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog

/**
 * 登录注册弹窗
 */
abstract class BaseAccountDialog(context: Context) : BaseDialog(context) {
    /**
     * Shared by subclasses to show progress while a request runs.
     */
    val loadingDialog = LoadingDialog(context)
    var loginGroup: BaseLoginGroup? = null

    /**
     * 显示弹框
     */
    fun show(loginGroup: BaseLoginGroup) {
        this.loginGroup = loginGroup
        show()
    }

    /**
     * 显示登录首页
     */
    fun showLogin() {
        // Calls BaseDialog.dismiss directly, so a dismiss override in a subclass does not run here
        // or in the step methods below.
        super.dismiss()
        loginGroup?.showLogin()
    }

    /**
     * 显示短信登录
     */
    fun showSmsLogin() {
        super.dismiss()
        loginGroup?.showSmsLogin()
    }

    /**
     * 显示短信验证
     *
     * @param phone 绑定的手机号
     */
    fun showSmsCheck(phone: String) {
        super.dismiss()
        loginGroup?.showSmsCheck(phone)
    }

    /**
     * 显示忘记密码
     */
    fun showForgetPassword() {
        super.dismiss()
        loginGroup?.showForgetPassword()
    }

    /**
     * 显示第三方登录绑定账号弹框
     */
    fun showBindThirdAccountDialog(thirdLoginDataBean: ThirdLoginDataBean) {
        super.dismiss()
        loginGroup?.showThirdBind(thirdLoginDataBean)
    }

    /**
     * 弹窗点击取消按钮的回调
     */
    fun loginCancel() {
        super.dismiss()
        loginGroup?.loginCancel()
    }

    /**
     * 登录成功
     */
    fun loginSucceed() {
        super.dismiss()
        loginGroup?.loginSucceed()
    }

    /**
     * 登录完成
     */
    fun loginEnd() {
        super.dismiss()
        loginGroup?.loginEnd()
    }

    override fun onBackPressed() {
        // A back press closes the dialog and also reports cancellation to the group.
        super.onBackPressed()
        loginCancel()
    }
}
