/*
 * Builds a page of widget groups. newInstance stores a page index in the arguments, and initData
 * turns it into a WidgetPageData from the shared page list. initView then appends each group's
 * created view to the lay container in list order.
 */
package com.ralbetec.jalnoren.debug.core.ui.fragment

import android.os.Bundle
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseFragment
import com.ralbetec.jalnoren.debug.core.page.WidgetPageData
import kotlinx.android.synthetic.main.debugsystem_fragment_widget.view.*

class WidgetFragment : BaseFragment() {

    var data: WidgetPageData? = null

    companion object {
        private const val WIDGET_TYPE_KEY = "WIDGET_TYPE_KEY"

        fun newInstance(position: Int): WidgetFragment {
            val fragment = WidgetFragment()
            val bundle = Bundle()
            bundle.putInt(WIDGET_TYPE_KEY, position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        arguments?.let {
            // The index must point at a WidgetPageData in getPageList(). The default -1, or an
            // entry of another type, makes the lookup or the cast throw.
            val position = it.getInt(WIDGET_TYPE_KEY, -1)
            data = DebugSystemHelper.debugPageControl.getPageList()[position] as WidgetPageData
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.debugsystem_fragment_widget
    }

    override fun initView() {
        data?.let {
            for (group in it.getGroups()) {
                // context!! requires the fragment to be attached when the group views are created.
                mView.lay.addView(group.createView(context!!))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
