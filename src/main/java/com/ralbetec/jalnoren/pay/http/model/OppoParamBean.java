/*
 * Bundles an app key, a device ID and a channel, all fixed at construction. There are no getters
 * or setters, so the values can be reached only through toString or reflection-based tools such as
 * Gson.
 */
package com.ralbetec.jalnoren.pay.http.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OppoParamBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String app_key;
    private String device_id;
    private String channel;

    public OppoParamBean(String app_key, String device_id, String channel) {
        this.app_key = app_key;
        this.device_id = device_id;
        this.channel = channel;
    }

    @Override
    public String toString() {
        // Robust hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()",
                new Class[0], String.class);
        // When a Robust patch is loaded into changeQuickRedirect and handles toString, the patch's
        // string is returned instead of the one built below.
        if (result.isSupported) {
            return (String) result.result;
        }
        return "OppoParamBean{" +
                "app_key='" + app_key + '\'' +
                ", device_id='" + device_id + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
