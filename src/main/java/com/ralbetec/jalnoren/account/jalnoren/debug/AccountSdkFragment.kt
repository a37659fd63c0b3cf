/*
 * Builds a debug panel of buttons that trigger account SDK actions and log their outcomes. init()
 * delegates to initFun, which registers each button through addButton with a label and a click
 * action. All login buttons start the login builder with a style number and share loginListener,
 * so the start, end, cancel and success events of every login run land in the same log via addLog.
 * The other buttons open account dialogs from the current context or print the cached user data.
 */
package com.ralbetec.jalnoren.account.jalnoren.debug

import com.google.gson.Gson
import com.ralbetec.jalnoren.account.jalnoren.login.member.MemberChangePhoneBindDialog
import com.ralbetec.jalnoren.account.core.debug.BaseSdkFragment
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILoginListener
import com.ralbetec.jalnoren.baseservice.impl.AccountManager

class AccountSdkFragment : BaseSdkFragment() {
    /**
     * Every login button uses this listener. Each callback only writes a log line, so it reports
     * progress without changing any state.
     */
    var loginListener: ILoginListener = object : ILoginListener {
        override fun onStart() {
            addLog("登陆流程开始")
        }

        override fun onEnd() {
            addLog("登陆流程结束")
        }

        override fun cancel() {
            addLog("登陆取消")
        }

        override fun success() {
            addLog("登陆成功")
        }
    }

    override fun init() {
        initFun()
    }

    /**
     * 初始化方法
     */
    private fun initFun() {
        addButton("初始化用户数据") {
            JalnorenAccountManager.get().initAccountData()
        }
        // The login buttons differ only in the value passed to setStyle. The chain sets the style
        // and the listener before start launches the flow with the host activity.
        addButton("登陆横屏") {
            //1为横屏，2为竖屏
            AccountManager.get().login().setStyle(1).setListener(loginListener).start(activity)
        }
        addButton("登陆竖屏") {
            //1为横屏，2为竖屏
            AccountManager.get().login().setStyle(2).setListener(loginListener).start(activity)
        }
        addButton("登陆会员中心") {
            //1为横屏，2为竖屏
            AccountManager.get().login().setStyle(5).setListener(loginListener).start(activity)
        }
        addButton("世界订阅登陆") {
            //1为横屏，2为竖屏
            AccountManager.get().login().setStyle(3).setListener(loginListener).start(activity)
        }
        addButton("世界活动登陆") {
            AccountManager.get().login().setStyle(4).setListener(loginListener).start(activity)
        }
        addButton("会员中心修改密码") {
            // The dialog buttons use context!!, so the fragment must be attached when they are
            // clicked, or the null context throws.
            JalnorenAccountManager.get().getMemberModifyPasswordDialog(context!!)
        }
        addButton("会员中心设置密码") {
            JalnorenAccountManager.get().getMemberSetupPasswordDialog(context!!)
        }
        addButton("退出登陆") {
            JalnorenAccountManager.get().getLogoutDialog(context!!)
        }
        addButton("修改密码") {
            JalnorenAccountManager.get().getModifyPasswordDialog(context!!)
        }
        addButton("设置密码") {
            JalnorenAccountManager.get().getSetupPasswordDialog(context!!)
        }
        addButton("会员中心更改手机号") {
            JalnorenAccountManager.get().getMemberChangePhoneDialog(context!!)
        }
        addButton("会员中心绑定手机号") {
            // The second argument is a fixed string, not a value read from account data.
            MemberChangePhoneBindDialog(context!!,"dsad").show()
        }
        addButton("获取用户数据") {
            // A null userInfo is logged as not logged in. Otherwise Gson serializes the whole
            // object to JSON for the log.
            val userInfo = JalnorenAccountManager.get().userInfo
            if (userInfo == null) {
                addLog("帐号未登陆")
            } else {
                addLog("帐号数据:${Gson().toJson(userInfo)}")
            }
        }
        addButton("自动登陆&更新数据") {
            JalnorenAccountManager.get().updateUserAndCheckUser()
        }
        // This makes the same call as the landscape login button, with style 1.
        addButton("小程序登录") {
            AccountManager.get().login().setStyle(1).setListener(loginListener).start(activity)
        }
        addButton("显示加载进度条") {
            // Each click creates a new LoadingDialog.
            LoadingDialog(context!!).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
