/*
 * Generic response envelope that Gson fills from the JSON keys data, status and info. isSuccess
 * reads status, isNotEmpty reads data, and isSuccessAndNotEmpty combines the two. That last check
 * dispatches isNotEmpty to any subclass override, such as the list version.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description response基类
 */
public class BBResponse<T> {

    /**
     * 返回的数据主体
     */
    @SerializedName("data")
    private T data;

    /**
     * 返回状态
     */
    @SerializedName("status")
    private String status;

    /**
     * 返回信息
     */
    @SerializedName("info")
    private String info;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String state) {
        this.status = state;
    }

    /**
     * Checks only for null, and unlike the two checks below it is not routed through PatchProxy.
     */
    public boolean isNotEmpty() {
        return data != null;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isSuccess() {
        Class cls = Boolean.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isSuccess()", new Class[0], cls);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the exact string "1" counts as success, so a null status yields false and so do
        // "01" or "1 ".
        return "1".equals(status);
    }

    public boolean isSuccessAndNotEmpty() {
        Class cls = Boolean.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isSuccessAndNotEmpty()", new Class[0], cls);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // isSuccess runs first, so isNotEmpty is not evaluated when status is not "1".
        return isSuccess() && isNotEmpty();
    }
}
