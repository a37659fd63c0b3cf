/*
 * Callbacks of a one-tap login attempt: succeed carries the token, fail and error carry a message,
 * and swith and cancel carry nothing.
 */
package com.ralbetec.jalnoren.account.core.interfaces

/** Outcome of a one-tap (ShanYan) login: token on success, or fail/error/switch/cancel. */
interface IShanyanLoginListener {
    fun succeed(token: String)
    fun fail(msg: String)
    fun error(msg: String)
    fun swith()
    fun cancel()
}
