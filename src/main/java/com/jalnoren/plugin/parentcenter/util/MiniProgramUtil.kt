/*
 * Opens a WeChat mini program from the app, or hands a not-installed dialog to FifoDialogManager
 * when WeChat is absent. openMiniProgram checks the installation. launchMiniProgram reads the
 * WeChat app id and builds a launch request whose path carries the logged-in user's phone. It
 * picks the package type from the debug flag, sends the request through the WeChat API and then
 * records an analytics event.
 */
package com.jalnoren.plugin.parentcenter.util

import android.content.Context
import android.text.TextUtils

import com.jalnoren.app.App
import com.jalnoren.managers.AppKeyManager
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.account.manager.LyManager
import com.jalnoren.plugin.parentcenter.dialog.NotInstalledWxDialog
import com.jalnoren.plugin.parentcenter.manager.FifoDialogManager
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import com.ralbetec.jalnoren.account.core.manager.MamaleAccountManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class MiniProgramUtil {
    companion object {
        fun openMiniProgram(context: Context) {
            if (ApkUtil.isInstalledWeiXin()) {
                launchMiniProgram(context, 2)
            } else {
                val notInstalledWxDialog = NotInstalledWxDialog(context, 2)
                FifoDialogManager.showDialog(notInstalledWxDialog)
            }
        }

        private fun launchMiniProgram(context: Context, miniprogramType: Int) {
            val appId = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppid, "A31")
            // Without an app id, no request is built and no analytics event is sent.
            if (TextUtils.isEmpty(appId)) {
                return
            }
            //拉起小程序页面的可带参路径，不填默认拉起首页，示例:"pages/index?foo=bar"。
            var path = ""
            // When ApkUtil.isLY() holds, login state and phone come from LyManager and
            // MamaleAccountManager; otherwise they come from LoginManager and
            // JalnorenAccountManager. A logged-out user keeps the empty path, which opens the home
            // page. A null user info puts the text null into the phone parameter.
            if (ApkUtil.isLY()) {
                if (LyManager.isLogin()) {
                    path = "pages/home/home?phone=${MamaleAccountManager.get().getUserInfo()?.phone}"
                }
            } else {
                if (LoginManager.isLogin()) {
                    path = "pages/home/home?phone=${JalnorenAccountManager.get().userInfo?.phone}"
                }
            }
            val api = WXAPIFactory.createWXAPI(context, appId)
            val req = WXLaunchMiniProgram.Req()
            //小程序原始ID。
            req.userName = "YOUR_MINI_PROGRAM_USER_NAME"
            //拉起小程序页面的可带参路径，不填默认拉起首页，示例:"pages/index?foo=bar"。
            req.path = path
            if (App.get().debug) {
                // 调试包
                req.miniprogramType = 2
            } else {
                // 正式包
                req.miniprogramType = 0
            }
            //拉起小程序的操作
            api.sendReq(req)
            //打点
            UmengAnalytics.get().sendEvent("C704AB40DA0C2BF7EF701EB8473961BC", "myAccount")
        }
    }
}
