/*
 * Holds the rest module's tips in one in-memory list. The list starts empty and is filled with
 * built-in defaults on first read. TipsDataObserver replaces it when a fetchTips reply arrives.
 */
package com.jalnoren.plugin.rest.manager

import com.jalnoren.app.App
import com.jalnoren.plugin.rest.api.RestManage
import com.jalnoren.plugin.rest.bean.TipsBean
import com.jalnoren.utils.UrlUtil
import io.reactivex.schedulers.Schedulers

/**
 * Tips 管理器
 * 负责获取、保存和提供 Tips 数据
 */
object TipsManager {

    var cachedTips: List<TipsBean> = ArrayList()

    /**
     * 构建默认的Tips（根据渠道配置）
     * @return 默认Tips列表
     */
    internal fun buildDefaultTips(): List<TipsBean> {
        val tips: MutableList<TipsBean> = ArrayList()
        tips.add(TipsBean("1", "说出您的建议，这对小鹿乐园很重要！", 4, 1))
        tips.add(TipsBean("3", "关注最新活动资讯，领福利赢好礼!", 3, 0))
        // The third default is added unless the MARKET_CHANNELS_SORT metadata equals mc_006, so
        // the defaults hold two or three tips.
        if (!"mc_006".equals(App.get().METADATA.getString("MARKET_CHANNELS_SORT"))) {
            tips.add(TipsBean("1", "时时掌握宝宝动态，解决你的早教烦恼！", 2, 0))
        }
        return tips
    }

    /**
     * 获取 Tips
     * 缓存为空时先用默认 Tips 填充缓存
     */
    val tips: List<TipsBean>
        get() {
            if (cachedTips.isEmpty()) {
                cachedTips = buildDefaultTips()
            }
            return cachedTips
        }

    /**
     * 异步获取网络 Tips 并更新缓存
     */
    fun fetchTips() {
        // Returns at once and the request runs on the io scheduler; reads made before the reply
        // arrives get the defaults.
        RestManage.get().get(UrlUtil.getTipsUrl()).subscribeOn(Schedulers.io())
            .subscribe(TipsDataObserver())
    }
}
