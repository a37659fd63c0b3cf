/*
 * Callback from full-screen child pages to their host; ParentCenterActivity implements both
 * methods by selecting a tab, ignoring homeMenu and the bean.
 */
package com.jalnoren.plugin.parentcenter.interfaces

import androidx.fragment.app.Fragment
import com.jalnoren.plugin.parentcenter.bean.LoadFramgentBean

/** Told by a full-screen child page to close it, or to switch the parent center's tab. */
interface RemoveFullScreenFragmentListener {
    fun closeCourseIntroduce(fragment: Fragment)
    fun tabSelect(homeMenu: Int, tabMenu: Int, loadFragment: LoadFramgentBean?)
}
