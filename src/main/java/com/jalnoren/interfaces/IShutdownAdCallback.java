/*
 * Defines the callbacks a shutdown ad uses to report its load, show, click, close and
 * analytics-key steps. Each callback takes the ad id and an extra string, and a caller may leave
 * any of them out.
 */
package com.jalnoren.interfaces;

/**
 * Results of a shutdown (exit-dialog) ad: (adId, extra) for each load and show step. Every step has
 * an empty default so a caller overrides only the ones it reports.
 */
public interface IShutdownAdCallback {
    default void loadSuccess(String adId, String extra) {
    }

    default void loadFailure(String adId, String extra) {
    }

    default void sendShowCb(String adId, String extra) {
    }

    default void sendClickCb(String adId, String extra) {
    }

    default void sendCloseCb(String adId, String extra) {
    }

    default void sendUmAdKey(String adId, String extra) {
    }
}
