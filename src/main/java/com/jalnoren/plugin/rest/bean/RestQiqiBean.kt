/*
 * Describes one talk-bubble entry: an audio reference, its numeric id, a duration kept as text and
 * a flag for showing an SVGA animation. Only the audio and audioTime setters defer to PatchProxy,
 * and each skips storing the value when PatchProxy reports the call as supported.
 */
package com.jalnoren.plugin.rest.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RestQiqiBean {
    var audio: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "setAudio(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var audioId: Int = 0
    /**
     * The duration starts as the text "0", not as an empty string.
     */
    var audioTime: String = "0"
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "setAudioTime(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var isShowSvga: Boolean = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
