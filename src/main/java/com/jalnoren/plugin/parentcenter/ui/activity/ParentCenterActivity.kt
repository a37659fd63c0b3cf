/*
 * Hosts the parent center's tabs in one content frame: each tab entry pairs a title with a
 * factory, and selecting a tab builds a fresh page that replaces whatever the frame holds. The
 * starting tab comes from the "tab" extra as text. A full-screen account page arrives through an
 * RxBus subscription that is registered when the activity is constructed and unregistered in
 * onDestroy. Child pages call back through RemoveFullScreenFragmentListener to move the tab bar.
 * Because every switch uses the same replace, an opened full-screen page stays until another tab
 * is selected.
 */
package com.jalnoren.plugin.parentcenter.ui.activity

import android.Manifest
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.permissionsutils.PermissionUtil
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.LoadFramgentBean
import com.jalnoren.plugin.parentcenter.dialog.ParentsMailDialog
import com.jalnoren.plugin.parentcenter.manager.FifoDialogManager
import com.jalnoren.plugin.parentcenter.interfaces.RemoveFullScreenFragmentListener
import com.jalnoren.plugin.parentcenter.ui.fragment.AccountForKikiFragment
import com.jalnoren.plugin.parentcenter.ui.fragment.AccountForLYFragment
import com.jalnoren.plugin.parentcenter.ui.fragment.AccountManagerFragment
import com.jalnoren.plugin.parentcenter.ui.fragment.SdCardTipFragment
import com.jalnoren.plugin.parentcenter.ui.fragment.SpaceManagerFragment
import com.jalnoren.plugin.parentcenter.ui.fragment.Talk2kikiSpaceManagerFragment
import com.jalnoren.plugin.parentcenter.ui.fragment.TrafficProtectionFragment

/**
 * The parent-center home screen: one tab per page of the parent center; the Pao opens it (behind
 * the parental gate) on the tab it names. Without storage permission the storage tab shows the
 * tip to grant it; with it, the Talk2kiki build shows its cache groups, other builds the downloaded
 * packs and cached videos; the mailbox button opens the parents' mailbox; the account tab shows
 * "My account" (AccountForLYFragment in LY builds, else AccountForKikiFragment); its account
 * management page (AccountManagerFragment) closes itself (back to the first tab) when no one is logged in.
 */
class ParentCenterActivity : FragmentActivity(), RemoveFullScreenFragmentListener {

    /**
     * Tab indexes match the order of the tabs list; EXTRA_TAB carries one of them as a string, not
     * an int.
     */
    companion object {
        const val EXTRA_TAB = "tab"
        const val TAB_TRAFFIC = 0
        const val TAB_STORAGE = 1
        const val TAB_ACCOUNT = 2
    }

    /** Titles and pages of the tabs, in order. */
    private val tabs: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.pc_tab_traffic to { TrafficProtectionFragment() },
        R.string.pc_tab_storage to {
            // The factory runs on every selection, so the permission is checked again each time
            // the storage tab is shown; after permission is granted, reselecting the tab shows the
            // real page instead of the tip.
            if (!PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) SdCardTipFragment()
            else if (ApkUtil.isTalk2kiki()) Talk2kikiSpaceManagerFragment.newInstance()
            else SpaceManagerFragment.newInstance(0)
        },
        R.string.pc_tab_account to { if (ApkUtil.isLY()) AccountForLYFragment.newInstance() else AccountForKikiFragment.newInstance() }
    )

    /**
     * Assigned in onCreate before the selection listener and the listener callbacks can use it.
     */
    private lateinit var tabLayout: TabLayout

    /** Full-screen pages the tabs ask for (the account tab's "account management" opens AccountManagerFragment). */
    private val loadFragment = com.jalnoren.utils.RxBus.get().register("LOAD_FRAGMENT_FRAGMENT", LoadFramgentBean::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent_center)
        // Closing goes through a confirm dialog; only confirm finishes, and cancel does nothing.
        findViewById<android.view.View>(R.id.pc_close).setOnClickListener {
            // leaving asks first (ExitDialog, "确定退出家长中心吗?")
            com.jalnoren.plugin.parentcenter.dialog.ExitDialog(this, object : com.jalnoren.plugin.parentcenter.interfaces.NetTipInterface {
                override fun cancel() {}
                override fun confirm() = finish()
            }).show()
        }
        findViewById<android.view.View>(R.id.pc_mail).setOnClickListener {
            FifoDialogManager.showDialog(ParentsMailDialog(this))
        }
        tabLayout = findViewById(R.id.pc_tabs)
        // Tabs are added before the selection listener is attached, so TabLayout's automatic
        // selection of the first added tab builds no page.
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.first)) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Worked example: extra "2" gives index 2, "9" is clamped to 2, "-1" to 0, and a missing
        // or non-numeric extra gives 0.
        val index = (intent.getStringExtra(EXTRA_TAB)?.toIntOrNull() ?: 0).coerceIn(0, tabs.size - 1)
        // select() fires onTabSelected only when the selection changes; index 0 is already
        // selected by addTab, so showTab is also called directly below. For another index the
        // listener and this call both build the page, and the later replace is the one that stays.
        tabLayout.getTabAt(index)?.select()
        showTab(index)
        // Only events of type "ACCOUNT_MANAGER" act; the page gets this activity as listener, so
        // its close callback selects the first tab.
        loadFragment.subscribe { if (it.type == "ACCOUNT_MANAGER") showPage(AccountManagerFragment().also { f -> f.listener = this }) }
    }

    override fun onDestroy() {
        // Passes back the same key and observable that the field initializer registered.
        com.jalnoren.utils.RxBus.get().unregister("LOAD_FRAGMENT_FRAGMENT", loadFragment)
        super.onDestroy()
    }

    /**
     * Calls the factory, so each switch creates a new fragment instance rather than reusing one.
     */
    private fun showTab(index: Int) = showPage(tabs[index].second())

    private fun showPage(page: Fragment) {
        // replace drops whatever page the frame held, tab or full-screen. commitAllowingStateLoss
        // lets a switch that arrives after state is saved still apply, though that change is not
        // restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, page)
            .commitAllowingStateLoss()
    }

    override fun closeCourseIntroduce(fragment: Fragment) {
        // The fragment argument is not used; selecting the first tab replaces the full-screen page
        // through the tab listener.
        tabLayout.getTabAt(0)?.select()
    }

    override fun tabSelect(homeMenu: Int, tabMenu: Int, loadFragment: LoadFramgentBean?) {
        // Only tabMenu is used, clamped into range: 5 becomes 2 and -3 becomes 0.
        tabLayout.getTabAt(tabMenu.coerceIn(0, tabs.size - 1))?.select()
    }
}
