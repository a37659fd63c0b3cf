/*
 * show starts the group with a Login, and the showX methods move between screens: showSmsCheck for
 * a given phone, showThirdBind with vendor login data. The loginX methods report the attempt's
 * progress.
 */
package com.ralbetec.jalnoren.account.jalnoren.interfaces

import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.jalnoren.login.Login

/** One login style's set of screens, switched between by the screens themselves. */
interface ILoginGroup {
    fun show(login: Login)
    fun showLogin()
    fun showSmsLogin()
    fun showSmsCheck(phone: String)
    fun showForgetPassword()
    fun showThirdBind(data: ThirdLoginDataBean)
    fun loginStart()
    fun loginEnd()
    fun loginCancel()
    fun loginSucceed()
}
