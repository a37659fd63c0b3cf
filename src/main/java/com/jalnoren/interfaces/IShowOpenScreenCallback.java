/*
 * Reports splash display events by ad id and, unlike the preload callback, adds onLeaveApp.
 */
package com.jalnoren.interfaces;

/**
 * Events of showing an open-screen (splash) ad: shown (onCreate), clicked, left the app, skipped
 * (onPass), closed (onDismissed), failed. Every event has an empty default.
 */
public interface IShowOpenScreenCallback {
    /**
     * If a class implements both this and IPreloadOpenScreenCallback, Java makes it override every
     * method the two share, since both interfaces give that method a default.
     */
    default void onRequest(String adId) {
    }

    default void onAdLoaded(String adId) {
    }

    default void onError(String adId, String errorMsg) {
    }

    default void onCreate(String adId) {
    }

    default void onClick(String adId) {
    }

    default void onLeaveApp(String adId) {
    }

    default void onPass(String adId) {
    }

    default void onDismissed(String adId) {
    }

    default void loadSuccess(String adId, String extra) {
    }

    default void loadFailure(String adId, String extra) {
    }

    default void sendUmAdKey(String adId, String extra) {
    }
}
