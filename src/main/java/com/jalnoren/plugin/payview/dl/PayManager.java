/*
 * Hands out one shared PayService for the pay module. The first call builds it through
 * NetworkManager, and every later call returns that same cached instance.
 */
package com.jalnoren.plugin.payview.dl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 描述：pay 模块的下载管理类
 */

public class PayManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static PayService payService;

    public static PayService getPayService() {
        // When a Robust patch is loaded and handles this method, isSupported is true and the
        // patch's result is returned in place of the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], PayService.class);
        if (result.isSupported) {
            return (PayService) result.result;
        } else {
            if (payService == null) {
                // The null check is repeated inside the lock so that two threads passing the outer
                // check together still create only one service.
                synchronized (PayManager.class) {
                    if (payService == null) {
                        payService = NetworkManager.create(PayService.class);
                    }

                }
            }

            return payService;
        }
    }
}
