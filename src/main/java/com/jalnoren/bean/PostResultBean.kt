/*
 * Generic post result that wraps a code, an optional message and a payload typed by T.
 */
package com.jalnoren.bean

import com.meituan.robust.ChangeQuickRedirect

data class PostResultBean<T>(
        val code: String,
        val msg: String?,
        val data: T)
{
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
