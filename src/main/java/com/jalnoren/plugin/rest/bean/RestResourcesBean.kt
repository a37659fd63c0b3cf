/*
 * Gathers what the anti-addiction rest screen shows: the rest type, the app and audio beans, a
 * night-mode flag, a talk bubble, the sound lists, an ad bean and a background Bitmap. Callers
 * fill the fields and read them back. Only the two sound-list setters route through PatchProxy.
 */
package com.jalnoren.plugin.rest.bean

import android.graphics.Bitmap

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 防沉迷页面展示的资源
 */
class RestResourcesBean {

    var restType: Int = 0
    var storyAppBean: StoryAppBean? = null//AppBean
    var isNight: Boolean = false//是否夜间模式
    var isShowTalk: Boolean = false//当前是否展示骑骑talk弹幕
    var restTalkBean: RestQiqiBean? = null//骑骑talk弹幕
    /**
     * Chooses whether playback uses restSoundPathList, per the existing comment.
     */
    var isPlayPathSound: Boolean = false//是否使用path音频播放
    var restSoundPathList: MutableList<String> = ArrayList()//音频path数组
        set(value) {
            // The class passed here is List, matching the signature string. A handled call leaves
            // the old list in place.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "setRestSoundPathList(List)",
                    arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var restSoundIdList: MutableList<Int> = ArrayList()//音频id数组
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "setRestSoundIdList(List)",
                    arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * mCurSound starts at 0, and nothing in this class ties it to the size of either sound list.
     */
    var mCurSound: Int = 0
    var mLocalADBean: LocalADBean? = null
    var storyAudioBean: StoryAudioBean? = null
    /**
     * This class only holds the Bitmap reference and never recycles or releases it.
     */
    var restBgBitmap: Bitmap? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
