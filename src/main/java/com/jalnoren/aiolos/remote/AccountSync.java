/*
 * Records the logged-in account id, then reports the login and folds the server's reply into the
 * locally stored device info. syncAccount checks the network, stores the id through setAccountId,
 * and only posts when device info already exists; otherwise it asks the user-active reporter to
 * retry its pending work and stops. A successful reply's data map is merged over the local
 * device-info JSON and saved back, so later readers of LocalDataStore see the server's values.
 */
package com.jalnoren.aiolos.remote;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.api.AccountApi;
import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.aiolos.event2.ReportManager;
import com.jalnoren.aiolos.network.HttpManager;
import com.jalnoren.aiolos.network.OkHttpManager;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.NetworkUtil;
import com.jalnoren.aiolos.util.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 登录账号数据上传 <br>
 */
public class AccountSync implements AccountApi {


    private Context context;

    public AccountSync(Context context) {
        this.context = context;
    }


    @Override
    public void syncAccount(final long accountId) {

        // Offline calls return before setAccountId, so the stored id keeps its previous value.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }


        setAccountId(accountId);

        // Without stored device info the merge below has nothing to update, so the request is
        // skipped and the pending retry is triggered instead.
        if (TextUtils.isEmpty(LocalDataStore.getInstance().getDeviceInfo())) {
            ReportManager.getInstance().getUserActiveReporter().retryPending();
            return;
        }

        OkHttpManager.getInstance().postForm(ApiUrls.getLoginActionUrl(), null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error("LoginActionImpl:" + "数据onError:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = HttpManager.getInstance().parseResponse("LoginActionImpl:", response);
                        //成功
                        String resultCode = jsonObject.optString("resultCode");

                        // optString yields an empty string when resultCode is absent, so a reply
                        // without it is treated as not successful.
                        if (resultCode.equalsIgnoreCase("0")) {//为0表示成功

                            String serverDeviceInfo = jsonObject.optJSONObject("data").toString();
                            if (TextUtils.isEmpty(serverDeviceInfo)) {
                                return;
                            }


                            Gson gson = new Gson();
                            Map<String, String> serverMap = gson.fromJson(serverDeviceInfo, new TypeToken<Map<String, String>>() {
                            }.getType());
                            // An empty server map would change nothing, so the local copy is left
                            // untouched.
                            if (serverMap.isEmpty()) {
                                return;
                            }

                            String localDeviceInfo = LocalDataStore.getInstance().getDeviceInfo();
                            if (TextUtils.isEmpty(localDeviceInfo)) {
                                return;
                            }


                            //取本地缓存的key值
                            Map<String, String> localMap = gson.fromJson(localDeviceInfo, new TypeToken<Map<String, String>>() {
                            }.getType());
                            if (localMap == null || localMap.isEmpty()) {
                                return;
                            }
                            // 本地设备信息与服务器返回的数据合并，服务器的值优先
                            Map<String, String> gcmValueMap = new HashMap<>();
                            // Server entries are put last so they overwrite matching keys: local
                            // {a:1, b:2} with server {b:9, c:3} saves {a:1, b:9, c:3}.
                            gcmValueMap.putAll(localMap);
                            gcmValueMap.putAll(serverMap);
                            String replaceJson = gson.toJson(gcmValueMap);
                            LocalDataStore.getInstance().saveDeviceInfo(replaceJson);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or cast failure is swallowed here, so the stored device info
                    // simply stays as it was.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void setAccountId(long accountId) {

        // The id is kept both in the static config field for in-process readers and in preferences
        // so it survives restarts.
        AiolosConfig.accountId = accountId;
        PrefsUtils.putLongIn(context, "spf_key_account_id", accountId);
        LogUtil.error("LoginActionImpl:" + "设置accountid = " + accountId);

    }


    @Override
    public long getAccountId() {
        // This reads from preferences, not from AiolosConfig, and returns 0 when no id was ever
        // stored.
        return PrefsUtils.getLongIn(context, "spf_key_account_id", 0L);
    }


}
