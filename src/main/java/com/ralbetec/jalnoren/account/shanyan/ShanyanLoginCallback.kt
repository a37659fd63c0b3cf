/*
 * Relays one-key login outcomes. Each callback first records an analytics event through
 * ShanYanAiolosUtil, then forwards to the listener in linstener, if one is set.
 */
package com.ralbetec.jalnoren.account.shanyan

import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener
import com.ralbetec.jalnoren.account.shanyan.common.ShanYanAiolosUtil

/**
 * 登录监听回调
 */
object ShanyanLoginCallback : IShanyanLoginListener {
    /**
     * This is one shared slot. Each autoLogin call replaces the previous listener, so only the
     * latest caller hears outcomes, and nothing clears it afterwards.
     */
    var linstener: IShanyanLoginListener? = null
    override fun succeed(token: String) {
        ShanYanAiolosUtil.sendClickLoginResult(true, "成功")
        linstener?.succeed(token)
    }

    override fun fail(msg: String) {
        ShanYanAiolosUtil.sendClickLoginResult(false, msg)
        linstener?.fail(msg)
    }

    override fun swith() {
        ShanYanAiolosUtil.sendClickAuthViewItem("切换号码")
        linstener?.swith()
    }

    override fun cancel() {
        ShanYanAiolosUtil.sendClickAuthViewItem("关闭")
        linstener?.cancel()
    }

    override fun error(msg: String) {
        ShanYanAiolosUtil.sendOpenAuthResult(false, msg)
        linstener?.error(msg)
    }

}
