/*
 * One callback reports every share outcome, and the code tells them apart.
 */
package com.jalnoren.listeners;

/**
 * Result of a share: platform code, status (200 success, 0 cancelled, -1 failed) and a message.
 */
public interface ShareListener {
    void onShare(int platform, int code, String msg);
}
