/*
 * Holds a video address and an update time as strings that start empty. Each setter first asks
 * PatchProxy whether a patch handles the call. If it does, the setter returns early and the stored
 * value stays as it was.
 */
package com.jalnoren.plugin.rest.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 描述：护眼操bean
 */
public class EyeExercisesVideoBean {
    public var video_url: String = ""
        set(video_url) {
            if (PatchProxy.proxy(arrayOf<Any>(video_url), this, changeQuickRedirect, false, "setVideo_url(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = video_url
        }

    public var update_time: String = ""
        set(update_time) {
            if (PatchProxy.proxy(arrayOf<Any>(update_time), this, changeQuickRedirect, false, "setUpdate_time(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = update_time
        }

    companion object {
        /**
         * Every setter in this class passes this object to PatchProxy, which uses it to look up a
         * patch for the call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
