/*
 * Shows the account management screen, where each row opens a dialog from JalnorenAccountManager
 * and logs an analytics event through ParentCenterAnalysis. The password row's label and action
 * both depend on whether the account's ucenter reports that a password is set. While the page is
 * resumed it listens on the RxBus "LOGIN" topic. A false value closes the page through the
 * listener, and a true value refreshes the password label. It stops listening on pause.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.analysis.ParentCenterAnalysis
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.interfaces.RemoveFullScreenFragmentListener
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.utils.NotchScreenUtil
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import rx.Observable

/**
 * 文件描述：账号管理界面
 */
class AccountManagerFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), View.OnClickListener {

    /**
     * Holds the observable registered in onResume so onPause can unregister the same instance; it
     * stays null before the first resume.
     */
    private var login: Observable<Boolean>? = null

    //==========================回调==========================
    var listener: RemoveFullScreenFragmentListener? = null

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    /**
     * A null ucenter counts as having no password, so the row reads "设置登录密码" until ucenter exists
     * with isPassword true.
     */
    private fun initSetPwdName() {
        val check_ucenter = JalnorenAccountManager.get().ucenter
        if (check_ucenter != null && check_ucenter.isPassword) {
            val v = requireView().findViewById<AutoTextView>(R.id.tv_set_pwd)
            v.text = "更改登录密码"
        } else {
            val v = requireView().findViewById<AutoTextView>(R.id.tv_set_pwd)
            v.text = "设置登录密码"
        }
    }

    /**
     * Uses the same test as initSetPwdName, so the dialog that opens matches the label the user
     * saw.
     */
    private fun resetPasswordAndSetPassword() {
        val check_ucenter = JalnorenAccountManager.get().ucenter
        if (check_ucenter != null && check_ucenter.isPassword) {
            JalnorenAccountManager.get().getModifyPasswordDialog(context!!)
            ParentCenterAnalysis.recordDoEvent("修改密码")
        } else {
            JalnorenAccountManager.get().getSetupPasswordDialog(context!!)
            ParentCenterAnalysis.recordDoEvent("设置密码")
        }
    }

    /**
     * 关闭界面
     */
    fun closePage() {
        // With no listener set, nothing happens and the page stays open.
        listener?.closeCourseIntroduce(this@AccountManagerFragment)
    }

    override fun initViews() {
        //制作全面屏适配
        UIUtil.adapterNotchScreen4RL(requireView().findViewById<View>(R.id.rel_close) as AutoRelativeLayout, 0f, 0f,
                NotchScreenUtil.getNotchUnitSize(App.get()).toFloat(), 0f)
        //设置密码按钮文字
        initSetPwdName()
        // The empty handler makes the root layout clickable, so taps on its blank area are
        // consumed there and do not reach views underneath.
        requireView().findViewById<AutoRelativeLayout>(R.id.layout).setOnClickListener { }
        //关闭按钮
        requireView().findViewById<AutoRelativeLayout>(R.id.rel_close).setOnClickListener(this)
        //退出登录
        requireView().findViewById<AutoTextView>(R.id.tv_logout).setOnClickListener(this)
        //密码管理
        requireView().findViewById<AutoRelativeLayout>(R.id.rel_set_pwd).setOnClickListener(this)
        //手机号码管理
        requireView().findViewById<AutoRelativeLayout>(R.id.rel_change_phone).setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializationData()
    }

    /**
     * Matches the tapped view against each row by identity; a view matching none of them does
     * nothing.
     */
    override fun onClick(v: View?) {
        // When isFastClick returns true the tap is dropped before any dialog or event, including
        // the close action.
        if (CommonUtil.isFastClick()) {
            return
        }
        when {
            //关闭
            v == requireView().findViewById<View>(R.id.rel_close) -> closePage()
            //设置密码
            v == requireView().findViewById<View>(R.id.rel_set_pwd) -> resetPasswordAndSetPassword()
            //绑定手机号
            v == requireView().findViewById<View>(R.id.rel_change_phone) -> {
                JalnorenAccountManager.get().getChangePhoneDialog(context!!)
                ParentCenterAnalysis.recordDoEvent("更改绑定手机号")
            }
            //退出登录
            v == requireView().findViewById<View>(R.id.tv_logout) -> {
                JalnorenAccountManager.get().getLogoutDialog(context!!)
                ParentCenterAnalysis.recordDoEvent("退出登录")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_account_manager)
    }

    override fun onPause() {
        super.onPause()
        // Unregisters with the same topic and observable instance that onResume registered, so the
        // pair stays balanced.
        login?.let {
            RxBus.get().unregister("LOGIN", it)
        }
    }

    override fun onResume() {
        super.onResume()
        // A fresh registration is made on every resume, and it is undone in onPause.
        login = RxBus.get().register("LOGIN", Boolean::class.javaPrimitiveType)
        login?.subscribe { b ->
            if (!b) {
                closePage()
            } else {
                initSetPwdName()
            }
        }
        // The bus only delivers while registered, so a logout that happened while paused is caught
        // here and closes the page on return.
        if (!LoginManager.isLogin()) {
            closePage()
        }
        ParentCenterAnalysis.recordLegacyIfEvent()
    }
}
