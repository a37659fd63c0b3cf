/*
 * Hosts two tabbed child pages, download management and video cache, in a TabLayout. Each child is
 * created on first use and cached in a two-slot array indexed by tab position. The starting tab
 * comes from the INDEX_KEY argument set by newInstance, or from changeTab. onCreate loads the
 * starting child directly, and later tab selections load theirs through the tab listener.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.interfaces.HomeFragmentInterface
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.TabLayoutUtils
import com.google.android.material.tabs.TabLayout

/**
 * 文件描述：空间管理界面
 */
class SpaceManagerFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), HomeFragmentInterface {

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    /**
     * Slot 0 holds the download page and slot 1 the video page; each stays null until its tab is
     * first shown.
     */
    private val fragments = arrayOfNulls<BaseFragment<*, *>>(2)

    private fun loadNewFragment(pos: Int) {
        // Positions past the last slot are ignored, so for example a position of 2 loads nothing.
        if (pos > fragments.size - 1) {
            return
        }
        if (fragments[pos] == null) {
            when (pos) {
                0 -> fragments[pos] = DownloadManagerFragment.newInstance()
                1 -> fragments[pos] = VideoManagerFragment.newInstance()
                else -> fragments[pos] = DownloadManagerFragment.newInstance()
            }
        }
        // On a second visit the cached instance is passed again rather than a new one.
        loadFragment(fragments[pos])
    }

    /**
     * 保存的tab
     */
    private var tabIndex = 0

    /**
     * 改变title的指针
     */
    override fun changeTab(tab: Int) {
        // Stores the index first, so initViews can select it if the tabs are not built yet; any
        // exception from the lookup is swallowed, leaving only the stored index.
        tabIndex = tab
        try {
            val tabLayout = holderFrame.findViewById<TabLayout>(R.id.rg_titleTop)
            val tab = tabLayout.getTabAt(tab)
            tab?.select()
        } catch (e: Exception) {
        }
    }

    override fun initViews() {
        TabLayoutUtils.setIndicatorPadding(holderFrame.findViewById(R.id.rg_titleTop), 78, 78)
        var tab = holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).getTabAt(0)
        tab?.customView = TabLayoutUtils.createTabView(holderFrame.context, "下载管理", tabIndex == 0)
        tab = holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).getTabAt(1)
        tab?.customView = TabLayoutUtils.createTabView(holderFrame.context, "视频缓存", tabIndex == 1)
        // This selection happens before the listener is added, so it does not call
        // loadNewFragment; onCreate loads that child itself.
        tab = holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).getTabAt(tabIndex)
        tab?.select()

        holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                TabLayoutUtils.setTabSelectedColor(tab, true)
                loadNewFragment(tab!!.position)

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                TabLayoutUtils.setTabSelectedColor(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_space_manager)
        arguments?.let {
            // A missing key leaves the index at 0, the download tab.
            tabIndex = it.getInt(INDEX_KEY, 0)
        }
        initializationData()
        // Loads the starting child directly because the initial tab selection does not fire the
        // listener.
        loadNewFragment(tabIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val INDEX_KEY = "index"
        /**
         * For example, newInstance(1) opens with the video cache tab selected and its child
         * loaded.
         */
        fun newInstance(index: Int): SpaceManagerFragment {
            val fragment = SpaceManagerFragment()
            val bundle = Bundle()
            bundle.putInt(INDEX_KEY, index)
            fragment.arguments = bundle
            return fragment
        }
    }
}
