/*
 * Turns the JSON string of a payment request into the map WeChatPayCall reads, keyed by the KEY_
 * constants built with getKey and PayType.WECHAT. build(String) reads the flag stored under
 * KEY_APPLET_IS_APPLET and picks one of two shapes. The regular shape holds the seven PayReq
 * fields read by their plain names. The applet shape holds the applet fields plus the rest of the
 * JSON as a string. Parse errors are caught and printed, and the result is then an empty map.
 */
package com.ralbetec.jalnoren.pay.wechat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeChatPayParams extends AbstractPayParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String KEY_APPID = getKey(PayType.WECHAT, "appid");
    public static final String KEY_PARTNERID = getKey(PayType.WECHAT, "partnerid");
    public static final String KEY_PACKAGE = getKey(PayType.WECHAT, "package");
    public static final String KEY_NONCESTR = getKey(PayType.WECHAT, "noncestr");
    public static final String KEY_TIMESTAMP = getKey(PayType.WECHAT, "timestamp");
    public static final String KEY_PREPAYID = getKey(PayType.WECHAT, "prepayid");
    public static final String KEY_SIGN = getKey(PayType.WECHAT, "sign");

    /**
     * Mini-program requests must use these prefixed keys as their JSON field names, because
     * build(String) looks the fields up by these same keys.
     */
    public static final String KEY_APPLET_PARAMS = getKey(PayType.WECHAT, "params");
    public static final String KEY_APPLET_IS_APPLET = getKey(PayType.WECHAT, "isApplet");
    public static final String KEY_APPLET_PATH = getKey(PayType.WECHAT, "path");
    public static final String KEY_APPLET_USERNAME = getKey(PayType.WECHAT, "userName");
    public static final String KEY_APPLET_APP_ID = getKey(PayType.WECHAT, "appId");

    @Override
    public Map<String, Object> build(String value) {
        //Robust Code Start
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "build(String)", new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        //Robust Code End
        Map<String, Object> params = new HashMap<>();
        try {
            JSONObject request = new JSONObject(value);
            // optString gives an empty string for a missing flag, and Boolean.valueOf turns
            // anything but "true" in any letter case into false, which selects the regular shape.
            boolean isApplet = Boolean.valueOf(request.optString(KEY_APPLET_IS_APPLET));
            if (!isApplet) {
                // Unlike the applet fields, the regular shape reads plain names such as "appid",
                // and optString turns each missing field into an empty string.
                params = build(request.optString("appid"),
                        request.optString("partnerid"),
                        request.optString("package"),
                        request.optString("noncestr"),
                        request.optString("timestamp"),
                        request.optString("prepayid"),
                        request.optString("sign"));
            } else {
                // remove returns null for an absent field, and a non-string value makes the cast
                // throw, which leaves the result empty. A request holding the flag, app id, user
                // name and path fields plus "a":"1" leaves params_str as {"a":"1"}.
                String isAppletValue = (String)request.remove(KEY_APPLET_IS_APPLET);
                String appId = (String)request.remove(KEY_APPLET_APP_ID);
                String userName = (String)request.remove(KEY_APPLET_USERNAME);
                String path = (String)request.remove(KEY_APPLET_PATH);
                // the remaining fields are passed on as the applet parameters
                String params_str = request.toString();
                params = buildForApplet(isAppletValue, appId, userName, path, params_str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public Map<String, Object> build(String appId,
                                     String partnerd,
                                     String packageValue,
                                     String noncestr,
                                     String timeStamp,
                                     String prepayId,
                                     String sign) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, partnerd, packageValue, noncestr, timeStamp, prepayId, sign}, this, changeQuickRedirect, false, "build(String,String,String,String,String,String,String)", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Each value goes under its prefixed key, which is the key callPay reads back into the
        // PayReq.
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_APPID, appId);
        params.put(KEY_PARTNERID, partnerd);
        params.put(KEY_PACKAGE, packageValue);
        params.put(KEY_NONCESTR, noncestr);
        params.put(KEY_TIMESTAMP, timeStamp);
        params.put(KEY_PREPAYID, prepayId);
        params.put(KEY_SIGN, sign);
        return params;
    }

    public Map<String, Object> buildForApplet(String isApplet,
                                              String appId,
                                              String userName,
                                              String path,
                                              String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{isApplet, appId, userName, path, params}, this, changeQuickRedirect, false, "buildForApplet(String,String,String,String,String)", new Class[]{String.class, String.class, String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // The JSON string of extra fields is stored as is. callPay later parses it and appends it
        // to the path as a query string.
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APPLET_IS_APPLET, isApplet);
        map.put(KEY_APPLET_APP_ID, appId);
        map.put(KEY_APPLET_USERNAME, userName);
        map.put(KEY_APPLET_PATH, path);
        map.put(KEY_APPLET_PARAMS, params);
        return map;
    }
}
