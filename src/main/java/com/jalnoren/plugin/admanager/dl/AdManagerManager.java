/*
 * Lazily builds and caches two AdManagerService instances from NetworkManager, one through create
 * and one through createString, and hands the same instance back on every later call. Both getters
 * lock on the class object, so their first creations wait on each other.
 */
package com.jalnoren.plugin.admanager.dl;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class AdManagerManager {

    private static AdManagerService adManagerService;
    private static AdManagerService adManagerStringService;


    /**
     * 广告接口请求转化的类 --- gson 解析
     *
     * @return 参考 {@link NetworkManager#create(Class)}
     */
    public static AdManagerService getAdManagerService() {
        // The outer check skips locking once the service exists; the inner one stops a second
        // thread that also saw null from creating another instance.
        if (adManagerService == null) {
            synchronized (AdManagerManager.class) {
                if (adManagerService == null) {
                    adManagerService = NetworkManager.create(AdManagerService.class);
                }
            }
        }
        return adManagerService;
    }

    /**
     * 广告接口请求转化的类 ---- String类解析
     *
     * @return 参考 {@link NetworkManager#createString(Class)}
     */
    public static AdManagerService getAdManagerStringService() {
        if (adManagerStringService == null) {
            synchronized (AdManagerManager.class) {
                if (adManagerStringService == null) {
                    adManagerStringService = NetworkManager.createString(AdManagerService.class);
                }
            }
        }
        return adManagerStringService;
    }
}
