/*
 * Models one tip in a prompt box: an id, a title, an icon type, a link and a browser flag, all as
 * strings, plus menu indices for jumping into a module. icon maps icon_type to a mipmap resource
 * on every read, so changing icon_type changes the icon with no extra step. The no-arg constructor
 * leaves every string empty and isToModule false. The four-argument constructor sets the type, the
 * title and both menu indices, and marks isToModule true.
 */
package com.jalnoren.plugin.rest.bean

import com.jalnoren.plugin.rest.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 提示框bean
 */
class TipsBean {
    var id: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "setId(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var title: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "setTitle(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var icon_type: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "setIcon_type(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var url: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "setUrl(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var is_browser: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "set_browser(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    val icon: Int
        get() {
            // A patch may supply the icon instead, and its result is cast straight to Int.
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "getIcon()",
                    arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            if (proxy.isSupported) {
                return proxy.result as Int
            }

            // For example, icon_type "2" gives rest_msg_icon2, while "", "4" or any other
            // unmatched value falls back to rest_msg_icon1, the same as "1".
            return when (icon_type) {
                "1" -> {
                    R.mipmap.rest_msg_icon1
                }
                "2" -> {
                    R.mipmap.rest_msg_icon2
                }
                "3" -> {
                    R.mipmap.rest_msg_icon3
                }
                else -> {
                    R.mipmap.rest_msg_icon1
                }
            }
        }
    var homeMenu: Int = 0
    var tabMenu: Int = 0
    var isToModule = false


    constructor()

    /**
     * Assigns icon_type and title through their setters, so a patch can intercept them here too.
     * id, url and is_browser stay empty.
     */
    constructor(type: String, title: String, homeMenu: Int, tabMenu: Int) {
        icon_type = type
        this.title = title
        // Only this constructor sets isToModule to true, though the property can still be
        // reassigned later.
        isToModule = true
        this.homeMenu = homeMenu
        this.tabMenu = tabMenu
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
