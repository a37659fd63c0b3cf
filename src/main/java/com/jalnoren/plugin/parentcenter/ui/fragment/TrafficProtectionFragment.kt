/*
 * Shows a traffic protection setting with three mutually exclusive options and an entry that opens
 * the permission settings page. The chosen option is an integer from 0 to 2, stored in preferences
 * through the companion property settingState. initViews builds one item view per option, tags it
 * with its value, and adds it to both the layout and mItemList. Clicking an item calls
 * changeItemsState, which saves the value and then marks only the matching item as selected. An
 * analytics event is recorded each time the screen resumes.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.widget.TrafficProtectionSettingItemView
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.permissionsutils.PermissionUtil
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import java.util.ArrayList

/**
 * 流量保护设置
 */
class TrafficProtectionFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), BaseView {

    companion object {
        /**
         * Preference key under which the selected option index is stored.
         */
        private const val SETTING_STATE = "parent_center_traffic_max_bytes"

        /**
         * No cached field backs this property: each get reads preferences and each set writes
         * them, so the value carries over between instances.
         */
        var settingState: Int
            get() {
                // If nothing is stored, the default is 2 when ApkUtil.isTalk2kiki() is true and 1
                // otherwise.
                return SpUtil.getInt(SETTING_STATE, if (ApkUtil.isTalk2kiki()) 2 else 1)
            }
            set(state) {
                SpUtil.putInt(SETTING_STATE, state)
            }
    }

    /**
     * Option views in display order, searched by changeItemsState to update their selection marks.
     */
    private val mItemList = ArrayList<TrafficProtectionSettingItemView>()

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_traffic_protection)
        initializationData()
    }

    /**
     * 更新各项选项的选中状态
     */
    private fun changeItemsState(selectState: Int) {
        // Saves the value first, then updates the views; for example, selectState 1 marks the item
        // with state 1 as selected and clears the items with states 0 and 2.
        settingState = selectState
        mItemList.forEach {
            it.setSelectState(it.state == selectState)
        }
    }

    override fun initViews() {
        // Gives the options container a white background with corner radius 20.
        holderFrame.findViewById<AutoRelativeLayout>(R.id.flowParentRl).let {
            ShapeBuilder.create()
                .radius(20f)
                .solid(R.color.white)
                .build(it)
        }
        // Emptied before rebuilding so changeItemsState only sees the views made in this pass.
        mItemList.clear()
        // Arguments are context, label, the state value this item stands for, and whether it
        // starts selected.
        val view1 = TrafficProtectionSettingItemView(holderFrame.context, R.string.pc_traffic_protection_item_1, 0, settingState == 0).apply {
            setOnClickListener {
                changeItemsState(0)
            }
        }
        holderFrame.findViewById<AutoLinearLayout>(R.id.ll_item_content).addView(view1)
        mItemList.add(view1)

        val view2 = TrafficProtectionSettingItemView(holderFrame.context, R.string.pc_traffic_protection_item_2, 1, 1 == settingState).apply {
            setOnClickListener {
                changeItemsState(1)
            }
        }
        holderFrame.findViewById<AutoLinearLayout>(R.id.ll_item_content).addView(view2)
        mItemList.add(view2)

        val view3 = TrafficProtectionSettingItemView(holderFrame.context, R.string.pc_traffic_protection_item_3, 2, 2 == settingState).apply {
            setOnClickListener {
                changeItemsState(2)
            }
        }
        holderFrame.findViewById<AutoLinearLayout>(R.id.ll_item_content).addView(view3)
        mItemList.add(view3)

        //权限设置模块
        holderFrame.findViewById<AutoRelativeLayout>(R.id.permissionManageParentRl).let { layout ->
            ShapeBuilder.create()
                .radius(20f)
                .solid(R.color.white)
                .build(layout.findViewById<AutoRelativeLayout>(R.id.permissionManageParentRl))

            layout.setOnClickListener {
                // If ClickUtils reports a fast repeat click on this view, the handler returns
                // without logging or navigating.
                if (ClickUtils.isFastDoubleClick(layout.findViewById<AutoRelativeLayout>(R.id.permissionManageParentRl))) return@setOnClickListener
                // Records an analytics event before opening the permission page.
                AiolosAnalytics.get().recordEvent("PD4AD127D_E378_417D_97E0_75EE871480E2")
                PermissionUtil.jumpToPermissionPage()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only when the fragment is first created.
        AiolosAnalytics.get().recordEvent("F1833C238_49AA_47C8_A8F2_11ED07620E02")
    }

    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }
}
