/*
 * Builds one selectable row in a traffic-protection settings list: it inflates its layout, shows a
 * title taken from a string resource and draws either a checked or an unchecked radio look. The
 * constructor applies the first selection, and callers later switch it through setSelectState,
 * which skips redrawing when nothing would change. The state value is kept only for callers and is
 * not read here.
 */
package com.jalnoren.plugin.parentcenter.widget

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.RoundImageView
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class TrafficProtectionSettingItemView(context: Context, titleResId: Int, val state: Int, isSelect: Boolean) :
    AutoRelativeLayout(context) {

    /**
     * Holds the last look that was applied, so setSelectState can tell a real change from a
     * repeated call.
     */
    private var selected = false

    init {
        inflate(context, R.layout.pc_traffic_protection_setting_item, this)
        val title = UIUtil.getString(titleResId)
        findViewById<AutoTextView>(R.id.tv_title).text = title
        updateSelection(isSelect)
    }

    /**
     * Sets the highlight background, the radio icon and the title color together, so the three
     * never show different states.
     */
    private fun updateSelection(isSelect: Boolean) {
        selected = isSelect
        if (isSelect) {
            findViewById<RoundImageView>(R.id.iv_select_bg).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_select_box).setBackgroundResource(R.mipmap.ic_pc_radio_check)
            findViewById<AutoTextView>(R.id.tv_title).setTextColor(UIUtil.getColor(R.color.pc_blue_color))
        } else {
            findViewById<RoundImageView>(R.id.iv_select_bg).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_select_box).setBackgroundResource(R.mipmap.ic_pc_radio_uncheck)
            findViewById<AutoTextView>(R.id.tv_title).setTextColor(
                UIUtil.getColor(R.color.pc_normal_text_black)
            )
        }
    }

    fun setSelectState(isSelect: Boolean) {
        if (isSelect == selected) return
        updateSelection(isSelect)
    }

}
