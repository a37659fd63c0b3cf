/*
 * Forwards the result of a request to the game side as JSON. Platform, callback method and
 * callback key must be set before the request finishes. Success passes the server response on.
 * Failure builds a substitute response with status "-1" and the throwable's message. The platform
 * decides the payload shape and the GameCallbackManager entry point.
 */
package com.jalnoren.utils.network;

import android.text.TextUtils;

import com.jalnoren.utils.GameCallbackManager;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Description : BB平台请求接口观察者类
 */
public class BBPlatformRequestObserver extends BBResponseObserver<BBResponse<Object>> {

    private static final String TAG = "BBPlatformRequestObserver";

    private String platform;
    private String callbackMethod;
    private String callbackKey;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    public String getCallbackMethod() {
        return callbackMethod == null ? "" : callbackMethod;
    }

    public String getCallbackKey() {
        return callbackKey == null ? "" : callbackKey;
    }


    @Override
    public void onSuccess(BBResponse<Object> response) {
        super.onSuccess(response);
        // The fields are passed as they are, not through the getters, so null reaches
        // sendToPlatform. There TextUtils.isEmpty treats null like "".
        sendToPlatform(response, platform, callbackMethod, callbackKey);
    }


    @Override
    public void onFail(Response<BBResponse<Object>> response, Throwable throwable) {
        super.onFail(response, throwable);
        // The substitute response gives the game side one format for failures too, with status
        // "-1" and the error text as info.
        BBResponse<Object> result = new BBResponse<>();
        result.setStatus("-1");
        result.setInfo(throwable.getMessage());
        sendToPlatform(result, platform, callbackMethod, callbackKey);
    }


    private void sendToPlatform(BBResponse response, String platform, String callbackMethod, String callbackKey) {
        // Nothing is sent without a platform and a method name.
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(callbackMethod))
            return;

        String result = "";

        //来自Unity3D平台
        if (TextUtils.equals(platform, "2")) {
            // For platform "2", a callbackKey of "data" gives JSON shaped
            // {"data":{...response...}}, sent through u3dCallback.
            Map<String, Object> map = new HashMap<>();
            map.put(callbackKey, response);
            result = new Gson().toJson(map);
            //Unity3D平台通过通用的回调接口返回
            GameCallbackManager.u3dCallback(callbackMethod, result);

        }
        //来自游戏平台
        else if (TextUtils.equals(platform, "1") && !TextUtils.isEmpty(callbackKey)) {

            result = new Gson().toJson(response);
            GameCallbackManager.gameCallback(callbackMethod, callbackKey, result);
        }
        LogUtil.e(TAG, "Request Result = " + result);
    }
}
