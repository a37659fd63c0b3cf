/*
 * Forwards game-center calls to the plugin that BasePao returns under one fixed name, cast to
 * IGameCenter; when that lookup gives null, each call does nothing and the getters return null or
 * false.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGameCenter

/**
 * 游戏中心、会员中心
 */
object GameCenterPao {

    private var pluginName = "GameCenterForLY"

    fun launch(goods: String) {
        (BasePao.getPlugin(pluginName) as IGameCenter?)?.apply { launch(goods) }
    }

    fun getGoodsData(): String? {
        return (BasePao.getPlugin(pluginName) as IGameCenter?)?.goodsList
    }

    fun postGoodsList() {
        (BasePao.getPlugin(pluginName) as IGameCenter?)?.apply { postGoodsList() }
    }


    fun getPlatformID(): String? {
        return (BasePao.getPlugin(pluginName) as IGameCenter?)?.getPlatformID()
    }

    fun checkPay(goodsId: String) {
        (BasePao.getPlugin(pluginName) as IGameCenter?)?.apply { checkPay(goodsId) }
    }

    fun isLogin(): Boolean {
        // A missing plugin counts as not logged in, so callers never receive null here.
        return (BasePao.getPlugin(pluginName) as IGameCenter?)?.isLogin() ?: false
    }
}
