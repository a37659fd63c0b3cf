/*
 * Spreads user-data reads and writes over three IStorage backends. A read asks each enabled
 * backend in turn and returns the first non-empty value. A write goes to every enabled backend.
 * initData must be called first so the backends load their files.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.storage

import android.text.TextUtils

/**
 * Description: 用户数据保存
 */
object DataStorage {
    const val ACCOUNT_USERINFO_KEY = "0001"
    const val ACCOUNT_BABYINFO_KEY = "0002"
    const val ACCOUNT_UCENTER_KEY = "0003"
    const val ACCOUNT_BINDINFO_KEY = "0004"
    const val ACCOUNT_INAPPORDER_KEY = "0005"
    const val ACCOUNT_UPDATE_USERINFO_KEY = "0006"

    /**
     * mutableMapOf keeps insertion order, so reads try Base64Storage, then CryStorage, then
     * SelfStorage.
     */
    private val storages = mutableMapOf<String, IStorage>()

    init {
        storages["Base64Storage"] = Base64Storage()
        storages["CryStorage"] = CryStorage()
        storages["SelfStorage"] = SelfStorage()
    }

    fun initData() {
        for (entry in storages) {
            // A backend that is disabled here is never loaded, so it is not initialised.
            if (entry.value.isEnable()) {
                entry.value.initData()
            }
        }
    }

    fun readData(key: String): String? {
        // 从缓存读取
        return readData(key, "")
    }

    fun readData(key: String, defaultValue: String?): String? {
        for (entry in storages.entries) {
            if (entry.value.isEnable()) {
                val value = entry.value.readData(key)
                // TextUtils.isEmpty treats null and "" alike. For example, if Base64Storage gives
                // null and SelfStorage gives "abc", the read returns "abc".
                if (!TextUtils.isEmpty(value)) {
                    return value
                }
            }
        }
        // This is reached only when no enabled backend holds a non-empty value; the one-argument
        // overload passes "".
        return defaultValue
    }


    fun writeData(key: String, value: String) {
        for (entry in storages.entries) {
            if (entry.value.isEnable()) {
                // There is no early exit, so every enabled backend receives the value.
                entry.value.writeData(key, value)
            }
        }
    }
}
