/*
 * attach casts without a check, so a page of the wrong type fails only where attachedView is used;
 * dettach clears it.
 */
package com.jalnoren.plugin.parentcenter.base

/**
 * Presenter of a parent-center page; holds the page it talks to while it is attached.
 */
open class BasePresenter<V> {
    var attachedView: V? = null

    @Suppress("UNCHECKED_CAST")
    fun attach(view: Any?) {
        this.attachedView = view as V?
    }

    fun dettach() {
        attachedView = null
    }
}
