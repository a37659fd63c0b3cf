/*
 * Lazily builds one MagicViewService through NetworkManager.create, rechecking null inside a class
 * lock so only one instance is created.
 */
package com.jalnoren.plugin.magicview.dl;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class MagicViewManager {
    private static MagicViewService service;

    //获取网络请求接口
    public static MagicViewService getService() {
        if (service == null) {
            synchronized (MagicViewService.class) {
                if (service == null) {
                    service = NetworkManager.create(MagicViewService.class);
                }
            }
        }
        return service;
    }
}
