/*
 * Lists the banner events a caller can hear, overloaded by whether an ad config comes along, plus
 * the DG events and plain load and key reports by ad id.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * Events of a banner ad, by tag (ad slot / scene) and the ad config in use. Every event has an
 * empty default, so a caller overrides only those it reports.
 */
public interface IBannerCallback {
    default void onCreate(String tag) {
    }

    default void onRequest(String tag) {
    }

    /**
     * The two onRequest overloads and the two onError overloads are separate defaults, so
     * overriding one does not catch calls to the other.
     */
    default void onRequest(String tag, AdConfigItemBean adConfigItemBean) {
    }

    default void onAdLoaded(String tag) {
    }

    default void onExposure(String tag, AdConfigItemBean adConfigItemBean) {
    }

    default void onExposureDG() {
    }

    default void onClick(String tag, AdConfigItemBean adConfigItemBean) {
    }

    default void onLeaveApp(String tag) {
    }

    default void onDismiss(String tag) {
    }

    default void onError(String tag, String errorMsg) {
    }

    default void onError(String tag, AdConfigItemBean adConfigItemBean) {
    }

    default void onErrorDG(String reason) {
    }

    /**
     * These three take an ad id and extra text instead of a tag.
     */
    default void loadSuccess(String adId, String extra) {
    }

    default void loadFailure(String adId, String extra) {
    }

    default void sendUmAdKey(String adId, String extra) {
    }
}
