/*
 * Both methods have empty defaults, so a page overrides only what it actually shows.
 */
package com.jalnoren.plugin.parentcenter.ui.view

/**
 * What every parent-center page (fragment or dialog) shows for its presenter: loading and failure.
 */
interface BaseView {
    fun showLoding() {}
    fun showResultFail(msg: String) {}
}
