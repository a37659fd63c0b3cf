/*
 * appKey is never null and defaults to empty, while the other server fields may be null.
 */
package com.jalnoren.plugin.babybusinterstitial.bean

/**
 * One app of the own interstitial. The server's fields, and the runtime state kept with the cached
 * list: [isRead] (its pictures are on disk) and [isUpperLimit] (its show limit is reached).
 */
class InterstitialDetailBean {
    var appKey: String = ""
    var appName: String? = null
    var iconUrl: String? = null
    /** "1": a push item, shown even when the app is installed. */
    var isPush: String? = null
    var updatetime: String? = null

    var isRead = false
    var isUpperLimit = false

    /** Takes the runtime state of the same app from the cached list. */
    fun cloneSaveData(saved: InterstitialDetailBean) {
        isRead = saved.isRead
        isUpperLimit = saved.isUpperLimit
    }

    /**
     * Sets both flags back to false, so the app counts as neither ready nor limited.
     */
    fun reset() {
        isRead = false
        isUpperLimit = false
    }
}
