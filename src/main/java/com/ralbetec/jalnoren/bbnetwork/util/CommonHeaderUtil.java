/*
 * Builds the shared request headers. Caller parameters are merged with whatever the registered
 * callback adds, and empty entries are pruned. The result becomes a JSON payload encoded by
 * HeaderCodec, a signature over that payload, a User-Agent and an optional client-info header.
 * addCommonHeaders drives the whole path. The callback is static state shared by every call, so
 * setCommonHeaderCallback must run before requests are built for its values to appear.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.InitCommonHeaderCallback;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public class CommonHeaderUtil {
    private static InitCommonHeaderCallback commonHeaderCallback;

    /**
     * Works on a fresh map, so the caller's map is never modified.
     */
    public static Map<String, Object> buildCommonParams(Map<String, Object> customizeCommonParams) {
        // 构建初始的Setting参数
        Map<String, Object> settingMap = new HashMap<>(64);
        if (customizeCommonParams != null && !customizeCommonParams.isEmpty()) {
            settingMap.putAll(customizeCommonParams);
        }
        // Runs after the copy, so a key the callback writes replaces the caller's value. For
        // example, caller app_key "k" followed by callback app_key "" leaves an empty entry, which
        // is then removed below.
        if (commonHeaderCallback != null) {
            commonHeaderCallback.setCommonHeaderInfo(settingMap);
        }
        // 移除无效的Setting参数
        Set<Map.Entry<String, Object>> entries = settingMap.entrySet();
        Iterator<Map.Entry<String, Object>> it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String value = String.valueOf(entry.getValue());
            if (TextUtils.isEmpty(value)) {
                // Removing through the iterator keeps the loop valid; settingMap.remove here would
                // throw ConcurrentModificationException.
                it.remove();
            }
        }
        return settingMap;
    }

    /**
     * Returns a new Request built from a copy of the original. The headers are added rather than
     * set, so a header of the same name already on the request stays alongside the new one.
     */
    public static Request addCommonHeaders(Request request, Map<String, Object> customizeCommonParams) {
        Request.Builder builder = request.newBuilder();
        Map<String, Object> commonParams = buildCommonParams(customizeCommonParams);

        String headerData = buildHeaderData(commonParams);
        builder.addHeader("CommonHeaderData", headerData);
        // The signature is taken over the exact string sent in CommonHeaderData, so both must come
        // from the same headerData value.
        String headerSign = MD5.md5(headerData + "YOUR_HEADER_SIGN_SALT");
        builder.addHeader("CommonHeaderSign", headerSign);
        builder.addHeader("CommonHeaderSignType", "md5");
        String userAgent = buildUserAgent(commonParams);
        builder.addHeader("User-Agent", userAgent);
        String clientInfo = String.valueOf(commonParams.get("client-info"));
        if (!TextUtils.isEmpty(clientInfo)) {
            builder.addHeader("client-info", clientInfo);
        }
        if (BBHelper.isDebugApp()) {
            LogUtil.i("bbnetwork", "CommonHeaderData:" + headerData);
            LogUtil.i("bbnetwork", "CommonHeaderSign:" + headerSign);
            LogUtil.i("bbnetwork", "User-Agent:" + userAgent);
            LogUtil.i("bbnetwork", "client-info:" + clientInfo);
        }
        return builder.build();
    }

    public static void setCommonHeaderCallback(InitCommonHeaderCallback callback) {
        CommonHeaderUtil.commonHeaderCallback = callback;
    }

    public static String buildUserAgent(Map<String, Object> commonParams) {
        // Example: package a.b, version code 7, country US and LanguageInt 2 give a.b_7_AND_US_2;
        // an empty language drops the last suffix.
        String userAgent = BBHelper.getPackageName() + "_" + ProjectUtil.getVersionCode() + "_AND_" + Locale.getDefault().getCountry();
        String language = String.valueOf(commonParams.get("LanguageInt"));
        if (!TextUtils.isEmpty(language)) {
            userAgent = userAgent + "_" + language;
        }
        return userAgent;
    }

    /**
     * Most fields come from ProjectUtil and device state, the rest from commonParams. Keys missing
     * from commonParams are stored as null, and Gson omits nulls by default.
     */
    public static String buildHeaderData(Map<String, Object> commonParams) {
        // 重新构建CommonHeaderData
        Map<String, Object> dataMap = new HashMap<>(64);
        dataMap.put("platform", ProjectUtil.getPlatform());
        dataMap.put("channel", ProjectUtil.getChannel());
        dataMap.put("app_id", ProjectUtil.getAppId());
        dataMap.put("app_key", commonParams.get("app_key"));
        dataMap.put("app_age", commonParams.get("app_age"));
        dataMap.put("app_version", ProjectUtil.getVersionCode());
        dataMap.put("app_product_id", ProjectUtil.getAppProductId());
        try {
            // URL-encoding keeps spaces and other characters intact in the payload; if encoding
            // fails the key is simply left out.
            dataMap.put("os_version", URLEncoder.encode(Build.VERSION.RELEASE, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        dataMap.put("country", Locale.getDefault().getCountry());
        dataMap.put("location", "Wait-Aiolos");
        try {
            dataMap.put("device_name", URLEncoder.encode(Build.MODEL, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        dataMap.put("ident", commonParams.get("ident"));
        dataMap.put("sign_ident", commonParams.get("sign_ident"));
        dataMap.put("device_type", ProjectUtil.getTablet());
        // Width and height joined by an asterisk, e.g. 1080*1920.
        dataMap.put("device_screen", String.format("%s*%s", DeviceHelper.getScreenWidth(), DeviceHelper.getScreenHeight()));
        dataMap.put("language", commonParams.get("language"));
        dataMap.put("account_id",commonParams.get("account_id"));
        dataMap.put("account_sign_type",commonParams.get("account_sign_type"));
        dataMap.put("account_sign",commonParams.get("account_sign"));
        dataMap.put("ad_age",commonParams.get("ad_age"));
        // AIOLOS_DATA must be a JSON object of string pairs. Its entries are merged last, so they
        // overwrite any fixed key of the same name. Malformed JSON is caught, leaving only the
        // fixed fields.
        String aiolosData = String.valueOf(commonParams.get("AIOLOS_DATA"));
        if (!TextUtils.isEmpty(aiolosData)) {
            try {
                Type type = new StringMapTypeToken().getType();
                Map<String, String> aiolosMap = new Gson().fromJson(aiolosData, type);
                if (aiolosMap != null) {
                    dataMap.putAll(aiolosMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return HeaderCodec.encode(new Gson().toJson(dataMap).getBytes());
    }
}
