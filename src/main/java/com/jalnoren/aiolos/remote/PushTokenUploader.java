/*
 * Sends the push token and its type to the server, but only when the pair is valid and differs
 * from the copy kept in LocalDataStore. uploadPushToken validates, then isTokenChanged compares
 * the pair and saves the new one before the request is made. If device info is not yet stored, the
 * pair is saved without sending. A failed request clears the saved pair, so the same token passed
 * in again counts as changed and is sent once more.
 */
package com.jalnoren.aiolos.remote;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.api.PushApi;
import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.aiolos.network.OkHttpManager;
import com.jalnoren.aiolos.pojo.PushTokenBean;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.LogUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 推送token上传<br>
 */
public class PushTokenUploader implements PushApi {


    /**
     * The context is not kept; all state lives in LocalDataStore.
     */
    public PushTokenUploader(Context context) {

    }


    /**
     * A type of -1 marks the pair as unusable, for example token "abc" with type -1 returns true,
     * as does an empty token with any type.
     */
    private boolean isInvalidToken(String token, int tokenType) {
        //        对于数据异常请求中断
        if (TextUtils.isEmpty(token) || tokenType == -1) {
            return true;
        }
        return false;
    }

    /**
     * 判断token和本地保存的token是否有变化
     *
     * @param token 推送token
     * @param type  token类型
     * @return true:变化
     */
    private boolean isTokenChanged(String token, int type) {

        String deviceInfo = LocalDataStore.getInstance().getDeviceInfo();

        // The pair is saved but false is returned, so nothing is sent until device info exists.
        if (TextUtils.isEmpty(deviceInfo)) {
            LogUtil.error("推送:" + "设备未初始化，延时处理,记录数据");

            LocalDataStore.getInstance().setPushToken(token);
            LocalDataStore.getInstance().setPushTokenType(type);

            return false;//设备初始化完成后再处理
        }

        String localToken = LocalDataStore.getInstance().getPushToken();
        int localType = LocalDataStore.getInstance().getPushTokenType();

        // The new pair is saved before the upload, so a second identical call made while the
        // request is in flight returns false.
        if (!token.equals(localToken) || type != localType) {
            LocalDataStore.getInstance().setPushToken(token);

            LocalDataStore.getInstance().setPushTokenType(type);
            return true;
        }

        return false;
    }


    @Override
    public void uploadPushToken(String token, int type) {

        if (isInvalidToken(token, type)) {
            LogUtil.errorWithTag("推送:", "数据异常");
            return;
        }

        if (!isTokenChanged(token, type)) {
            return;
        }


        PushTokenBean tokenBean = new PushTokenBean();
        /**
         * token
         */
        tokenBean.setToken(token);
        /**
         * token类型
         */
        tokenBean.setTokenType(type);


        String emptyBodyJson = new Gson().toJson(tokenBean);


        OkHttpManager.getInstance().postEncryptedBody(ApiUrls.getTokenUrl(), emptyBodyJson, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error("推送:" + "数据onError:" + e.getMessage());
                // Clearing both values makes the next isTokenChanged comparison differ, so a later
                // call with the same token retries the upload.
                LocalDataStore.getInstance().clearPushToken();
                LocalDataStore.getInstance().clearPushTokenType();
            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    if (response.isSuccessful()) {
                        LogUtil.error("推送:" + "数据提交完成");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public String getToken() {
        // Returns the last saved token, which may be one that was stored while device info was
        // missing and has not been sent.
        return LocalDataStore.getInstance().getPushToken();
    }

    @Override
    public int getTokenType() {
        return LocalDataStore.getInstance().getPushTokenType();
    }

}
