/*
 * Wraps the Shanyan OneKeyLoginManager singleton to initialize it and to request phone info once,
 * reporting each outcome through ShanYanAiolosUtil. Both callbacks treat code 1022 as success. On
 * any other code, getInnerCode reduces the callback's result to a short error code for the event.
 * Only a successful getPhoneInfo callback writes the cached phone info that phoneInfo returns.
 */
package com.ralbetec.jalnoren.account.shanyan.manager

import android.content.Context
import android.text.TextUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.ralbetec.jalnoren.account.shanyan.common.ShanYanAiolosUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import org.json.JSONException
import org.json.JSONObject

object OneKeyManager {
    const val TAG = "OneKeyManager"
    private var mPhoneInfo: String? = null
    /**
     * This flag is set before the first request is made, so phoneInfo asks the SDK at most once
     * per process, even if that request fails.
     */
    private var isGetPhoneInfo = false
    private var mCurUsePhoneInfo: String? = null

    fun initSdk(context: Context, debug: Boolean) {
        val appId = appId
        OneKeyLoginManager.getInstance().setDebug(debug)
        OneKeyLoginManager.getInstance().init(context, appId) { code, result ->
            LogUtil.i(
                TAG,
                "init " + (if (code == 1022) "success" else "fail") + ": code(" + code + "),info(" + result + ')'
            )
            if (code == 1022) {
                ShanYanAiolosUtil.sendInitResultEvent(true, "成功")
            } else {
                ShanYanAiolosUtil.sendInitResultEvent(false, getInnerCode(code, result))
            }
        }
    }

    /**
     * 获取取号，如果获取失败，则为null
     */
    val phoneInfo: String?
        get() {
            if (!isGetPhoneInfo) {
                isGetPhoneInfo = true
                OneKeyLoginManager.getInstance().getPhoneInfo { code, result ->
                    LogUtil.i(TAG, "getPhoneInfo : code($code),info($result)")
                    if (code == 1022) {
                        mPhoneInfo = result
                        ShanYanAiolosUtil.sendGetPhoneInfoResult(true, "成功")
                    } else {
                        ShanYanAiolosUtil.sendGetPhoneInfoResult(false, getInnerCode(code, result))
                    }
                }
            }
            // Returns whatever the callback has stored so far. The value is null until a request
            // has come back with code 1022.
            return mPhoneInfo
        }

    /**
     * Prefers the innerCode field of the JSON result over the outer code. For example, code 1023
     * with {"innerCode":"1003"} gives "1003". An empty result, invalid JSON, or a missing key
     * (getString throws) gives "1023".
     */
    fun getInnerCode(code: Int, result: String?): String {
        if (TextUtils.isEmpty(result)) {
            return code.toString()
        }
        val innerCode = try {
            val jsonObject = JSONObject(result)
            jsonObject.getString("innerCode")
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
        return innerCode.ifEmpty { code.toString() }
    }

    fun checkPhoneNumber(phone: String) {
    }

    private val appId: String
        get() {
            return "YOUR_SHANYAN_APP_ID"
        }

}
