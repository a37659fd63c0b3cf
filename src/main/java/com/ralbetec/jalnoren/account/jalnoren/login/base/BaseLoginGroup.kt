/*
 * Keeps the Login handed to show and forwards each lifecycle call to it; show stores it and
 * immediately calls loginStart. Before show, login is null and every call does nothing.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.base

import com.ralbetec.jalnoren.account.jalnoren.interfaces.ILoginGroup
import com.ralbetec.jalnoren.account.jalnoren.login.Login

abstract class BaseLoginGroup : ILoginGroup {
    var login: Login? = null

    override fun show(login: Login) {
        this.login = login
        loginStart()
    }

    override fun loginStart() {
        login?.onStart()
    }

    override fun loginEnd() {
        login?.onEnd()
    }

    override fun loginCancel() {
        login?.cancel()
    }

    override fun loginSucceed() {
        login?.success()
    }
}
