/*
 * One-method contract that lets a caller switch a page's inner tab by index.
 */
package com.jalnoren.plugin.parentcenter.interfaces

/** A home-tab page that can switch to one of its own tabs. */
interface HomeFragmentInterface {
    fun changeTab(tab: Int)
}
