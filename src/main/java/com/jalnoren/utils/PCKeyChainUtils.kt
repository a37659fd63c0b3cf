package com.jalnoren.utils

import com.jalnoren.app.KeyChainProxy

/**
 * The parent center's settings (night rest, wake and sleep time ...), kept in the key chain that
 * the game shares.
 */
object PCKeyChainUtils {

    fun getValues(key: String): String = getValues(key, "")

    fun getValues(key: String, defValue: String): String {
        return KeyChainProxy.get().platformGetExtra(key, defValue, "0")
    }

    fun setKeyData(key: String, value: String) {
        KeyChainProxy.get().platformPutExtra(key, value, "0")
    }
}
