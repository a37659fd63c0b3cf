/*
 * Follows a 301 or 302 response one step itself. It reads the Location header, resolves it against
 * the request URL so relative targets work, and resends the same request to that URL. Other status
 * codes return the first response unchanged.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重定向拦截器
 */
public class RedirectInterceptor implements Interceptor {
    static public ChangeQuickRedirect changeQuickRedirect;

    public Response intercept(Chain chain) throws IOException {
        Object[] objArr = new Object[]{chain};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "intercept(Interceptor$Chain)", new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        Response response = chain.proceed(request);
        int code = response.code();
        //重定向
        if (code == 301 || code == 302) {
            String Url = response.headers().get("Location");
            // HttpUrl.resolve returns null for a target it cannot parse, which leads to the
            // original response being returned.
            HttpUrl redirectUrl = Url == null ? null : request.url().resolve(Url);
            // Without a usable Location header, the original redirect response is returned.
            if(redirectUrl!=null){
                // newBuilder keeps the original method, headers and body, so a POST stays a POST
                // at the new URL.
                Request redirectedRequest = request.newBuilder().url(redirectUrl).build();
                // Only one hop is followed here, and the first response is closed before
                // proceeding.
                response.close();
                return chain.proceed(redirectedRequest);
            }
        }
        return response;
    }
}
