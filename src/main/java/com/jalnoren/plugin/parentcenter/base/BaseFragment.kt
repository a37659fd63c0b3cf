/*
 * Every page keeps one holderFrame for its whole life and hands it back from onCreateView, so its
 * inflated views survive view recreation. The presenter, when there is one, is attached in
 * onCreate and detached in onDestroy, which bounds how long it holds the page.
 */
package com.jalnoren.plugin.parentcenter.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Base of the parent-center pages. A page inflates its layout in onCreate with setContentView into
 * holderFrame, then initializationData() runs initViews(); loadFragment() shows a child page in
 * the page's R.id.fl_content (or holderFrame's own child frame when the layout has none).
 */
abstract class BaseFragment<V, P : BasePresenter<V>> : Fragment() {

    /**
     * Built in onCreate; setContentView or findView before that throws, because the lateinit is
     * still unset.
     */
    lateinit var holderFrame: FrameLayout
    /** The page's presenter; set only when initPresenter() gives one. */
    lateinit var presenter: P
    var mActivity: Activity? = null

    abstract fun initPresenter(): P?
    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity
        holderFrame = FrameLayout(requireContext())
        // A null presenter leaves presenter unset, so reading it throws; onDestroy checks
        // isInitialized for that case.
        initPresenter()?.let {
            presenter = it
            it.attach(this)
        }
    }

    /**
     * Clearing first makes a second call replace the layout instead of stacking both.
     */
    fun setContentView(layoutId: Int) {
        holderFrame.removeAllViews()
        LayoutInflater.from(holderFrame.context).inflate(layoutId, holderFrame, true)
    }

    /** A view of the page's layout (SdCardTipFragment). */
    fun <T : View> findView(id: Int): T = holderFrame.findViewById(id)

    /** Runs initViews once the layout is in holderFrame. */
    fun initializationData() {
        initViews()
    }

    /**
     * The same frame is returned every time, so it is first removed from its old parent, since a
     * view that has a parent cannot be added again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (holderFrame.parent as? ViewGroup)?.removeView(holderFrame)
        return holderFrame
    }

    /** Shows the child page in this page's child container. */
    fun loadFragment(fragment: Fragment?) {
        // A null fragment is ignored.
        fragment ?: return
        var container = holderFrame.findViewById<View>(com.jalnoren.plugin.parentcenter.R.id.fl_content)
        // With no fl_content in the layout, a frame with that id is appended as holderFrame's last
        // child, filling and covering it; later calls find and reuse that frame.
        if (container == null) {
            container = FrameLayout(holderFrame.context).apply { id = com.jalnoren.plugin.parentcenter.R.id.fl_content }
            holderFrame.addView(container)
        }
        childFragmentManager.beginTransaction().replace(container.id, fragment).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) presenter.dettach()
        super.onDestroy()
    }
}
