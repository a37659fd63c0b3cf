/*
 * Adds the app's common headers to each OkHttp request and can also return them as one JSON
 * string. Both paths call buildClientHeaderInfo, which lets the callback from setHeaderCallback
 * fill a map and Base64-encodes it as JSON; intercept then hands the request to
 * CommonHeaderUtil.addCommonHeaders, while buildHeaders assembles data, an MD5 sign, user agent
 * and client info itself. Each method first offers its call to PatchProxy and returns a supported
 * result unchanged.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.InitCommonHeaderCallback;
import com.ralbetec.jalnoren.bbnetwork.util.CommonHeaderUtil;
import com.ralbetec.jalnoren.bbnetwork.util.HeaderCodec;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼接公共请求头header
 */
public class CommonHeaderInterceptor implements Interceptor {

    /**
     * Null until setHeaderCallback; while null, buildClientHeaderInfo returns null and no
     * ClientHeaderInfo is sent.
     */
    private InitCommonHeaderCallback headerCallback;
    /**
     * Static, so one value is shared by all instances and passed to every PatchProxy.proxy call
     * here.
     */
    static public ChangeQuickRedirect changeQuickRedirect;

    /**
     * 客户端需加密的参数
     */
    private String buildClientHeaderInfo() {
        Object[] objArr = new Object[0];
        // When a patch is installed and reports itself supported, its result replaces this whole
        // method body.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "do()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (headerCallback != null) {
            // The callback fills this map in place, and only entries it adds end up in the header.
            Map<String, String> clientHeaderInfo = new HashMap(64);
            headerCallback.setCommonHeaderInfo(clientHeaderInfo);
            // An empty map yields null rather than an encoded empty object, so callers skip the
            // header entirely.
            if (!clientHeaderInfo.isEmpty()) {
                // A new Gson per call turns the map into a JSON object, for example {"k":"v"},
                // whose bytes are then Base64-encoded.
                Gson gson = new Gson();
                // The leading "0" is prepended to the encoded JSON of the callback's map.
                return "0" + HeaderCodec.encode(gson.toJson(clientHeaderInfo).getBytes());
            }
        }
        return null;
    }

    /**
     * customHeaders goes to CommonHeaderUtil.buildCommonParams, whose map feeds every later step;
     * each put sits in its own try, so one failing key does not stop the rest.
     */
    public String buildHeaders(Map<String, Object> customHeaders) {
        Object[] objArr = new Object[]{customHeaders};
        // A supported patch returns its own string and none of the headers below are built.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "do(Map)", new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject json = new JSONObject();
        //data
        Map<String, Object> headerData = CommonHeaderUtil.buildCommonParams(customHeaders);

        // The same data string is both sent and signed, so it must not change between these two
        // uses.
        String CommonHeaderData = CommonHeaderUtil.buildHeaderData(headerData);
        try {
            json.put("CommonHeaderData", CommonHeaderData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //sign
        String CommonHeaderSign = MD5.md5(CommonHeaderData + "YOUR_HEADER_SIGN_SALT");
        // The sign above is the MD5 of the data string followed by a fixed suffix, so the same
        // suffix and CommonHeaderData reproduce it.
        try {
            json.put("CommonHeaderSign", CommonHeaderSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // This value names the sign algorithm used above and must stay in step with the MD5
            // call.
            json.put("CommonHeaderSignType", "md5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //user-agent
        String UserAgent = CommonHeaderUtil.buildUserAgent(headerData);
        // Built from the same headerData map, so it reflects the values sent in CommonHeaderData.
        try {
            json.put("User-Agent", UserAgent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //client-info
        Object clientInfo = headerData.get("client-info");
        // String.valueOf turns a missing value into "null", which is not empty, so this check
        // never drops an absent client-info.
        String client_info = String.valueOf(clientInfo);
        if (!TextUtils.isEmpty(client_info)) {
            try {
                json.put("client-info", client_info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 客户端需加密的参数
        String ClientHeaderInfo = buildClientHeaderInfo();
        // Null or empty client info leaves the key out of the JSON instead of writing an empty
        // value.
        if (!TextUtils.isEmpty(ClientHeaderInfo)) {
            try {
                json.put("ClientHeaderInfo", ClientHeaderInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Header values are logged only in debug builds.
        if (BBHelper.isDebugApp()) {
            // Logs the exact strings placed in the JSON, sign included, for comparison with what
            // the server receives.
            LogUtil.i("bbnetwork", "CommonHeaderData:" + CommonHeaderData);
            LogUtil.i("bbnetwork", "CommonHeaderSign:" + CommonHeaderSign);
            LogUtil.i("bbnetwork", "User-Agent:" + UserAgent);
            LogUtil.i("bbnetwork", "client-info:" + client_info);
            LogUtil.i("bbnetwork", "ClientHeaderInfo:" + ClientHeaderInfo);
        }
        // All header values are returned as one JSON object string keyed by header name.
        return json.toString();
    }

    /**
     * Replaces any earlier callback; later requests and buildHeaders calls use the new one.
     */
    public void setHeaderCallback(InitCommonHeaderCallback headerCallback) {
        this.headerCallback = headerCallback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Object[] objArr = new Object[]{chain};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "intercept(Interceptor$Chain)", new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request originalRequest = chain.request();
        // newBuilder works on a copy, leaving the original request unchanged.
        Request.Builder builder = originalRequest.newBuilder();
        // 客户端需加密的参数
        String ClientHeaderInfo = buildClientHeaderInfo();
        // The header is added only when the callback produced a non-empty map.
        if (!TextUtils.isEmpty(ClientHeaderInfo)) {
            // addHeader appends instead of replacing, so a ClientHeaderInfo already on the request
            // stays and a second one is added.
            builder.addHeader("ClientHeaderInfo", ClientHeaderInfo);
            LogUtil.i("bbnetwork", "ClientHeaderInfo:" + ClientHeaderInfo);
        }

        // Common headers are added after ClientHeaderInfo, on a copy built from the original
        // request.
        Request req = CommonHeaderUtil.addCommonHeaders(builder.build(), new HashMap<String, Object>(64));
        // An empty map goes in as the custom headers, so no request-specific values are passed.
        return chain.proceed(req);
    }
}
