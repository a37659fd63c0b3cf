/*
 * Routes platform API calls by name to handlers that read request parameters and call device info,
 * shared preference, keychain, HTTP, hot-fix and permission helpers. setRouteRequest hands the
 * request to the base class first and then picks a handler from its apiName. Each handler reads
 * its parameters through the inherited getString or getStringOrDefault. It answers either through
 * a put call carrying a value or through setResponse carrying a success or paramError status. HTTP
 * handlers answer success at once and deliver their results later through an observer built by
 * createRequestObserver.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugins.pao.HotFixPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.HttpUtil;
import com.jalnoren.utils.IntentActionUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

/**
 * 描述：系统基础接口的路由表，按api名称分发请求
 */
public class BaseRouteTable extends BBRouteTable {
    public BaseRouteTable(String channel) {
        super(channel);
    }

    //api名称：exit
    private void exit() {
        // Success is set only after PlatformSystem.exit returns, so the caller gets a status only
        // if exit comes back to this method.
        PlatformSystem.exit();
        setResponse(BBRouteConstant.success());
    }

    //api名称：getMetaData
    private void getMetaData() {
        // The key is required, and a missing or empty key answers paramError before any metadata
        // is read.
        String key = getString("key");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }

        // parmType is optional and falls back to "string", so a request that carries only a key
        // reads the value as a string.
        String parmType = getStringOrDefault("parmType", "string");

        // Lowercasing with Locale.ENGLISH makes "INT" or "Boolean" match the cases below on any
        // device locale. An unknown type such as "float" reaches default, and nothing is put.
        String s = parmType.toLowerCase(Locale.ENGLISH);
        switch (s) {
            case "string":
                // Missing metadata keys are not an error: they answer the defaults "", 0, 0.0 or
                // false for their type.
                putString(App.get().METADATA.getString(key, ""));
                break;
            case "int":
                putInteger(App.get().METADATA.getInt(key, 0));
                break;
            case "long":
                putLong(App.get().METADATA.getLong(key, 0));
                break;
            case "double":
                putDouble(App.get().METADATA.getDouble(key, 0));
                break;
            case "boolean":
                putBoolean(App.get().METADATA.getBoolean(key, false));
                break;
            default:
                break;

        }
    }

    //api名称：getDebug
    private void getDebug() {
        putBoolean(PlatformSystem.getDebug());
    }

    //api名称：getLanguage
    private void getLanguage() {
        putString(PlatformSystem.getLanguage());
    }

    //api名称：getDeviceInfo
    private void getDeviceInfo() {
        putString(PlatformSystem.getDeviceInfo());
    }

    //api名称：getVersionName
    private void getVersionName() {
        putString(PlatformSystem.getVersionName());
    }

    //api名称：getPackageName
    private void getPackageName() {
        putString(PlatformSystem.getPackageName());
    }

    //api名称：getCountry
    private void getCountry() {
        putString(PlatformSystem.getCountry());
    }

    //api名称：getLocalMacAddress
    private void getLocalMacAddress() {
        putString(PlatformSystem.getLocalMacAddress());
    }

    //api名称：isTablet
    private void isTablet() {
        putBoolean(PlatformSystem.isTablet());
    }

    //api名称：getDeviceModel
    private void getDeviceModel() {
        putString(PlatformSystem.getDeviceModel());
    }

    //api名称：getCarrier
    private void getCarrier() {
        putString(PlatformSystem.getCarrier());
    }

    //api名称：getAndroidId
    private void getAndroidId2() {
        // Serves the API name "getAndroidId" (see the dispatch switch), even though the method
        // name has a 2 on the end.
        putString(PlatformSystem.getAndroidId());
    }

    //api名称：getOldDeviceId
    private void getOldDeviceId() {
        putString(PlatformSystem.getDeviceId());
    }

    //api名称：getNewDeviceId
    private void getNewDeviceId() {
        // Unlike getOldDeviceId, this id comes from the analytics library and not from
        // PlatformSystem.
        putString(AiolosAnalytics.get().getAndroidId(App.get()));
    }

    //api名称：getSDTotalSize
    private void getSDTotalSize() {
        putString(PlatformSystem.getSDTotalSize());
    }

    //api名称：getSDCardAvailaleSize
    private void getSDCardAvailableSize() {
        // The API name carries the spelling "getSDCardAvailaleSize", and the dispatch case matches
        // that exact string. Changing it there would break existing callers.
        putString(PlatformSystem.getSDAvailableSize());
    }

    //api名称：getSDCardPath
    private void getSDCardPath() {
        putString(PlatformSystem.getSDCardPath());
    }

    //api名称：getStringForKey
    private void getStringForKey() {
        String key = getStringOrDefault("key", "");
        // parmType works as in getMetaData: it defaults to "string", is lowercased, and an unknown
        // type puts nothing.
        String parmType = getStringOrDefault("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        switch (parmType.toLowerCase(Locale.ENGLISH)) {
            case "string":
                putString(SpUtil.getString(key, ""));
                break;
            case "int":
                putInteger(SpUtil.getInt(key, 0));
                break;
            case "long":
                putLong(SpUtil.getLong(key, 0));
                break;
            case "double":
                // Preferences here store a float, which is widened to double. A stored 0.1f comes
                // back as 0.10000000149011612, not as 0.1.
                putDouble((double) SpUtil.getFloat(key, 0));
                break;
            case "boolean":
                putBoolean(SpUtil.getBoolean(key, false));
                break;
            default:
                break;
        }
    }

    //api名称：setKeyChain
    private void setKeyChain() {
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // Both key and value must be non-empty here. setSharedPreferences, by contrast, accepts an
        // empty value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        PlatformSystem.setKeyChain(key, value);
        setResponse(BBRouteConstant.success());
    }

    //api名称：getKeyChain
    private void getKeyChain() {
        String key = getStringOrDefault("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        putString(PlatformSystem.getKeyChain(key));
    }

    //api名称：deleteKeyChain
    private void deleteKeyChain() {
        String key = getStringOrDefault("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        PlatformSystem.deleteKeyChain(key);
        setResponse(BBRouteConstant.success());
    }

    //api名称：getGUID
    private void getGUID() {
        putString(PlatformSystem.getGUID());
    }

    //api名称：getGamePatchPath
    private void getGamePatchPath() {
        // For a non-u3d app, an empty version answers "" at once, without looking up a patch path.
        // For a u3d app the version is ignored and the patch path is always returned.
        String version = getStringOrDefault("version", "");
        if (!App.get().u3d) {
            if (TextUtils.isEmpty(version)) {
                putString("");
                return;
            }

            String game2dversion = SpUtil.getString("game2dversion", "");
            // The first non-empty version, seen while nothing is stored yet, is saved and starts
            // the hot-fix info request. Later calls only overwrite the stored version and do not
            // start the request again.
            if (TextUtils.isEmpty(game2dversion)) {
                // The version is stored before the request starts, so the stored version is
                // already set by the time startRequestServiceHotFixInfo runs.
                SpUtil.putString("game2dversion", version);
                HotFixPao.startRequestServiceHotFixInfo();
            } else {
                SpUtil.putString("game2dversion", version);
            }
        }
        putString(HotFixPao.getGamePatchPath());
    }

    //api名称：exitGameForSuperApp
    private void exitGameForSuperApp() {
        ShutdownPao.exitGameForSuperApp();
        setResponse(BBRouteConstant.success());
    }

    //api名称：setSharedPreferences
    private void setSharedPreferences() {
        // Only the key is checked, so an empty value is written as "" and does not remove the
        // entry.
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        SpUtil.putString(key, value);
        setResponse(BBRouteConstant.success());
    }

    //api名称：getSharedPreferences
    private void getSharedPreferences() {
        String key = getStringOrDefault("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        putString(SpUtil.getString(key, ""));
    }

    //api名称：setAKeyChain
    private void setAKeyChain() {
        // Only the key is checked. The value goes to the proxy as getString returned it, together
        // with this route's response text.
        String key = getString("key");
        String value = getString("value");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        KeyChainProxy.get().platformPutExtra(key, value, getResponseText());
        setResponse(BBRouteConstant.success());
    }

    //api名称：getAKeyChain
    private void getAKeyChain() {
        String key = getString("key");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramError());
        } else {
            // An unknown key answers "" instead of paramError.
            putString(KeyChainProxy.get().platformGetExtra(key, "", getResponseText()));
        }
    }

    //api名称：getAllAKeyChain
    private void getAllAKeyChain() {
        putString(KeyChainProxy.get().getAllData());
    }

    //api名称：removeAKeyChainKey
    private void removeAKeyChainKey() {
        String key = getString("key");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramError());
        } else {
            KeyChainProxy.get().platformRemoveKey(key, getResponseText());
            setResponse(BBRouteConstant.success());
        }
    }

    //api名称：getChannel
    private void getChannel() {
        putString(ChannelUtil.getModificationChannel());
    }

    //api名称：getSchemeUrlParams
    private void getSchemeUrlParams() {
        // The scheme parameters are read once: the stored value is cleared right away, so a second
        // call answers "" until new parameters are saved.
        String string = SpUtil.getString("SCHEME_URL_PARAMS", "");
        // 读取完之后清空
        SpUtil.putString("SCHEME_URL_PARAMS", "");
        putString(string);
    }

    //api名称：jumpToPermissionPage
    private void jumpToPermissionPage() {
        PermissionUtil.jumpToPermissionPage();
        setResponse(BBRouteConstant.success());
    }

    //api名称：jumpToApplicationSettingPage
    private void jumpToApplicationSettingPage() {
        // The activity is started from the App object, and success is answered as soon as
        // startActivity returns.
        App.get().startActivity(IntentActionUtil.getAppSettingIntent());
        setResponse(BBRouteConstant.success());
    }

    //api名称：isInternationalApp
    private void isInternationalApp() {
        putBoolean(ApkUtil.isInternationalApp());
    }

    //api名称：removeSharedPreferences
    private void removeSharedPreferences() {
        String key = getStringOrDefault("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        SpUtil.remove(key);
        setResponse(BBRouteConstant.success());
    }

    //api名称：getAiolosServiceCache
    private void getAiolosServiceCache() {
        putString(AiolosAnalytics.get().getDevInitData());
    }

    //api名称：getRequest
    private void getRequest() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // The callback names are optional and not checked. They are passed to the observer as
        // given.
        String callback_method = getString("callback_method");
        String callback_key = getString("callback_key");
        // The request runs without blocking this call. Success means only that the request was
        // started, and the response arrives later through the observer.
        HttpUtil.getRequest(url, createRequestObserver(callback_method, callback_key));

        setResponse(BBRouteConstant.success());
    }

    //api名称：postRequest
    private void postRequest() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        String callback_method = getString("callback_method");
        String callback_key = getString("callback_key");
        String post_params = getString("post_params");
        // Malformed JSON in post_params is caught, like in requestPermissions, and answers
        // paramError. Gson gives null for a null or empty string, and that null
        // map is passed on as is.
        Map<String, Object> map;
        try {
            map = new Gson().fromJson(post_params, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // As in getRequest, success is answered as soon as the request is handed off.
        HttpUtil.postRequest(url, map, createRequestObserver(callback_method, callback_key));
        setResponse(BBRouteConstant.success());
    }


    //api名称：requestPermissions
    public void requestPermissions2() {
        // The permissions parameter is a JSON string array, for example
        // ["android.permission.CAMERA"]. An empty value answers paramError.
        String permissions = getString("permissions");
        if (TextUtils.isEmpty(permissions)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        String[] permissionArray = null;
        try {
            Type type = new TypeToken<String[]>() {
            }.getType();
            // Malformed JSON is caught and leaves permissionArray null, so it ends in the same
            // paramError as JSON null.
            permissionArray = new Gson().fromJson(permissions, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (permissionArray == null) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // Runtime permission requests exist from API 23 (M). On older devices no request is made,
        // yet the call still answers success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request goes to the current activity. Its onRequestPermissionsResult callback
            // receives 7007 as the request code.
            App.get().getCurAct().requestPermissions(permissionArray, 7007);
        }
        setResponse(BBRouteConstant.success());
    }

    @Override
    public void setRouteRequest(BBRouteRequest routeRequest) {
        // The base class gets the request first, and only then does the switch run the handler
        // that reads the request's parameters.
        super.setRouteRequest(routeRequest);
        // Names are matched exactly and are case-sensitive. Each case maps one API name to one
        // handler.
        switch (routeRequest.apiName) {
            case "exit":
                exit();
                break;
            case "getMetaData":
                getMetaData();
                break;
            case "getDebug":
                getDebug();
                break;
            case "getLanguage":
                getLanguage();
                break;
            case "getDeviceInfo":
                getDeviceInfo();
                break;
            case "getVersionName":
                getVersionName();
                break;
            case "getPackageName":
                getPackageName();
                break;
            case "getCountry":
                getCountry();
                break;
            case "getLocalMacAddress":
                getLocalMacAddress();
                break;
            case "isTablet":
                isTablet();
                break;
            case "getDeviceModel":
                getDeviceModel();
                break;
            case "getCarrier":
                getCarrier();
                break;
            case "getAndroidId":
                getAndroidId2();
                break;
            case "getOldDeviceId":
                getOldDeviceId();
                break;
            case "getNewDeviceId":
                getNewDeviceId();
                break;
            case "getSDTotalSize":
                getSDTotalSize();
                break;
            case "getSDCardAvailaleSize":
                getSDCardAvailableSize();
                break;
            case "getSDCardPath":
                getSDCardPath();
                break;
            case "getStringForKey":
                getStringForKey();
                break;
            case "setKeyChain":
                setKeyChain();
                break;
            case "getKeyChain":
                getKeyChain();
                break;
            case "deleteKeyChain":
                deleteKeyChain();
                break;
            case "getGUID":
                getGUID();
                break;
            case "exitGameForSuperApp":
                exitGameForSuperApp();
                break;
            case "getGamePatchPath":
                getGamePatchPath();
                break;
            case "setSharedPreferences":
                setSharedPreferences();
                break;
            case "getSharedPreferences":
                getSharedPreferences();
                break;
            case "setAKeyChain":
                setAKeyChain();
                break;
            case "getAKeyChain":
                getAKeyChain();
                break;
            case "getAllAKeyChain":
                getAllAKeyChain();
                break;
            case "removeAKeyChainKey":
                removeAKeyChainKey();
                break;
            case "getChannel":
                getChannel();
                break;
            case "getSchemeUrlParams":
                getSchemeUrlParams();
                break;
            case "jumpToPermissionPage":
                jumpToPermissionPage();
                break;
            case "jumpToApplicationSettingPage":
                jumpToApplicationSettingPage();
                break;
            case "isInternationalApp":
                isInternationalApp();
                break;
            case "removeSharedPreferences":
                removeSharedPreferences();
                break;
            case "getAiolosServiceCache":
                getAiolosServiceCache();
                break;
            case "getRequest":
                getRequest();
                break;
            case "postRequest":
                postRequest();
                break;
            case "requestPermissions":
                requestPermissions2();
                break;
            // An unknown apiName runs no handler, so this method sets no response for it.
            default:
                break;
        }
    }

    /**
     * A new observer is built for each HTTP request. It holds this route's response text and the
     * caller's callback method and key, which it uses when the result arrives.
     */
    private BBPlatformRequestObserver createRequestObserver(String callbackMethod, String callbackKey) {
        BBPlatformRequestObserver observer = new BBPlatformRequestObserver();
        observer.setPlatform(this.getResponseText());
        observer.setCallbackMethod(callbackMethod);
        observer.setCallbackKey(callbackKey);
        return observer;
    }
}
