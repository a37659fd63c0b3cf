/*
 * Holds one lazily created BoxService, built by NetworkManager, for the box's network requests.
 * When a patch reports the call as supported, the patch's service is returned instead.
 */
package com.jalnoren.plugin.box.dl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 描述:用于网络请求
 */
public class BoxManage {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static BoxService service;


    public static BoxService getBoxService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "do()", new Class[0], BoxService.class);
        if (result.isSupported) {
            return (BoxService) result.result;
        }
        // The first null check skips the lock once the service exists. The second check stops two
        // threads that both saw null from each creating a service.
        if (service == null) {
            synchronized (BoxManage.class) {
                if (service == null) {
                    service = NetworkManager.create(BoxService.class);
                }
            }
        }
        return service;
    }

}
