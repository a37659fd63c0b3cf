/*
 * Uploads the user's account id, status and properties, and writes the server's returned userTag
 * into the stored device info. updateUserTag always replaces the pending entry; if device info is
 * missing, it triggers the user-active reporter's pending retry and leaves the entry held,
 * otherwise it calls uploadUserTag right away. uploadUserTag can be called again later to send a
 * held entry. It serializes and clears the entry before posting, so each entry is sent at most
 * once, even if the request fails.
 */
package com.jalnoren.aiolos.remote;

import android.text.TextUtils;

import com.jalnoren.aiolos.api.UserTagApi;
import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.aiolos.event2.ReportManager;
import com.jalnoren.aiolos.network.HttpManager;
import com.jalnoren.aiolos.network.OkHttpManager;
import com.jalnoren.aiolos.pojo.UserTagEntry;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 用户tag上传<br>
 */
public class UserTagUploader implements UserTagApi {


    /**
     * Holds the most recent entry until it is sent (without device info, once device init has
     * stored it); each call replaces it.
     */
    private UserTagEntry userTagEntry;


    @Override
    public void updateUserTag(long accountId, String userStatus, Map<String, String> userPropertyInfo) {

        // Only the latest call survives: a second call before upload discards the first entry.
        userTagEntry = new UserTagEntry(accountId, userStatus, userPropertyInfo);
        //设备未初始化，延时处理
        if (TextUtils.isEmpty(LocalDataStore.getInstance().getDeviceInfo())) {
            ReportManager.getInstance().getUserActiveReporter().retryPending();
            return;
        }

        uploadUserTag();

    }

    public void uploadUserTag() {
        // Nothing is pending, either because no update was made or because it was already sent.
        if (userTagEntry == null) {
            return;
        }

        String bodyJson = new Gson().toJson(userTagEntry);
        // Cleared before the request, so a network failure does not keep the entry for another
        // attempt.
        userTagEntry = null;
        LogUtil.error("UpdateUserTagImpl:" + "提交数据:" + bodyJson);


        OkHttpManager.getInstance().postEncryptedBody(ApiUrls.getUpdateTagUrl(), bodyJson, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogUtil.error("UpdateUserTagImpl:" + "数据onError:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = HttpManager.getInstance().parseResponse("UpdateUserTagImpl:", response);
                        //成功
                        String resultCode = jsonObject.optString("resultCode");
                        if (resultCode.equalsIgnoreCase("0")) {//为0表示成功
                            // Only the userTag field of the data object is taken; other fields in
                            // the reply are ignored.
                            String userInfo = jsonObject.optJSONObject("data").optString("userTag");

                            if (TextUtils.isEmpty(userInfo)) {
                                return;
                            }
                            String localDeviceInfo = LocalDataStore.getInstance().getDeviceInfo();

                            // With no local device info there is no map to update, so the returned
                            // tag is dropped.
                            if (TextUtils.isEmpty(localDeviceInfo)) {
                                return;
                            }

                            Gson gson = new Gson();
                            Map<String, String> replaceKey = gson.fromJson(localDeviceInfo, new TypeToken<Map<String, String>>() {
                            }.getType());
                            if (replaceKey == null || replaceKey.isEmpty()) {
                                return;
                            }

                            // The tag is added to the existing map, or overwrites it under the
                            // same key, and all other device-info keys are kept unchanged.
                            replaceKey.put("userTag", userInfo);

                            String replaceJson = gson.toJson(replaceKey);
                            if (!TextUtils.isEmpty(replaceJson)) {
                                LocalDataStore.getInstance().saveDeviceInfo(replaceJson);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are swallowed, leaving the stored device info unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

}
