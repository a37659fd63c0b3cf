/*
 * Lazily creates one VideoOlService through NetworkManager and returns that same instance on every
 * call.
 */
package com.jalnoren.plugin.videool.dl;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class VideoOlManager {
    private static volatile VideoOlService service;

    public static VideoOlService getService() {
        if (service == null) {
            synchronized (VideoOlManager.class) {
                // Rechecked under the lock so that racing threads build only one service.
                if (service == null) {
                    service = NetworkManager.create(VideoOlService.class);
                }
            }
        }
        return service;
    }
}
