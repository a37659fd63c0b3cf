/*
 * Wraps a response whose data is a list, adding first-element access and a list-aware emptiness
 * test that the inherited isSuccessAndNotEmpty picks up. Each method first asks PatchProxy, and a
 * supported result replaces the body.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * list类型的BBResponse
 */
public class BBListResponse<T> extends BBResponse<List<T>> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns null for a null or empty list, otherwise element 0.
     */
    public T getFirstData(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getFirstData()", new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        if(getData() != null && !getData().isEmpty()) {
            return  getData().get(0);
        }
        return null;
    }
    /**
     * No null or size check is made here, so a null list or an empty list makes get(0) throw.
     */
    public T getListFirstData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getListFirstData()", new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getData().get(0);
    }

    @Override
    public boolean isNotEmpty() {
        Class cls = Boolean.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isNotEmpty()", new Class[0], cls);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return getData() != null && getData().size() != 0;
    }
}
