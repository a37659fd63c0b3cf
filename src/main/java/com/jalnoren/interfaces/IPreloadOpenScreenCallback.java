/*
 * Reports a splash ad's preload events by ad id, from request and load through show, click, skip
 * and close.
 */
package com.jalnoren.interfaces;

/**
 * Events of loading an open-screen (splash) ad ahead of showing it. Every event has an empty
 * default.
 */
public interface IPreloadOpenScreenCallback {
    default void onRequest(String adId) {
    }

    default void onAdLoaded(String adId) {
    }

    /**
     * onError takes a message and loadFailure takes extra text. They are separate defaults, so
     * override both to catch every failure.
     */
    default void onError(String adId, String errorMsg) {
    }

    default void onCreate(String adId) {
    }

    default void onClick(String adId) {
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
