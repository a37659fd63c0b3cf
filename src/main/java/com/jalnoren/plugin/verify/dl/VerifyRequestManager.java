/*
 * Lazily builds and caches the single network service used for verification requests.
 */
package com.jalnoren.plugin.verify.dl;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 包名：com.jalnoren.plugin.verify.dl
 * 描述：请求标题文案控制类
 */
public class VerifyRequestManager {

    // ==================================================
    // 单例

    private static VerifyRequestService requestService;

    public static VerifyRequestService getRequestService() {
        // Double-checked: the unlocked test skips synchronization once the service exists, and the
        // inner test keeps two racing threads from both calling create.
        if (requestService == null) {
            synchronized (VerifyRequestManager.class) {
                if (requestService == null) {
                    requestService = NetworkManager.create(VerifyRequestService.class);
                }
            }
        }
        return requestService;
    }

}
