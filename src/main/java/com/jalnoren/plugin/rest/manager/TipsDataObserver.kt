/*
 * Handles the reply to TipsManager.fetchTips. A successful non-empty reply replaces
 * TipsManager.cachedTips with the server list plus the defaults. A failure fills the cache with
 * defaults only when it is still empty.
 */
package com.jalnoren.plugin.rest.manager

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rest.bean.TipsBean
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import retrofit2.Response

/**
 * 网络 Tips 请求的回调，结果写入 TipsManager 的缓存
 */
class TipsDataObserver : BBResponseObserver<BaseRespBean<MutableList<TipsBean>>>() {

    override fun onFail(t: Response<BaseRespBean<MutableList<TipsBean>>>?, e: Throwable) {
        super.onFail(t, e)

        //如果网络获取失败，直接使用默认数据
        if (TipsManager.cachedTips.isEmpty()) {
            TipsManager.cachedTips = TipsManager.buildDefaultTips()
        }
    }

    override fun onNext(response: Response<BaseRespBean<MutableList<TipsBean>>>) {
        super.onNext(response)
        // Any exception is printed and leaves the cache unchanged.
        try{
            if (response.body() != null && response.body()!!.isSuccess && response.body()!!.data != null && response.body()!!.data.isNotEmpty()){
                 val list = response.body()!!.data
                if (list != null) {
                    // Defaults follow the server tips: two server tips plus three defaults give
                    // five entries.
                    list.addAll(TipsManager.buildDefaultTips())
                    TipsManager.cachedTips = list
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }


    }

}
