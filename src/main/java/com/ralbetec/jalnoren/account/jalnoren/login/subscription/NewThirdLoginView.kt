/*
 * A custom relative layout that shows a third-party login entry, built the same way as
 * ThirdLoginView but inflating the dialog layout resource instead. Every constructor calls
 * onCreate, so the child views exist before showHuaweiLogin, showXiaoMiLogin or
 * setThirdAccountClickListener look them up by id. Each show method writes its own label and
 * reveals its own icon without hiding the other one, so calling both leaves both icons shown and
 * the later label in place.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.subscription

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.account.jalnoren.R
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 第三方登录视图
 */
class NewThirdLoginView : AutoRelativeLayout {

    companion object {
        private const val TEXT_INFO = "帐号登录"
    }

    /**
     * Each constructor inflates the layout, whichever path creates the view.
     */
    constructor(context: Context) : super(context) {
        onCreate()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        onCreate()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr) {
        onCreate()
    }

    /**
     * private
     * 视图初始化
     */
    private fun onCreate() {

        // Passing this as root attaches the children here, so the id lookups below resolve against
        // this view.
        inflate(context, R.layout.account_dialog_new_third_login_view, this)
    }


    /**
     * public
     * 显示华为登录
     */
    fun showHuaweiLogin() {
        findViewById<AutoTextView>(R.id.tv_info).text = "华为帐号登录"
        findViewById<ImageView>(R.id.iv_icon_hw).visibility = View.VISIBLE
        findViewById<AutoRelativeLayout>(R.id.layout).visibility = View.VISIBLE
    }

    /**
     * public
     * 显示小米登录
     */
    fun showXiaoMiLogin() {
        // The label is overwritten, but an icon shown by an earlier showHuaweiLogin call stays
        // visible.
        findViewById<AutoTextView>(R.id.tv_info).text = "小米帐号登录"
        findViewById<ImageView>(R.id.iv_icon_mi).visibility = View.VISIBLE
        findViewById<AutoRelativeLayout>(R.id.layout).visibility = View.VISIBLE
    }


    /**
     * public
     * 添加第三方登录按钮点击监听
     *
     * @param onClickListener OnClickListener
     */
    fun setThirdAccountClickListener(onClickListener: OnClickListener) {

        // Replaces any listener set before; only the content row reacts to taps.
        findViewById<AutoLinearLayout>(R.id.ll_third_account_content).setOnClickListener(
            onClickListener)
    }


}
