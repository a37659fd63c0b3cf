/*
 * Lazily creates one BBUpdateService through NetworkManager.create and hands it out on every later
 * read. The null check is repeated inside a lock on the object's class.
 */
package com.jalnoren.plugin.babybusupdate.dl

import com.ralbetec.jalnoren.bbnetwork.NetworkManager

/**
 * 提供 BBUpdateService 单例
 */
object BBUpdateManager {
    private var updateService: BBUpdateService? = null

    val service: BBUpdateService?
        get() {
            if (updateService == null) {
                // A thread that waited for the lock sees the instance the first thread stored and
                // skips a second create.
                synchronized(BBUpdateManager::class.java) {
                    if (updateService == null) {
                        updateService = NetworkManager.create(BBUpdateService::class.java)
                    }
                }
            }
            return updateService
        }
}
