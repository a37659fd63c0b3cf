/*
 * Hands out one IBBNetwork per task name, creating a BBNetworkImpl and registering it in
 * NetWorkTaskPool on first request, and remembers the most recently requested task name.
 */
package com.ralbetec.jalnoren.network;

public class BBNetwork {
    private static final String DEFAULT_NETWORK_TASK = "platform";
    private static String recentsNetworkTask = DEFAULT_NETWORK_TASK;

    /**
     * Uses the default task name platform.
     */
    public static IBBNetwork getInstance() {
        return getInstance(DEFAULT_NETWORK_TASK);
    }

    private BBNetwork() {
    }

    private static class SingletonHolder {
        private static final BBNetwork INSTANCE = new BBNetwork();
    }

    public static IBBNetwork getInstance(String networkTask) {
        // Recorded before the lookup, so getRecentsNetworkTask reflects this name even when an
        // existing instance is returned.
        setRecentsNetworkTask(networkTask);
        if (NetWorkTaskPool.getInstance().get(networkTask) != null) {
            return NetWorkTaskPool.getInstance().get(networkTask);
        } else {
            BBNetworkImpl network = new BBNetworkImpl();
            NetWorkTaskPool.getInstance().add(networkTask, network);
            return network;
        }
    }

    private static void setRecentsNetworkTask(String recentsNetworkTask) {
        BBNetwork.recentsNetworkTask = recentsNetworkTask;
    }

    public static String getRecentsNetworkTask() {
        return recentsNetworkTask;
    }
}
