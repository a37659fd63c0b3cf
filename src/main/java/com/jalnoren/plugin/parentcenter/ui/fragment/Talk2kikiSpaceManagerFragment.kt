/*
 * Builds a row of tabs from a JSON list of cache groups saved in shared preferences, and shows a
 * child fragment for whichever tab is selected. onCreate sets the layout, calls
 * initializationData, then initCacheData, which parses the stored list into kikiCacheList and adds
 * one custom tab per entry in list order. The listener set in initViews colors the tab and calls
 * loadNewFragment with the tab's position. That method creates a CacheManagerFragment for the
 * entry at the same index, or reuses the one already built. changeTab lets a host select a tab by
 * index.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BaseLazyFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.base.KikiCacheBean
import com.jalnoren.plugin.parentcenter.interfaces.HomeFragmentInterface
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.TabLayoutUtils
import com.jalnoren.utils.SpUtil
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Talk2kikiSpaceManagerFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), HomeFragmentInterface {


    /**
     * Child fragments keyed by tab position, created on first selection and then reused, so each
     * position gets at most one instance.
     */
    private val fragments: MutableMap<Int, BaseLazyFragment> = mutableMapOf()
    /**
     * Stays null until initCacheData parses a non-empty stored string; index i holds the data for
     * tab position i.
     */
    private var kikiCacheList: MutableList<KikiCacheBean>? = null

    companion object {

        // 创建新的Fragment实例
        fun newInstance(): Talk2kikiSpaceManagerFragment {
            return Talk2kikiSpaceManagerFragment()
        }
    }

    /**
     * 读取缓存列表并为每一项添加标签页
     */
    private fun initCacheData() {

        val string = SpUtil.getString("talk2kiki_cache_list", "")
        // With nothing stored, no tabs are added and kikiCacheList stays null.
        if (TextUtils.isEmpty(string)) return
        // The TypeToken keeps the generic element type at runtime, so Gson builds KikiCacheBean
        // objects rather than plain maps.
        val type1 = object : TypeToken<MutableList<KikiCacheBean>>() {}.type
        kikiCacheList = Gson().fromJson<MutableList<KikiCacheBean>>(string, type1)
        // Tabs are appended in list order, which is what lets loadNewFragment use a tab position
        // directly as a list index.
        kikiCacheList?.forEach {
            val rgTitleTop = holderFrame.findViewById<TabLayout>(R.id.rg_titleTop)
            val tab = holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).newTab()
            // Each tab view starts unselected; the selection listener in initViews recolors it
            // later.
            tab.customView = TabLayoutUtils.createTabView(holderFrame.context, it.tabName, false)
            rgTitleTop.addTab(tab)
        }
    }

    fun getTestData() =
        """[
    {
        "tabName": "游戏",
        "cacheList": [
            {
                "timestamp": "1581418568000",
                "iconPath": "https://www.baidu.com/img/baidu_jgylogo3.gif",
                "resPathList": [],
                "name": "名称"
            }
        ]
    },{
        "tabName": "游戏",
        "cacheList": [
            {
                "timestamp": "1581418568000",
                "iconPath": "https://www.baidu.com/img/baidu_jgylogo3.gif",
                "resPathList": [],
                "name": "名称"
            }
        ]
    },{
        "tabName": "游戏",
        "cacheList": [
            {
                "timestamp": "1581418568000",
                "iconPath": "https://www.baidu.com/img/baidu_jgylogo3.gif",
                "resPathList": [],
                "name": "名称"
            }
        ]
    },{
        "tabName": "游戏",
        "cacheList": [
            {
                "timestamp": "1581418568000",
                "iconPath": "https://www.baidu.com/img/baidu_jgylogo3.gif",
                "resPathList": [],
                "name": "名称"
            }
        ]
    }
]"""

    /**
     * pos must be a valid index into kikiCacheList when the list is non-null, or get throws; with
     * a null list the child is created with null data.
     */
    private fun loadNewFragment(pos: Int) {
        if (null == fragments[pos]) {
            fragments[pos] = CacheManagerFragment.newInstance(kikiCacheList?.get(pos))
        }
        loadFragment(fragments[pos])
    }


    /**
     * getTabAt returns null for an index with no tab, so nothing is selected then; a successful
     * select fires onTabSelected, which loads the matching child.
     */
    override fun changeTab(tab: Int) {
        try {
            holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).getTabAt(tab)?.select()
        } catch (e: Exception) {

        }

    }

    override fun initViews() {
        TabLayoutUtils.setIndicatorPadding(holderFrame.findViewById(R.id.rg_titleTop), 78, 78)
        holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    TabLayoutUtils.setTabSelectedColor(it, true)
                    loadNewFragment(it.position)
                }
            }

            // Reselecting the current tab does nothing, so the child already shown stays in place.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                TabLayoutUtils.setTabSelectedColor(tab, false)
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_talk_space_manager)
        initializationData()
        // initCacheData finds the tab layout through holderFrame, so it runs after the layout is
        // set.
        initCacheData()
    }

    /**
     * Returns null, so this screen has no presenter.
     */
    override fun initPresenter(): BasePresenter<BaseView>? = null

}
