package com.jalnoren.aiolos.net.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp Interceptor，强制将指定域名的 HTTP 请求升级为 HTTPS。
 * <p>
 * 匹配规则：URL 以 "http:" 开头，且包含 "sample-vendor" 或 "samplevendor"。
 * 对匹配到的域名进行 http→https 前缀替换，不影响其他 HTTP 域名请求。
 */
public class HttpsRedirectInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // Matching is by substring anywhere in the URL, so a query or path containing either token
        // also upgrades the request.
        if (!TextUtils.isEmpty(url) && url.startsWith("http:")
                && (url.contains("sample-vendor") || url.contains("samplevendor"))) {
            // Only the first "http:" is replaced, which is the scheme prefix since the check above
            // requires the URL to start with it.
            String httpsUrl = url.replaceFirst("http:", "https:");
            return chain.proceed(request.newBuilder().url(httpsUrl).build());
        }
        return chain.proceed(request);
    }
}
