/*
 * Pairs a page title, passed to BasePageData, with a Fragment kept in a mutable field that
 * setFragment can replace after construction.
 */
package com.ralbetec.jalnoren.debug.core.page

import androidx.fragment.app.Fragment

import com.ralbetec.jalnoren.debug.core.base.BasePageData

class FragmentPageData(title: String, fragment: Fragment): BasePageData(title) {
    private var fragment: Fragment = fragment

    fun getFragment(): Fragment{
        return fragment
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

}
