/*
 * Builds the client header sent with each SDK request and serializes it. buildHeader fills an
 * AiolosHeader from AiolosConfig static fields, reporter state, locale and DeviceInfo queries.
 * encodeHeader turns that header into JSON, merges in the extra header JSON kept by
 * LocalDataStore, and AES-encrypts the result when the config asks for it. getHeaderMap returns
 * the same merged fields as a string map. Extras are merged last, so a stored key replaces a built
 * field of the same name.
 */
package com.jalnoren.aiolos.network;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.AesCrypto;
import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.aiolos.event2.DeviceIdManager;
import com.jalnoren.aiolos.event2.ReportManager;
import com.jalnoren.aiolos.event2.TrackCache;
import com.jalnoren.aiolos.pojo.AiolosHeader;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.EncodedString;
import com.jalnoren.aiolos.util.ForegroundTracker;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.LanguageUtil;

import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * 描述：构建 ClientHeaderInfo
 * <p>
 */
public class HeaderBuilder {
    private static AiolosHeader buildHeader(Context context) {
        // A null context falls back to the application held by AiolosCore, because the DeviceInfo
        // and NetworkUtil queries below need a context.
        if (context == null) context = AiolosCore.getInstance().getApplication();
        AiolosHeader header = new AiolosHeader();
        header.setProjectID(AiolosConfig.projectId);
        header.setProductID(AiolosConfig.productId);
        header.setAppKey(AiolosConfig.appKey);
        header.setPackageName(AiolosConfig.packageName);
        header.setChCode(AiolosConfig.channelCode);
        header.setVerCode(AiolosConfig.verCode);
        header.setVerID(AiolosConfig.verId);

        // The debug flag is sent as the string "1" or "0", not as a boolean.
        header.setIsDebug(AiolosConfig.isDebug ? "1" : "0");
        header.setSdkVer("11.0.2.11");
        header.setSdkVerID("110211");
        header.setPlatform(AiolosConfig.platform);
        header.setPlatform2(AiolosConfig.platform2);
        header.setOsType("2");
        //推送token
        String token = ReportManager.getInstance().getCountReporter().getToken();
        int tokenType = ReportManager.getInstance().getCountReporter().getTokenType();
        // Push token fields are set only when the token is non-empty and its type is not -1;
        // otherwise they are left untouched.
        if (!TextUtils.isEmpty(token) && tokenType != -1) {
            header.setPushToken(token);
            header.setPushTokenType(String.valueOf(tokenType));
        }

        //deviceId
        String deviceID = AiolosConfig.deviceId;
        // Two identifier sets: outside a Chinese locale the device ID falls back to
        // DeviceIdManager and the googleId and gaid fields are filled; otherwise it falls back to
        // DeviceInfo's device key and hardware identifiers plus the configured oaid, vaid and
        // aaid.
        if (ForegroundTracker.isNonChineseLocale()) {
            header.setDeviceID(TextUtils.isEmpty(deviceID) ? DeviceIdManager.getInstance().getDeviceId() : deviceID);
            if (!TextUtils.isEmpty(AiolosConfig.googleId))
                header.setGoogleID(AiolosConfig.googleId);
            // Gaid takes AiolosConfig.deviceId as it is, without the DeviceIdManager fallback
            // applied to DeviceID above.
            header.setGaid(AiolosConfig.deviceId);
        } else {
            header.setDeviceID(TextUtils.isEmpty(deviceID) ? DeviceInfo.getDeviceKey(context) : deviceID);
            String imei = DeviceInfo.getImei(context);
            if (!TextUtils.isEmpty(imei)) header.setImei(imei);
            String macStr = DeviceInfo.getMac(context);
            // A MAC read back as the literal text "null" is sent as an empty string.
            header.setMac("null".equals(macStr) ? "" : macStr);
            String serial = DeviceInfo.getSerial(context);
            if (!TextUtils.isEmpty(serial)) header.setSerial(serial);
            header.setAndroidID(DeviceInfo.getAndroidId(context));
            if (!TextUtils.isEmpty(AiolosConfig.oaid))
                header.setOaid(AiolosConfig.oaid);
            if (!TextUtils.isEmpty(AiolosConfig.vaid))
                header.setVaid(AiolosConfig.vaid);
            if (!TextUtils.isEmpty(AiolosConfig.aaid))
                header.setAaid(AiolosConfig.aaid);
        }
        header.setOpenID(AiolosConfig.openId);
        long userId = AiolosConfig.accountId;
        // An accountId of 0 is treated as unset, so the duration reporter's account ID is used
        // instead.
        header.setAccountID(userId == 0 ? ReportManager.getInstance().getDurationReporter().getAccountId() : userId);
        // Width and height are joined with '*', for example 1080 and 2340 give "1080*2340".
        header.setScreen(AiolosConfig.screenWidth + "*" + AiolosConfig.screenHeight);
        header.setDeviceLang(AiolosConfig.deviceLang);
        if (!TextUtils.isEmpty(AiolosConfig.appLang)) {
            header.setAppLang(AiolosConfig.appLang);
        }
        header.setLang(LanguageUtil.getLanguage());
        header.setOsVer(AiolosConfig.osVersion);
        header.setDeviceModel(AiolosConfig.deviceModel);
        header.setDeviceType(AiolosConfig.deviceType);
        // Either condition marks a first open: the track cache has no post action recorded, or no
        // extra header has been stored yet.
        if (!TrackCache.getInstance().hasPostActed(context) || TextUtils.isEmpty(LocalDataStore.getInstance().getHeaderExtra())) {
            header.setIsFirstOpen(1);
        }
        header.setNet(NetworkUtil.getNetworkTypeCode(context));
        Locale locale = Locale.getDefault();
        // The country comes from the JVM default locale and may be an empty string.
        String county = locale.getCountry();
        header.setCountry(county);

        return header;
    }

    /**
     * header encode to String
     *
     * @return header string
     */
    public static String encodeHeader(Context context) {
        // The encoded string becomes the ClientHeaderInfo value in OkHttpManager's interceptor and
        // is also passed to ApiUrls.signUrl for action URLs.
        AiolosHeader header = buildHeader(context);
        //转json后，存到map中，将本地保存的附加header追加到map中，再转json，按配置调用加密算法；
        String s = headerToJson(header);
        LogUtil.error("header insert after= " + s);
        // Encryption happens only when isEnCodeRequestData is set, using the key from
        // EncodedString.decodeValue; otherwise the plain JSON is returned.
        if (AiolosConfig.getConfig().isEnCodeRequestData()) {
            s = AesCrypto.encrypt(s, EncodedString.decodeValue());
        }
        return s;
    }

    @SuppressWarnings({"unchecked"})
    private static String headerToJson(AiolosHeader header) {
        // The header is serialized, parsed back as a string map, overlaid with the stored extras,
        // and serialized again; for example {"lang":"en"} with extras {"lang":"fr","x":"1"} gives
        // {"lang":"fr","x":"1"}.
        Gson gson = new Gson();
        String s = gson.toJson(header);
        try {
            // If reading or parsing the extras throws, the catch keeps s as the plain header JSON
            // without extras.
            String elseStr = LocalDataStore.getInstance().getHeaderExtra();
            if (!TextUtils.isEmpty(elseStr)) {
                Map<String, String> oldMap = gson.fromJson(s, new TypeToken<Map<String, String>>() {
                }.getType());
                Map<String, String> appendMap = gson.fromJson(elseStr, new TypeToken<Map<String, String>>() {
                }.getType());
                if (appendMap != null && !appendMap.isEmpty()) {
                    oldMap.putAll(appendMap);
                    // Clearing only empties this freshly parsed copy; the stored extra string in
                    // LocalDataStore is not changed.
                    appendMap.clear();
                }
                s = gson.toJson(oldMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    @SuppressWarnings({"unchecked"})
    private static Map<String, String> headerToMap(AiolosHeader header) {
        // Unlike headerToJson, any failure here returns null instead of falling back to the header
        // fields alone.
        if (header == null) return null;
        Map<String, String> oldMap = null;
        try {
            Gson gson = new Gson();
            String s = gson.toJson(header);
            oldMap = gson.fromJson(s, new TypeToken<Map<String, String>>() {
            }.getType());
            String elseStr = LocalDataStore.getInstance().getHeaderExtra();
            if (!TextUtils.isEmpty(elseStr)) {
                Map<String, String> appendMap = gson.fromJson(elseStr, new TypeToken<Map<String, String>>() {
                }.getType());
                if (appendMap != null && !appendMap.isEmpty()) {
                    oldMap.putAll(appendMap);
                    appendMap.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return oldMap;
    }

    public static Map<String, String> getHeaderMap() {
        // Returns null until AiolosCore holds an application, since buildHeader needs it as
        // context.
        if (AiolosCore.getInstance().getApplication() == null) return null;
        AiolosHeader header = HeaderBuilder.buildHeader(AiolosCore.getInstance().getApplication());
        Map<String, String> oldMap = HeaderBuilder.headerToMap(header);
        return oldMap;
    }
}
