/*
 * Sends login outcomes to the game as JSON on the PARENT_CENTER_USER_INFO_CHANGE_CALLBACK channel.
 * A non-empty success payload is forwarded unchanged, while cancel and failure build a small code
 * map with Gson, and all three routes end in callUserChange.
 */
package com.jalnoren.game.callback

import android.text.TextUtils
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson
import java.util.HashMap

object LoginGameCallback {

    const val SUCCESS = "1"
    const val FAIL = "0"
    const val CANCEL = "2"

    fun loginSuccess(json: String) {
        // An empty or null success payload is reported as a failure with an empty message.
        if (!TextUtils.isEmpty(json)) {
            callUserChange(json)
        } else {
            loginFail("")
        }
    }

    fun loginCancel() {
        val map = HashMap<String?, String?>()
        map["code"] = CANCEL
        val json = Gson().toJson(map)

        callUserChange(json)
    }

    fun loginFail(msg: String) {
        val map = HashMap<String?, String?>()
        map["code"] = FAIL
        map["msg"] = msg
        val json = Gson().toJson(map)

        callUserChange(json)
    }

    fun callUserChange(json: String) {
        BBLogUtil.w("PARENT_CENTER_USER_INFO_CHANGE_CALLBACK:$json")
        GameCallbackManager.gameCallback(
            "PARENT_CENTER_USER_INFO_CHANGE_CALLBACK",
            "PARENT_CENTER_USER_INFO_CHANGE_RESULT",
            json
        )
    }

}
