/*
 * Builds JSON replies for payment, in-app order and SKU detail requests and hands each to
 * GameCallbackManager under its own callback and result names. Each method maps a null code to
 * FAIL and a null info to an empty string, so the game always receives both keys.
 */
package com.jalnoren.game.callback

import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson
import java.util.HashMap

object PayGameCallback {

    const val SUCCESS = "1"
    const val FAIL = "0"
    const val CANCEL = "2"
    const val UNLOGIN = "3"

    fun callPay(code: String?, info: String?, productId: String?) {
        val map = HashMap<String?, Any>()
        map["code"] = code ?: FAIL
        map["info"] = info ?: ""
        // Unlike the other two methods, data is always present here, as the product ID or an empty
        // string.
        map["data"] = productId ?: ""

        val json = Gson().toJson(map)

        BBLogUtil.w("PARENT_CENTER_PAY_CALLBACK:$json")
        GameCallbackManager.gameCallback("PARENT_CENTER_PAY_CALLBACK",
            "PARENT_CENTER_PAY_RESULT", json)
    }

    fun callSysInAppOrder(code: String?, info: String?, data: Any?) {
        val map = HashMap<String?, Any>()
        map["code"] = code ?: FAIL
        map["info"] = info ?: ""
        // A null data is left out of the map, so the JSON has no data key at all.
        if (data != null) {
            map["data"] = data
        }

        val json = Gson().toJson(map)

        BBLogUtil.w("PARENT_CENTER_SYS_IN_APP_ORDER_CALLBACK:$json")
        GameCallbackManager.gameCallback("PARENT_CENTER_SYS_IN_APP_ORDER_CALLBACK",
            "PARENT_CENTER_SYS_IN_APP_ORDER_RESULT", json)
    }

    fun callGetSkuDetails(code: String?, info: String?, data: Any?) {
        val map = HashMap<String?, Any>()
        map["code"] = code ?: FAIL
        map["info"] = info ?: ""
        if (data != null) {
            map["data"] = data
        }

        val json = Gson().toJson(map)

        BBLogUtil.w("PARENT_CENTER_GET_SKU_DETAILS_CALLBACK:$json")
        GameCallbackManager.gameCallback("PARENT_CENTER_GET_SKU_DETAILS_CALLBACK",
            "PARENT_CENTER_GET_SKU_DETAILS_RESULT", json)
    }

}
