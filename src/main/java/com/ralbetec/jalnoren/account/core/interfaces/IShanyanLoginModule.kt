/*
 * autoLogin takes an int type and answers through the listener passed in, while getPhoneInfo may
 * yield null.
 */
package com.ralbetec.jalnoren.account.core.interfaces

import android.content.Context

/** The "shanyanLogin" module: one-tap carrier login. */
interface IShanyanLoginModule {
    fun autoLogin(context: Context, type: Int, linstener: IShanyanLoginListener)
    fun checkPhoneNumber(phone: String)
    fun getPhoneInfo(): String?
}
