/*
 * Attaches a stored cache signature to outgoing requests and records the one the server sends
 * back. intercept builds a key through generateCacheKey, which calls getRequestBodyStr for POST
 * bodies. It then reads the sign stored for that key in the shared CacheClient singleton, sends it
 * as Client_Cache_Sign, and stores the response's Client_Cache_Sign under the same key when
 * Client_Cache is true.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.IDynamicParam;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.Utils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述:为请求附加缓存签名头，并保存响应返回的缓存签名
 */
public class SpecialCacheHeaderInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // When the patch proxy reports isSupported, its result replaces this whole method; the
        // same guard opens each method below.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false,
                "intercept(Interceptor$Chain)", new Class[]{Interceptor.Chain.class}, Response.class);
        if (patchResult.isSupported) {
            return (Response) patchResult.result;
        }
        Request originalRequest = chain.request();
        String cacheKey = generateCacheKey(originalRequest);
        L.e("bbnetwork", "SpecialCacheHeaderInterceptor cache key=" + cacheKey);
        // An empty key skips all signature handling: the request goes on unchanged and nothing is
        // stored.
        if (TextUtils.isEmpty(cacheKey)) {
            return chain.proceed(originalRequest);
        }
        String sign = CacheClient.getInstance().getSign(cacheKey);
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.removeHeader("Pragma");
        if (!TextUtils.isEmpty(sign)) {
            requestBuilder.header("Client_Cache_Sign", sign);
        }
        Response originalResponse = chain.proceed(requestBuilder.build());
        Headers headers = originalResponse.headers();
        // Boolean.parseBoolean is true only for the text "true" in any case, so a missing
        // Client_Cache header leaves the stored sign untouched.
        boolean cacheState = Boolean.parseBoolean(headers.get("Client_Cache"));
        if (cacheState) {
            String cacheSign = headers.get("Client_Cache_Sign");
            CacheClient.getInstance().putSign(cacheKey, cacheSign);
        }
        return originalResponse;
    }

    private String generateCacheKey(Request originalRequest) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{originalRequest}, this, changeQuickRedirect, false,
                "generateCacheKey(Request)", new Class[]{Request.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // The key is the URL up to its first '?'. POST then adds a '/' and the body string, and
        // GET adds a '/' and the printed map of query parameters; other methods use the bare URL.
        StringBuilder cacheKey = new StringBuilder();
        try {
            String url = originalRequest.url().toString();
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            cacheKey.append(url);
            if ("POST".equalsIgnoreCase(originalRequest.method())) {
                String requestBodyStr = getRequestBodyStr(originalRequest);
                if (!TextUtils.isEmpty(requestBodyStr)) {
                    cacheKey.append("/");
                }
                cacheKey.append(requestBodyStr);
            } else if ("GET".equalsIgnoreCase(originalRequest.method())) {
                Set<String> names = originalRequest.url().queryParameterNames();
                // Parameters that Utils.isHeaderKey accepts are left out, and the map is appended
                // only if some remain, so a GET with only such parameters keys on the bare URL.
                TreeMap<String, Object> defaultParamTreeMap = Utils.getObjectTreeMap();
                for (String name : names) {
                    if (!Utils.isHeaderKey(name)) {
                        defaultParamTreeMap.put(name, originalRequest.url().queryParameter(name));
                    }
                }
                if (!defaultParamTreeMap.isEmpty()) {
                    cacheKey.append("/");
                    cacheKey.append(defaultParamTreeMap);
                }
            }
            // A non-empty value stored in CacheClient under the built key is returned instead, so
            // the final key may differ from the text built here.
            String cache = CacheClient.getInstance().getCache(cacheKey.toString());
            if (!TextUtils.isEmpty(cache)) {
                return cache;
            }
        }catch (Exception e){
            // Any exception is printed and the key built so far is returned, which may be only the
            // URL.
            e.printStackTrace();
        }
        return cacheKey.toString();
    }

    private String getRequestBodyStr(Request originalRequest) throws IOException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{originalRequest}, this, changeQuickRedirect, false,
                "getRequestBodyStr(Request)", new Class[]{Request.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder requestBodyStr = new StringBuilder();
        RequestBody originalRequestBody = originalRequest.body();
        // Form bodies give only their decoded values, each followed by '/', in form order; for
        // fields a=1 and b=x%20y the result is "1/x y/".
        if (originalRequestBody instanceof FormBody) {//表单参数
            FormBody formBody = (FormBody) originalRequestBody;
            for (int i = 0; i < formBody.size(); i++) {
                String value = URLDecoder.decode(formBody.encodedValue(i), "UTF-8");
                requestBodyStr.append(value);
                requestBodyStr.append("/");
            }
        } else {
            // Other bodies are turned into text by Header.getRequestBodyStr. With no dynamic
            // parameter, both the encrypt type and the key are passed as null; otherwise the
            // parameter's own values are passed.
            IDynamicParam param = Header.getDynamicParam(originalRequest);
            boolean encrypt = param == null;
            requestBodyStr.append(Header.getRequestBodyStr(originalRequest, encrypt ? null : param.getEncryptType(),
                    encrypt ? null : param.getXXteaKey(), false));
        }
        return requestBodyStr.toString();
    }
}
