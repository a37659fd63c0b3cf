/*
 * onCreate installs the view before the hooks run, so initView and initListener can already find
 * views by id; subclasses override only the hooks they need.
 */
package com.jalnoren.plugin.parentcenter.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Base of the parent-center screens: the content view from initContentView, then initData,
 * initView and initListener; full-screen child pages are shown with loadFragment and closed with
 * removeFregment.
 */
abstract class BaseActivity : FragmentActivity() {

    abstract fun initContentView(): View

    open fun initData() {}
    open fun initView() {}
    open fun initListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initContentView())
        initData()
        initView()
        initListener()
    }

    fun loadFragment(containerId: Int, fragment: Fragment) {
        // replace drops whatever fragment sits in the container. commitAllowingStateLoss lets this
        // run even after state is saved, at the cost of the change being lost on restore.
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }

    fun removeFregment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
