/*
 * Reports interstitial load, show, click and close events, each keyed by ad id, with extra text on
 * the later ones.
 */
package com.jalnoren.interfaces;

/**
 * Events of an interstitial ad, by ad id (platform + kind) and an extra text. Every event has an
 * empty default.
 */
public interface IInterstitialCallback {
    default void onRequest(String adId) {
    }

    default void onAdLoaded(String adId) {
    }

    /**
     * onError carries a message and loadFailure carries extra text. They are separate defaults, so
     * an implementer that wants every failure must override both.
     */
    default void onError(String adId, String errorMsg) {
    }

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
