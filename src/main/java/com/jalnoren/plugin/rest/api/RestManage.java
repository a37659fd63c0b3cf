/*
 * Hands out one RestService that is created lazily through NetworkManager.create. getRestService
 * builds it on the first call while holding a lock on the class. Every later call returns the
 * cached instance, unless a patch supplies a result instead.
 */
package com.jalnoren.plugin.rest.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class RestManage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static RestService restService = null;

    public static RestService getRestService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "do()", new Class[]{},
                RestService.class);
        if (proxyResult.isSupported) {
            return (RestService) proxyResult.result;
        }
        // Checked again inside the lock, so two threads racing on the first call create the
        // service only once.
        if (restService == null) {
            synchronized (RestManage.class) {
                if (restService == null) {
                    restService = NetworkManager.create(RestService.class);
                }
            }
        }
        return restService;
    }

    /** The service, as the managers call it (same as getRestService). */
    public static RestService get() {
        return getRestService();
    }
}
