/*
 * Fetches the goods dictionary from the service on the IO scheduler and handles the result on the
 * main thread. A successful list is stored as JSON in SpUtil under purchaseDictKey, and
 * getCachedDict parses it back.
 */
package com.jalnoren.plugin.parentcenter.manager

import android.text.TextUtils
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.api.PCManage
import com.jalnoren.plugin.parentcenter.bean.InAppOrderDetailBean
import com.jalnoren.plugin.parentcenter.util.JsonHelper
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class InAppPurchaseDictManager {

    fun requestDict(function: ((List<InAppOrderDetailBean>) -> Unit)? = null) {
        // With no network the call returns at once and never invokes the callback.
        if (!NetUtil.isNetActive()) {
            return
        }
        PCManage.getService().getGoodsDict()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseRespBean<List<InAppOrderDetailBean>>> {
                override fun onCompleted() {

                }

                // Errors are dropped, so the cache stays unchanged and the callback is not called.
                override fun onError(e: Throwable?) {

                }

                override fun onNext(bean: BaseRespBean<List<InAppOrderDetailBean>>?) {
                    // Only responses with isSuccess true are cached and passed to the callback.
                    bean?.takeIf { it.isSuccess == true }?.let {
                        SpUtil.putString(purchaseDictKey, Gson().toJson(it.data))
                        function?.invoke(it.data)
                    }
                }
            })
    }

    fun getCachedDict(): List<InAppOrderDetailBean>? {
        val json = SpUtil.getString(purchaseDictKey,"")
        // A missing or empty entry gives null, and anything else is parsed as a list.
        return if (TextUtils.isEmpty(json)) {
            null
        } else JsonHelper
            .fromJson(json, object : TypeToken<List<InAppOrderDetailBean>>() {}.type)
    }

    /**
     * Updates the cache without a callback.
     */
    fun refreshDict() {
        requestDict()
    }

    companion object {
        const val purchaseDictKey = "SP_KEY_IN_APP_PURCHASE_DICT"
    }

}
