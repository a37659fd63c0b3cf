/*
 * Gives the interface cache a single shared entry point: a singleton that forwards each operation
 * to the class doing the work. Parameter signing goes to CacheKeys, request and response rewriting
 * to CacheInterceptor, and storage of content and client MD5 values to CacheManager. Each method
 * first offers the call to PatchProxy and returns that result when isSupported is true; otherwise
 * it runs the forwarding line. The facade holds no state of its own.
 */
package com.ralbetec.jalnoren.bbnetwork.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存处理类
 */

public class CacheFacade {
    static public ChangeQuickRedirect changeQuickRedirect;
    /**
     * The instance is created eagerly when the class is initialized, so getInstance never returns
     * null and needs no locking.
     */
    private static CacheFacade instance = new CacheFacade();

    private CacheFacade() {

    }

    public static CacheFacade getInstance() {
        return instance;
    }

    //签名的关键信息
    public String signParams(HashMap<String, Object> tempParams) {
        Object[] objArr = new Object[]{tempParams};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "do(HashMap)", new Class[]{HashMap.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns "" for a null or empty map and null when every value is null. Otherwise it
        // returns an MD5 of the values joined in sorted key order.
        return CacheKeys.computeParamSign(tempParams);
    }

    public Request transformRequest(Request request) {
        Object[] objArr = new Object[]{request};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "do(Request)", new Class[]{Request.class}, Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        // The returned request replaces the original one; the interceptor in the interceptor
        // package sends it down the chain.
        return CacheInterceptor.getInstance().addClientMd5Header(request);
    }

    public Response transformResponse(Response response) {
        Object[] objArr = new Object[]{response};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "do(Response)", new Class[]{Response.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        return CacheInterceptor.getInstance().interceptResponse(response);
    }

    public void put(String url, String cMd5) {
        Object[] objArr = new Object[]{url, cMd5};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[]{String.class, String.class};
        // Void methods only check isSupported because there is no result to return, so a patch
        // skips the store entirely.
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, "do(String,String)", clsArr, Void.TYPE).isSupported) {
            return;
        }
        CacheManager.getInstance().add(url, cMd5);
    }


    public String get(String url, String suffix) {
        Object[] objArr = new Object[]{url, suffix};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "for(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The URL and suffix together select the entry. CacheEntry.getFileMd5 hashes the content
        // returned here.
        return CacheManager.getInstance().getContent(url, suffix);
    }

    public String getStored(String url, String cKey) {
        Object[] objArr = new Object[]{url, cKey};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "if(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Unlike get and evict, the second argument here is a key rather than a suffix.
        return CacheManager.getInstance().getClientMd5(url, cKey);
    }

    public void evict(String url, String suffix) {
        Object[] objArr = new Object[]{url, suffix};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[]{String.class, String.class};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, "new(String,String)", clsArr, Void.TYPE).isSupported) {
            return;
        }
        // This takes the same URL and suffix pair that get uses to find content.
        CacheManager.getInstance().remove(url, suffix);
    }
}
