/*
 * Turns purchase results into JSON strings and hands them to the game through GameCallbackManager,
 * with a fixed event and key for each kind of result, logging each payload first. Product lists
 * are remapped to the game's field names. Pay results carry a single product id. Restore results
 * carry only the ids whose status is "1", filtered by handlePayData. Result codes are passed as
 * strings, using the constants declared here.
 */
package com.jalnoren.plugin.account.manager.callback

import android.text.TextUtils
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson
import com.ralbetec.jalnoren.account.core.bean.mamale.LyGoodsListDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPayStatusBean

object LyPayGameCallback {
    /**
     * 获取商品列表，返回结果
     */
    fun callGetSkuDetails(goodList: List<LyGoodsListDataBean>?) {
        // A null or empty list sends an empty string, not an empty JSON array.
        val goodsStr = if (goodList.isNullOrEmpty()) {
            ""
        } else {
            // Each bean becomes a map with the game's key names, so good_ident is sent as "id" and
            // original_price as "originalPrice"; Gson then writes the list as a JSON array.
            val list = mutableListOf<Map<String, Any?>>()
            for (goodsListDataBean in goodList) {
                list.add(
                    hashMapOf(
                        "id" to goodsListDataBean.good_ident,
                        "goodName" to goodsListDataBean.good_name,
                        "subName" to goodsListDataBean.sub_name,
                        "price" to goodsListDataBean.price,
                        "num" to goodsListDataBean.num,
                        "description" to goodsListDataBean.description,
                        "originalPrice" to goodsListDataBean.original_price
                    )
                )
            }
            Gson().toJson(list)
        }
        BBLogUtil.w("PURCHASE_GET_DETAIL_CALLBACK:$goodsStr")
        GameCallbackManager.gameCallback("PURCHASE_GET_DETAIL_CALLBACK", "GET_RESULT", goodsStr)
    }
    // 0:失败;1:成功;2:取消;3:未登陆
    const val FAIL = "0"
    const val SUCCESS = "1"
    const val CANCEL = "2"
    const val NOT_LOGIN = "3"
    const val NOT_PAYING = "5"

    /**
     * 商品支付RESULT.返回结果
     *
     * @param code 0:失败;1:成功;2:取消;3:未登陆
     * @param errMsg 错误信息
     * @param goodId 商品id
     */
    fun callPay(code: String, errMsg: String, goodId: String?) {
        // The id is wrapped in a one-element list only when it is non-empty; for example,
        // callPay("1", "", "g1") sends resultCode "1", errMsg "" and goodsIDs ["g1"].
        val payJson = hashMapOf<String, Any?>().apply {
            put("resultCode", code)
            put("errMsg", errMsg)
            if (!TextUtils.isEmpty(goodId)) {
                put("goodsIDs", arrayListOf(goodId))
            }
        }
        val gson = Gson()
        val userPayJsonStr = gson.toJson(payJson)
        BBLogUtil.w("PURCHASE_PAY_CALLBACK:$userPayJsonStr")
        GameCallbackManager.gameCallback("PURCHASE_PAY_CALLBACK", "PAY_RESULT", userPayJsonStr)
    }

    // =========================== 以下是游戏内购类商品的游戏响应 ===============

    /**
     * 查询商品是否购买成功
     *
     * @param userPayStatusesBean 检查该用户哪些商品是购买成功的
     */
    fun handlePayData(userPayStatusesBean: List<LyPayStatusBean>?): List<String>? {
        // Null or empty input gives null, so the caller can leave the key out; otherwise, statuses
        // a:"1" and b:"0" give ["a"].
        if (userPayStatusesBean.isNullOrEmpty()) return null
        return userPayStatusesBean
            .filter { TextUtils.equals(it.status, "1") } // 过滤商品状态为 1 的项
            .map { it.good_ident } // 提取商品 ID
    }

    /**
     * Restore codes alias the general codes, so they share the same values.
     */
    const val RESTORE_PURCHASE_FAIL = FAIL
    const val RESTORE_PURCHASE_SUCCESS = SUCCESS
    const val RESTORE_PURCHASE_CANCEL = CANCEL

    /**
     * 恢复购买RESULT.返回结果
     *
     * @param code 0:失败;1:成功;2:取消;3:未登陆
     * @param errMsg 错误信息
     * @param goodsIDs 商品购买状态列表
     */
    fun callRestorePurchase(code: String?, errMsg: String?, goodsIDs: List<LyPayStatusBean>?) {
        val payJson = hashMapOf<String, Any?>().apply {
            // A null code is reported as a failure, and a null message is sent as an empty string.
            put("resultCode", code ?: RESTORE_PURCHASE_FAIL)
            put("errMsg", errMsg ?: "")
            var list = handlePayData(goodsIDs)
            // goodsIDs is included only when handlePayData returns a list; a non-empty input with
            // no status "1" entries still sends [].
            list?.let {
                put("goodsIDs", it)
            }
        }.also {
            val gson = Gson()
            val userPayJsonStr = gson.toJson(it)
            BBLogUtil.w("PURCHASE_RESTORE_CALLBACK:$userPayJsonStr")
            GameCallbackManager.gameCallback("PURCHASE_RESTORE_CALLBACK", "RESTORE_RESULT", userPayJsonStr)
        }
    }

}
