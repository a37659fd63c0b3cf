/*
 * Hands out one lazily created PCService built by ApiManager.createParentService. get() only
 * returns getService().
 */
package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.utils.downloadutils.ApiManager;

/**
 * Describe：家长中心接口实例化处理
 */
public class PCManage {

    private static PCService pcService;

    public static PCService getService() {
        if (pcService == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a service.
            synchronized (PCManage.class) {
                if (pcService == null) {
                    pcService = ApiManager.createParentService(PCService.class);
                }
            }
        }
        return pcService;
    }

    /** The service, as the managers call it (same as getService). */
    public static PCService get() {
        return getService();
    }
}
