/*
 * Shows a sign-in entry for a third-party account. Each constructor inflates the layout into this
 * view, and the children are reached through Kotlin synthetic properties. Each show method sets
 * the label, reveals its vendor icon and the container. The caller attaches the click handling
 * afterwards.
 */
package com.ralbetec.jalnoren.account.jalnoren.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.ralbetec.jalnoren.account.jalnoren.R
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import kotlinx.android.synthetic.main.account_third_login_view.view.*

class ThirdLoginView : AutoRelativeLayout {

    companion object {
        private const val TEXT_INFO = "帐号登录"
    }

    constructor(context: Context) : super(context) {
        onCreate()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        onCreate()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        onCreate()
    }

    private fun onCreate() {
        // Must run in every constructor, because the synthetic properties used below look up
        // children of this view.
        inflate(context, R.layout.account_third_login_view, this)
    }

    fun showHuaweiLogin() {
        tv_info.text = "华为帐号登录"
        // Neither show method hides the other icon, so after calling both, both icons are visible.
        iv_icon_hw.visibility = View.VISIBLE
        layout.visibility = View.VISIBLE
    }

    fun showXiaoMiLogin() {
        tv_info.text = "小米帐号登录"
        iv_icon_mi.visibility = View.VISIBLE
        layout.visibility = View.VISIBLE
    }

    fun setThirdAccountClickListener(onClickListener: OnClickListener) {
        // The listener goes on the content row, not on this whole view.
        ll_third_account_content.setOnClickListener(onClickListener)
    }
}
