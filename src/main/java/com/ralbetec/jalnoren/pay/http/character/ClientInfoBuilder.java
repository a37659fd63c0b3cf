/*
 * Builds the client-info request header. It fills a ClientInfo from the shared PayHttpConfig held
 * by PayHttpManager plus live device language, OS version and network state, merges any extra
 * key/value JSON from the config's aiolos head over it, and returns the result encrypted by
 * SecretCodec. The config must already be set on PayHttpManager before this is called.
 */
package com.ralbetec.jalnoren.pay.http.character;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.crypto.model.ClientInfo;
import com.ralbetec.jalnoren.pay.http.crypto.DeviceInfo;
import com.ralbetec.jalnoren.pay.http.crypto.NetworkUtil;
import com.ralbetec.jalnoren.pay.http.huawei.PayHttpManager;

import java.util.Map;

public class ClientInfoBuilder {

    /**
     * 获取加密以后的头参数
     *
     * @param context
     * @return
     */
    public static String buildClientInfo(Context context) {
        PayHttpConfig payHttpConfig = PayHttpManager.getInstance().getHttpConfig();
        ClientInfo clientInfo = new ClientInfo();
        // The android id and the aiolos device id are each written under more than one key, so
        // both spellings reach the server.
        clientInfo.device_id = payHttpConfig.getAndroidId();
        clientInfo.aiolos_device_id = payHttpConfig.getAiolosDeviceId();
        clientInfo.aiolosdeviceid = payHttpConfig.getAiolosDeviceId();
        clientInfo.device_model = payHttpConfig.getModel();
        clientInfo.device_type = 3;
        clientInfo.platform = 1;
        clientInfo.aiolosplatform =2;
        clientInfo.os = "android";
        clientInfo.device_lang = DeviceInfo.getLanguageCode();
        clientInfo.screen = payHttpConfig.getResolution();
        clientInfo.appkey = payHttpConfig.getPackageName();
        clientInfo.appid = payHttpConfig.getCharacterAppId();
        clientInfo.channel = payHttpConfig.getChannel();
        clientInfo.ver = payHttpConfig.getVersionName();
        clientInfo.os_ver = Build.VERSION.RELEASE;
        clientInfo.net = NetworkUtil.getNetworkState(context);
        clientInfo.account_id = payHttpConfig.getAccountId();
        clientInfo.openid = payHttpConfig.getOpenid();
        clientInfo.is_login = payHttpConfig.getIsLogin();
        clientInfo.mac = payHttpConfig.getMac();
        clientInfo.imei = payHttpConfig.getImei();
        clientInfo.androidid = payHttpConfig.getAndroidId();
        clientInfo.oaid = payHttpConfig.getOaid();
        clientInfo.bb_account_id = payHttpConfig.getBbAccountId();
        clientInfo.headVerID = "12";
        // Merging happens on the plain JSON before encryption, so extra head entries end up inside
        // the encrypted payload.
        String params = mergeHeadParams(clientInfo, payHttpConfig.getAiolosHead());
        return SecretCodec.encrypt(params);
    }


    /**
     * Without an extra head, Gson's output is returned as is, which leaves out null fields.
     * Otherwise both sides are read as string maps and the extra entries overwrite same-named
     * keys, e.g. a head {"os":"x","k":"v"} turns os into "x" and adds k. Numbers and booleans are
     * read back as strings, so device_type 3 is sent as "3" after a merge.
     */
    private static String mergeHeadParams(ClientInfo clientInfo, String aiolosHead) {
        Gson gson = new Gson();
        String json = gson.toJson(clientInfo);
        try {
            if(!TextUtils.isEmpty(aiolosHead)) {
                Map<String, String> maps = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
                Map<String, String> otherMaps = gson.fromJson(aiolosHead, new TypeToken<Map<String, String>>() {
                }.getType());
                if (otherMaps != null && !otherMaps.isEmpty()) {
                    maps.putAll(otherMaps);
                    otherMaps.clear();
                }
                json = gson.toJson(maps);
            }
        } catch (Exception e) {
            // Any parse failure, such as a head that is not a flat JSON object of values, leaves
            // json as the unmerged ClientInfo output.
            e.printStackTrace();
        }

        return json;
    }
}
