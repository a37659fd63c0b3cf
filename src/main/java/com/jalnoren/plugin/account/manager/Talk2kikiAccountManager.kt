/*
 * Fetches product details and creates in-app orders from the server, reporting each outcome to the
 * game through PayGameCallback as a string result code, a message and optional data. Both requests
 * run on the IO scheduler, and their results are delivered on the Android main thread. A
 * successful response passes code "1" with its data. Any failure passes code "0" with a message
 * and null data. Creating an order first requires a logged-in user.
 */
package com.jalnoren.plugin.account.manager

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.game.callback.PayGameCallback
import com.jalnoren.plugin.account.api.AccountManage
import com.jalnoren.plugin.account.bean.InAppOrderBean
import com.jalnoren.plugin.account.bean.PostSysInAppOrderBean
import com.jalnoren.plugin.account.bean.SkuDetailBean
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object Talk2kikiAccountManager {

    /**
     * 请求服务器，更新商品信息
     */
    fun getSkuDetails() {
        // Without a network no request is sent, but the game still gets a "0" callback so it is
        // not left waiting.
        if (!NetUtil.isNetActive()) {
            PayGameCallback.callGetSkuDetails("0", "无网络", null)
            return
        }
        AccountManage.get().getSkuDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseRespBean<List<SkuDetailBean>>> {
                override fun onCompleted() {}
                // Network or parsing failures arrive here instead of onNext, and the exception's
                // string form becomes the message.
                override fun onError(e: Throwable?) {
                    PayGameCallback.callGetSkuDetails("0", "${e}", null)
                }
                override fun onNext(t: BaseRespBean<List<SkuDetailBean>>?) {
                    // Only a non-null response marked successful passes data on; a null response
                    // and a failed one both end in code "0".
                    if (t != null && t.isSuccess) {
                        PayGameCallback.callGetSkuDetails("1", t.info, t.data)
                    } else {
                        // An empty server message is replaced with a generic one so the game never
                        // receives blank text; t!! below is reached only when info is non-empty,
                        // which means t is non-null.
                        if (TextUtils.isEmpty(t?.info)) {
                            PayGameCallback.callGetSkuDetails("0", "未知错误", null)
                        } else {
                            PayGameCallback.callGetSkuDetails("0", t!!.info, null)
                        }
                    }
                }
            })
    }

    /**
     * 创建商品订单
     *
     * @param goodIdent 商品唯一标识
     */
    fun sysInAppOrder(goodIdent: List<String>) {
        // With no logged-in user nothing is sent and code "3" is reported, and that callback's
        // result becomes this function's return value.
        val userInfo = JalnorenAccountManager.get().userInfo ?: return PayGameCallback.callSysInAppOrder("3", "未登录", null)
        // 请求参数
        val requestBody = NetUtil.createRequestBody(
            PostSysInAppOrderBean(
                goodIdent,
                ApkUtil.getAppName(),
                userInfo.phone.orEmpty(),
                "2",
                App.get().channel
            )
        )
        // Threading and response handling follow getSkuDetails, but the results go to
        // callSysInAppOrder with a list of orders.
        AccountManage.get().sysInAppOrder(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseRespBean<List<InAppOrderBean>>> {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    PayGameCallback.callSysInAppOrder("0", "${e}", null)
                }
                override fun onNext(t: BaseRespBean<List<InAppOrderBean>>?) {
                    if (t != null && t.isSuccess) {
                        PayGameCallback.callSysInAppOrder("1", t.info, t.data)
                    } else {
                        if (TextUtils.isEmpty(t?.info)) {
                            PayGameCallback.callSysInAppOrder("0", "未知错误", null)
                        } else {
                            PayGameCallback.callSysInAppOrder("0", t!!.info, null)
                        }
                    }
                }
            })
    }

}
