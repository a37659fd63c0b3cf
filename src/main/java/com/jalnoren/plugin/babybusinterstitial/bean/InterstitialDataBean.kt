/*
 * Both lists stay null when the reply lacks them, so readers must check each one before use.
 */
package com.jalnoren.plugin.babybusinterstitial.bean

/**
 * The own interstitial data of the ad server: the media (own apps) and recommend lists, shown in
 * that order.
 */
class InterstitialDataBean {
    var media: ArrayList<InterstitialDetailBean>? = null
    var recommend: ArrayList<InterstitialDetailBean>? = null
}
