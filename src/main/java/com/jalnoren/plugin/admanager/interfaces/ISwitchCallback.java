/*
 * Reports the outcome of the ad switch request: one method for success, one carrying the error
 * text.
 */
package com.jalnoren.plugin.admanager.interfaces;

/**
 * Result of the ad switch request (AdSwitchHelper): success once the switches are saved, error
 * with a message.
 */
public interface ISwitchCallback {
    void onSwitchSuccess();

    void onSwitchError(String e);
}
