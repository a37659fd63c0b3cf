package com.jalnoren.plugin.parentcenter.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.ui.fragment.Talk2kikiSpaceManagerFragment
import com.jalnoren.plugin.parentcenter.ui.fragment.TrafficProtectionFragment

/**
 * The parent-center home screen: one tab per page of the parent center; the Pao opens it (behind
 * the parental gate) on the tab it names.
 */
class ParentCenterActivity : FragmentActivity() {

    companion object {
        const val EXTRA_TAB = "tab"
        const val TAB_TRAFFIC = 0
        const val TAB_STORAGE = 1
    }

    /** Titles and pages of the tabs, in order. */
    private val tabs: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.pc_tab_traffic to { TrafficProtectionFragment() },
        R.string.pc_tab_storage to { Talk2kikiSpaceManagerFragment.newInstance() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent_center)
        findViewById<android.view.View>(R.id.pc_close).setOnClickListener { finish() }
        val tabLayout = findViewById<TabLayout>(R.id.pc_tabs)
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.first)) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val index = (intent.getStringExtra(EXTRA_TAB)?.toIntOrNull() ?: 0).coerceIn(0, tabs.size - 1)
        tabLayout.getTabAt(index)?.select()
        showTab(index)
    }

    private fun showTab(index: Int) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, tabs[index].second())
            .commitAllowingStateLoss()
    }
}
