/*
 * Returns no presenter, so presenter is never set and the detach is skipped. Both BaseView
 * callbacks are no-ops, so loading and failure go unshown.
 */
package com.jalnoren.plugin.parentcenter.base

import com.jalnoren.plugin.parentcenter.ui.view.BaseView

/**
 * A parent-center page with no presenter (a child page of a tab, e.g. one cache list).
 */
abstract class BaseLazyFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), BaseView {
    override fun initPresenter(): BasePresenter<BaseView>? = null

    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }
}
