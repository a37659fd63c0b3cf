/*
 * Rewrites each request's URL before sending it. First, runs of slashes in the path are collapsed
 * to one. Then http URLs whose text contains "kids-app" or "kidsapp" are switched to https. The
 * new string replaces the URL through the request's builder, so method, headers and body carry
 * over.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 指定域名的 http 服务，改用https请求
 */
public class HttpsUrlInterceptor implements Interceptor {
    static public ChangeQuickRedirect changeQuickRedirect;
    private String toHttps(String url) {
        Object[] objArr = new Object[]{url};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The match is a substring test on the whole URL, including path and query, not just the
        // host. replaceFirst changes only the leading scheme, because the URL is known to start
        // with "http:".
        if (!TextUtils.isEmpty(url)&&url.startsWith("http:") && (url.contains("kids-app") || url.contains("kidsapp"))) {
            url = url.replaceFirst("http:", "https:");
        }
        return url;
    }

    private String normalizeUrl(String url, String scheme) {
        Object[] objArr = new Object[]{url, scheme};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "do(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Slicing off scheme plus "://" first keeps that double slash from being collapsed;
        // HttpUrl.toString always starts with it.
        String prefix = scheme + "://";
        // Only the part before the query or fragment is collapsed, so values there stay as sent.
        String[] parts = url.substring(prefix.length()).split("(?=[?#])", 2);
        String l_url = parts[0].replaceAll("/+", "/");
        return prefix + l_url + (parts.length > 1 ? parts[1] : "");
    }

    public Response intercept(Chain chain) throws IOException {
        Object[] objArr = new Object[]{chain};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "intercept(Interceptor$Chain)", new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        LogUtil.e("httpUrl = " + httpUrl);
        String scheme = httpUrl.scheme();
        String curUrl = normalizeUrl(httpUrl.toString(), scheme);
        // Normalizing runs first, so toHttps tests the already-collapsed URL.
        curUrl = toHttps(curUrl);
        LogUtil.e("curUrl = " + curUrl);
        Request finalRequest = request.newBuilder().url(curUrl).build();
        return chain.proceed(finalRequest);
    }
}
