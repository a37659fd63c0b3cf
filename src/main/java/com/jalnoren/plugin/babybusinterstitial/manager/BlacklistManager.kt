/*
 * Lazy singleton holding the keys in memory, and each load rebuilds the set from the stored
 * string.
 */
package com.jalnoren.plugin.babybusinterstitial.manager

import android.text.TextUtils
import com.jalnoren.utils.SpUtil

/**
 * The apps the own interstitial must not promote, kept comma-separated under [SP_KEY]; loaded when
 * an interstitial load starts.
 */
class BlacklistManager private constructor() {

    companion object {
        const val SP_KEY = "PLUGIN_JALNOREN_INTERSTITIAL_BLACKLIST"
        val instance: BlacklistManager by lazy { BlacklistManager() }
    }

    private val appKeys = HashSet<String>()

    fun load() {
        appKeys.clear()
        val saved = SpUtil.getString(SP_KEY, "")
        if (!TextUtils.isEmpty(saved)) {
            // Blank pieces are dropped and the rest trimmed. For example, "a, b,,c" gives a, b and
            // c, and a repeated key is kept once.
            saved.split(",").filter { it.isNotBlank() }.forEach { appKeys.add(it.trim()) }
        }
    }
}
