/*
 * Lazy singleton that forwards to AiolosAnalytics. trackStart and trackEnd use the same TAG as
 * event name, so they must be called in pairs to time one showing. trackEvent passes its three
 * strings through unchanged.
 */
package com.jalnoren.plugin.babybusinterstitial.manager

import com.jalnoren.analytics.AiolosAnalytics

/** The own interstitial's Aiolos events: the time it is shown (start to end) and its click events. */
class AiolosAnalyticsManager private constructor() {

    companion object {
        val instance: AiolosAnalyticsManager by lazy { AiolosAnalyticsManager() }
    }

    fun trackStart() {
        AiolosAnalytics.get().startEvent(JalnorenInterstitialManager.TAG)
    }

    fun trackEnd() {
        AiolosAnalytics.get().endEvent(JalnorenInterstitialManager.TAG)
    }

    fun trackEvent(eventId: String, key: String, value: String) {
        AiolosAnalytics.get().recordEvent(eventId, key, value)
    }
}
