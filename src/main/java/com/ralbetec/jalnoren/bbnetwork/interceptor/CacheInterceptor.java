/*
 * Lets the cache layer rewrite both sides of each OkHttp call. The outgoing request passes through
 * CacheFacade.transformRequest before chain.proceed. The response that comes back passes through
 * transformResponse before it is returned to earlier interceptors.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.cache.CacheFacade;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存接口拦截器
 */
public class CacheInterceptor implements Interceptor {
    static public ChangeQuickRedirect changeQuickRedirect;

    public Response intercept(Chain chain) throws IOException {
        Object[] objArr = new Object[]{chain};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "intercept(Interceptor$Chain)", new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request originalRequest = chain.request();
        Request request = CacheFacade.getInstance().transformRequest(originalRequest);
        // The transformed request, not the original, is the one sent on, so anything
        // transformRequest changes reaches the next interceptor.
        Response response = chain.proceed(request);
        return CacheFacade.getInstance().transformResponse(response);
    }
}
