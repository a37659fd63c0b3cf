/*
 * Reports a user change to the game on the PARENT_CENTER_USER_CHANGE_CALLBACK channel as JSON
 * holding resultCode, an empty errMsg and the goods IDs.
 */
package com.jalnoren.game.callback

import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson
import java.util.HashMap

object LyLoginGameCallback {

    const val SUCCESS = "1"
    const val FAIL = "0"

    fun callUserChange(goodsIDs: List<String>?) {
        // The result is "1" only for a non-null, non-empty list; an empty list still gives "0" but
        // is sent as goodsIDs:[].
        var result = FAIL
        if (goodsIDs != null && goodsIDs.isNotEmpty()) {
            result = SUCCESS
        }

        val map = HashMap<String?, Any>()
        map["resultCode"] = result
        map["errMsg"] = ""
        if (goodsIDs != null) {
            map["goodsIDs"] = goodsIDs
        }
        val json = Gson().toJson(map)

        BBLogUtil.w("PARENT_CENTER_USER_CHANGE_CALLBACK:$json")
        GameCallbackManager.gameCallback("PARENT_CENTER_USER_CHANGE_CALLBACK", "CHANGE_RESULT",
            json)
    }

}
