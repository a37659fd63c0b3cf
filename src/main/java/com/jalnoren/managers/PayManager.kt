/*
 * Routes a game payment request: a logged-out user gets UNLOGIN straight back; otherwise the
 * channel picks a plugin, checking Huawei, Oppo, Vivo and Xiaomi in that order. With a plugin, its
 * Observer turns onNext into a SUCCESS reply and onError into a FAIL reply through
 * PayGameCallback; with none, the request goes to PayPao as a PurchaseDataBean.
 */
package com.jalnoren.managers

import com.jalnoren.app.App
import com.jalnoren.bean.PurchaseDataBean
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.game.callback.PayGameCallback
import com.jalnoren.plugins.interfaces.IGamePay
import com.jalnoren.plugins.pao.PayPao
import com.jalnoren.plugins.pao.VivoUnionPao
import com.jalnoren.utils.PluginUtil
import com.ralbetec.jalnoren.baseservice.impl.AccountManager
import rx.Observer

/**
 * 支付管理类
 */
object PayManager {

    private fun thirdPay(productId: String, money: String?) {
        var plugin: IGamePay?
        plugin = if (ChannelUtil.isHuaweiGroup()) {
            PluginUtil.getPlugin("HuaweiPay") as IGamePay?
        } else if (ChannelUtil.isOppo()) {
            PluginUtil.getPlugin("OppoPay") as IGamePay?
        } else if (ChannelUtil.isVivo()) {
            PluginUtil.getPlugin(VivoUnionPao.pluginName) as IGamePay?
        } else if (ChannelUtil.isXiaomi()) {
            PluginUtil.getPlugin("XiaomiUnion") as IGamePay?
        } else {
            null
        }
        // Null comes both from an unmatched channel and from getPlugin returning null, and both
        // cases fall back to PayPao.
        if (plugin == null) {
            val pudBean: PurchaseDataBean = PurchaseDataBean(productId, money, "", "1")
            PayPao.toPay(App.get().curAct, pudBean)
        } else {
            plugin.pay(productId, object : Observer<String?> {
                // Completion sends nothing; the game hears only from onNext or onError.
                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {
                    PayGameCallback.callPay(PayGameCallback.FAIL, e?.message, productId)
                }

                override fun onNext(t: String?) {
                    PayGameCallback.callPay(PayGameCallback.SUCCESS, "付费成功", productId)
                }
            })
        }
    }

    fun pay(productId: String, money: String?) {
        if (AccountManager.get().isLogin) {
            thirdPay(productId, money)
        } else {
            PayGameCallback.callPay(PayGameCallback.UNLOGIN, "登录异常", productId)
        }
    }
}
