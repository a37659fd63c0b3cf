/*
 * Starts a WeChat payment from the map that WeChatPayParams builds, either as an in-app PayReq or
 * by opening a WeChat mini program. call delegates to callPay, which checks that WeChat is
 * installed, fills the request from the map's keys and sends it. The outcome arrives later in the
 * entry activities, not here. When WeChat is missing, or too old for PayReq, callPay reports
 * err_code -999 to PayGlobalController right away and sends nothing; login and exit do nothing.
 */
package com.ralbetec.jalnoren.pay.wechat;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.ExitCallback;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.internal.ApkUtil;
import com.ralbetec.jalnoren.pay.internal.CollectionUtil;
import com.ralbetec.jalnoren.pay.internal.IPayCall;
import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class WeChatPayCall implements IPayCall {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    /**
     * Created on the first non-applet payment and registered with that call's app id. Later
     * payments reuse it and do not register again, even if they carry a different app id.
     */
    private IWXAPI api;

    public WeChatPayCall(Activity context) {
        this.activity = context;
    }

    /**
     * Flattens a JSON object into a map of string values. A value that is not a JSON string, such
     * as a number or a nested object, makes the cast throw. The exception is caught and printed,
     * and the map keeps only the entries read before it.
     */
    private static HashMap<String, String> parseJsonToMap(String json) {
        //Robust Code Start
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, "a(String)", new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        //Robust Code End
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator iterator = jsonObject.keys();
            String key = null;
            String value = null;
            while (iterator.hasNext()) {
                key = String.valueOf(iterator.next());
                value = (String) jsonObject.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private String buildQuery(Map<String, String> params) {
        //Robust Code Start
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "b(Map)", new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //Robust Code End
        StringBuilder builder = new StringBuilder();
        // Joins entries as unencoded key=value pairs separated by &, in the map's iteration order.
        // {a=1, b=2} gives "a=1&b=2" or "b=2&a=1", and an empty map gives an empty string.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
            builder.append("&");
        }
        // drop the trailing separator
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public void callPay(Map<String, Object> params) {
        //Robust Code Start
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "a(Map)", new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        //Robust Code End
        LogUtil.i("WeChatPayImpl callPay params:" + CollectionUtil.mapToString(params));
        // The flag is removed from the caller's map, so it is read only once. Boolean.valueOf is
        // true only for "true" in any letter case, and a missing key means a regular payment.
        boolean isApplet = params.containsKey(WeChatPayParams.KEY_APPLET_IS_APPLET)
                ? Boolean.valueOf((String) params.remove(WeChatPayParams.KEY_APPLET_IS_APPLET)) : false;
        if (!isApplet) {
            String appId = (String) params.get(WeChatPayParams.KEY_APPID);

            if (api == null) {
                api = WXAPIFactory.createWXAPI(activity, null);
                api.registerApp(appId);
            }

            // Either failure reports err_code -999 under PayType.WECHAT and returns before any
            // request is sent. The support level is read from the field api created above.
            if (!ApkUtil.isInstalled(activity, "com.tencent.mm") || api.getWXAppSupportAPI() < 570425345) {
                LogUtil.e("WeChatPayImpl callPay is not support");
                HashMap<String, String> result = new HashMap<>();
                result.put("err_code", String.valueOf(-999));
                PayGlobalController.getInstance().requestHandler(PayType.WECHAT, result);
                return;
            }
            PayReq request = new PayReq();
            // Each PayReq field is copied unchanged from the map WeChatPayParams built, and a
            // missing key leaves its field null.
            request.appId = appId;
            request.partnerId = (String) params.get(WeChatPayParams.KEY_PARTNERID);
            request.prepayId = (String) params.get(WeChatPayParams.KEY_PREPAYID);
            request.packageValue = (String) params.get(WeChatPayParams.KEY_PACKAGE);
            request.nonceStr = (String) params.get(WeChatPayParams.KEY_NONCESTR);
            request.timeStamp = (String) params.get(WeChatPayParams.KEY_TIMESTAMP);
            request.sign = (String) params.get(WeChatPayParams.KEY_SIGN);
            LogUtil.i("WeChatPayImpl callPay req:" + request.toString());
            api.sendReq(request);
        } else {
            if (!ApkUtil.isInstalled(activity, "com.tencent.mm")) {
                LogUtil.e("WeChatPayImpl callPay is not support");
                HashMap<String, String> result = new HashMap<>();
                result.put("err_code", String.valueOf(-999));
                PayGlobalController.getInstance().requestHandler(PayType.WECHAT, result);
                return;
            }
            String appId = (String) params.get(WeChatPayParams.KEY_APPLET_APP_ID);
            String userName = (String) params.get(WeChatPayParams.KEY_APPLET_USERNAME);
            String path = (String) params.get(WeChatPayParams.KEY_APPLET_PATH);
            String paramsStr = (String) params.get(WeChatPayParams.KEY_APPLET_PARAMS);
            // The query string built from the JSON in KEY_APPLET_PARAMS is appended directly, with
            // no separator added: path "pages/pay?" with params {"a":"1"} becomes "pages/pay?a=1".
            path = path + buildQuery(parseJsonToMap(paramsStr));
            // A separate local IWXAPI is created with the applet app id and is not registered. The
            // field api is left untouched on this path.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            // 2 = preview build, 0 = release build
            if (LogUtil.isIsDebug()) {
                req.miniprogramType = 2;
            } else {
                req.miniprogramType = 0;
            }
            req.path = path;
            LogUtil.i("WeChatPayImpl callPay params appId:" + appId + " userName:" + userName +
                    " path:" + req.path + " miniprogramType:" + (req.miniprogramType == 2 ? "preview" : "release"));
            api.sendReq(req);
        }
    }

    @Override
    public void login(IResultCallback callback) {
    }

    @Override
    public void call(Map<String, Object> params) {
        //Robust Code Start
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "call(Map)", new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        //Robust Code End
        callPay(params);
    }

    @Override
    public void exit(Activity activity, ExitCallback onExitListener) {
    }
}
