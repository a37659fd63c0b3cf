/*
 * Builds a key from an optional event name, year-month and type and keeps each key in an in-memory
 * set for the life of the instance. The first check of a key stores it and returns false, and
 * later checks of the same key return true. The shorter overloads pass null for the missing parts
 * and route to the three-argument check. Each method first calls PatchProxy.proxy, and when that
 * reports the call as supported, its result is returned instead of running the body.
 */
package com.jalnoren.analytics

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.HashSet

/**
 * Remembers which event keys have already been seen, so one-time events are reported only once.
 */
class OneTimeEventLogic {

    /**
     * Keys already seen; entries are only added, never removed.
     */
    private val set = HashSet<String>()

    private fun getOneTimeEventKey(
        event: String?,
        yearMonth: String?,
        eventType: String?
    ): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(event, yearMonth, eventType), this, changeQuickRedirect, false,
            "getOneTimeEventKey(String,String,String)",
            arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        val uniqueFeature = StringBuilder()
        // This flag turns true only after a non-empty event and is cleared once a "_" is written,
        // so at most one "_" appears, right after the event. For example, ("open","ym","push")
        // gives "open_ympush", ("open",null,"push") gives "open_push", and (null,"ym","push")
        // gives "ympush".
        var shouldAppendUnderlineFirst = false
        // Separates the parts with "_" once something has already been appended
        val appendUnderlineFirst =
            {
                if (shouldAppendUnderlineFirst) {
                    uniqueFeature.append("_")
                    shouldAppendUnderlineFirst = false
                }
            }
        if (!TextUtils.isEmpty(event)) {
            uniqueFeature.append(event)
            shouldAppendUnderlineFirst = true
        }
        if (!TextUtils.isEmpty(yearMonth)) {
            appendUnderlineFirst()
            uniqueFeature.append(yearMonth)
        }
        if (!TextUtils.isEmpty(eventType)) {
            appendUnderlineFirst()
            uniqueFeature.append(eventType)
        }
        return uniqueFeature.toString()
    }

    fun isEventkeyAlreadExist(
        event: String? = null,
        yearMonth: String? = null,
        eventType: String? = null
    ): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(event, yearMonth, eventType), this, changeQuickRedirect, false,
            "isEventkeyAlreadExist(String,String,String)",
            arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        var isExist = false
        val key = getOneTimeEventKey(event, yearMonth, eventType)
        // A key with every part null or empty comes out empty and is never stored, so such calls
        // return false every time.
        if (!TextUtils.isEmpty(key) && null != key) {
            // For example, the first check of ("open") stores "open" and returns false, and a
            // second identical check returns true.
            if (set.contains(key)) {
                isExist = true
            } else {
                set.add(key)
            }
        }
        return isExist
    }

    fun isEventkeyAlreadExist(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "isEventkeyAlreadExist()",
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // With all parts null the key is empty, so this returns false unless the patch proxy
        // answers.
        return isEventkeyAlreadExist(null, null, null)
    }

    fun isEventkeyAlreadExist(event: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(event), this, changeQuickRedirect, false,
            "isEventkeyAlreadExist(String)",
            arrayOf<Class<*>>(String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return isEventkeyAlreadExist(event, null, null)
    }

    fun isEventkeyAlreadExist(
        event: String?,
        eventType: String?
    ): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(event, eventType), this, changeQuickRedirect, false,
            "isEventkeyAlreadExist(String,String)",
            arrayOf<Class<*>>(String::class.java, String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // eventType goes into the middle slot, but with the third part null the key is still
        // event, "_", eventType. For example, ("open","push") gives "open_push".
        return isEventkeyAlreadExist(event, eventType, null)
    }

    companion object {
        /**
         * This single static field is shared by all instances, and every method passes it to
         * PatchProxy.proxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
