/*
 * Hands out one shared network service created by NetworkManager, and picks the pay base URL by
 * build mode.
 */
package com.jalnoren.plugin.timer.api;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * Description:请求管理类
 */
public class MyManage {

    private static MyService service;

    /**
     * The service is created on the first call. The second null check, inside the lock on
     * MyService.class, stops two threads that both saw null from each creating one.
     */
    public static MyService getService() {
        if (service == null) {
            synchronized (MyService.class) {
                if (service == null) {
                    service = NetworkManager.create(MyService.class);
                }
            }
        }
        return service;
    }

    /**
     * 支付固定 base_url
     */
    public static String getPayBaseUrl() {
        String payHost;
        // When App.get().debug is set the beta host is used; otherwise the production host is
        // returned.
        if (App.get().debug) {
            //测试环境
            payHost = "https://pay.beta.service.example/V2/";
        } else {
            payHost = "https://pay.service.example/V2/";
        }
        return payHost;
    }


}
