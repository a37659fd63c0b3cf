/*
 * Carries the parameters handed to the parent center: an article address, a menu-switch flag, two
 * menu indices, a source kind and a flag that suppresses a dialog. It implements Serializable, so
 * instances can go through Java serialization. Only articleUrl and fromKind route their setters
 * through PatchProxy; the other fields are plain properties.
 */
package com.jalnoren.plugin.rest.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

/**
 * 描述：家长中心传递的参数
 *
 */
public class ParentCenterBean : Serializable {
    /**
     * 文章的url
     */
    public var articleUrl = ""

        set(articleUrl) {
            // When a patch reports that it handles this call, the new address is dropped and the
            // previous value stays.
            if (PatchProxy.proxy(arrayOf<Any>(articleUrl), this, changeQuickRedirect, false, "setArticleUrl(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = articleUrl
        }

    /**
     * 是否要切换菜单
     */
    public var changeMenu = false

    /**
     * homeMenu and tabMenu both default to 0, and no range is checked here.
     */
    public var homeMenu = 0

    public var tabMenu = 0

    public var fromKind = ""

        set(fromKind) {
            if (PatchProxy.proxy(arrayOf<Any>(fromKind), this, changeQuickRedirect, false, "setFromKind(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = fromKind
        }

    /**
     * 是否不显示dialog
     */
    public var dontShowDialog = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
