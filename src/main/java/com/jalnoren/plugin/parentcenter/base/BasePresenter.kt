package com.jalnoren.plugin.parentcenter.base

/**
 * Presenter of a parent-center page; holds the page it talks to while it is attached.
 */
open class BasePresenter<V> {
    var view: V? = null

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
    }
}
