/*
 * Lazily builds one JalnorenAdService through NetworkManager and returns that same instance to
 * every later caller.
 */
package com.jalnoren.plugin.babybusad.dl;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class JalnorenAdManage {
    private static JalnorenAdService service;

    public static JalnorenAdService getService() {
        // The outer check skips the lock once the service is set, and the inner check stops two
        // threads from both creating it.
        if (service == null) {
            synchronized (JalnorenAdManage.class) {
                if (service == null) {
                    service = NetworkManager.create(JalnorenAdService.class);
                }
            }
        }
        return service;
    }
}
