/*
 * Holds a server reply made of a status code, an info string and a list of items of type T, and is
 * Serializable so it can be passed or stored whole. A reply counts as successful only when status
 * is 1. isFirstDataNotNull chains the success, non-empty and first-item checks so that callers can
 * test all three before reading getFirstData.
 */
package com.ralbetec.jalnoren.account.core.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ServerListResult<T> implements Serializable {
    /**
     * Static hook passed to every PatchProxy.proxy call here; each method body below runs only
     * when no hot patch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int status;

    private String info;

    protected List<T> data;

    public ServerListResult() {
    }

    public boolean isSuccess() {
        return status == 1;
    }

    public boolean isNotEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isNotEmpty()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (data != null && data.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public T getFirstData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getFirstData()", new Class[0], Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Callers must check isNotEmpty first: a null data throws NullPointerException and an
        // empty list throws IndexOutOfBoundsException.
        return data.get(0);
    }

    public boolean isFirstDataNotNull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isFirstDataNotNull()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The short-circuit order matters, because getFirstData is reached only after the list is
        // known to be non-empty; for status 1 and data [null] the result is false.
        if (isSuccess() && isNotEmpty() && getFirstData() != null) {
            return true;
        }
        return false;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ServerListResult{" +
                "status=" + status +
                ", info='" + info + '\'' +
                ", data=" + data +
                '}';
    }



}
