/*
 * Lazily creates one shared RequestService through NetworkManager.createString. Double-checked
 * locking on RequestService.class builds it on the first get() only.
 */
package com.jalnoren.utils.network;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * Description : 游戏请求管理类
 */
public class RequestManager {

    private static RequestService instance = null;

    public static RequestService get() {
        if (instance == null) {
            synchronized (RequestService.class) {
                if (instance == null) {
                    instance = NetworkManager.createString(RequestService.class);
                }
            }
        }
        return instance;
    }
}
