/*
 * An account module that the app loads as an AppModule; it serves both the account Pao interface
 * and the game's account logic. initSDK starts the account SDK once per process, then network
 * traffic monitoring and the debug page. Queries read the logged-in state from
 * JalnorenAccountManager or AccountManager, and the member checks answer false when no user info
 * is held. Account actions forward to the SDK's business objects and report to an rx Observer:
 * onNext then onCompleted on success, or onError on failure. Purchases go to the LY or Talk2kiki
 * managers depending on ApkUtil.isLY().
 */
package com.jalnoren.plugin.account

import android.app.Dialog
import android.content.Context
import com.jalnoren.bean.PurchaseDataBean
import com.jalnoren.plugin.account.activity.JointMembersActivity
import com.jalnoren.plugin.account.dialog.SetupBabyInfoDialog
import com.jalnoren.plugin.account.manager.LyManager
import com.jalnoren.plugin.account.manager.MamalePurchasingManager
import com.jalnoren.plugin.account.manager.MerchandisePurchaseManager
import com.jalnoren.plugin.account.manager.Talk2kikiAccountManager
import com.jalnoren.utils.ApkUtil
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.ThirdLoginDataBean
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.account.manager.NetworkInfoManager
import com.jalnoren.plugins.interfaces.IAccountLogic
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.game.callback.LoginGameCallback
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import com.ralbetec.jalnoren.baseservice.impl.AccountManager
import com.ralbetec.jalnoren.base.ModuleManager
import com.google.gson.Gson
import com.jalnoren.plugin.parentcenter.manager.EyeCareModelManager
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean
import com.ralbetec.jalnoren.account.jalnoren.business.CheckUserBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.PasswordBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.SmsCodeBusiness

/**
 * 帐号组件: starts the account SDKs (AccountSdkManager) and the traffic count, and answers
 * AccountPao / AccountLogicPao from the logged-in account.
 */
class PluginAccount(context: Context) : AppModule<Any>(context), AccountPao.IAccount, IAccountLogic {

    override fun getModuleName(): String = AppModuleName.ACCOUNT

    override fun desc(): String = "帐号组件"

    /**
     * The module's implementation object is the plugin itself.
     */
    override fun getModuleImpl(): Any = this

    override fun initSDK() {
        super.initSDK()
        // The account SDK registers its modules once per process (a second registration throws).
        if (!ModuleManager.contain("SDK_AccountManager")) AccountSdkManager.init()
        NetworkInfoManager.startMonitoring()
        AccountDebugManager.createAccountDebugPage(this)
    }

    // ---- AccountPao: baby info, joint members, goods (LY builds through LyManager) ----
    override fun isInJointMembersActivity(): Boolean = JointMembersActivity.isInJointMembersActivity

    override fun toJointMembersActivity(url: String) = JointMembersActivity.toActivity(App.get().curActivity, url)

    /** AccountPao.toMembersExchangeCodeActivity (by name): the member exchange-code page. */
    fun toMembersExchangeCodeActivity() {
        // Falls back to the application when no activity is in front.
        val context: Context = App.get().curActivity ?: App.get()
        val intent = android.content.Intent(context, com.jalnoren.plugin.account.activity.MembersExchangeCodeActivity::class.java)
        // Starting an activity from a non-activity context needs a new task, as Android requires.
        if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** AccountPao.getBirthday (by name): the child's birthday (seconds) of the logged-in account, 0 when not set. */
    fun getBirthday(): Long = JalnorenAccountManager.get().babyInfo?.birthday ?: 0L

    override fun showSetupBabyInfoDialog(entrance: String): Dialog = SetupBabyInfoDialog(App.get().curAct, entrance)

    override fun purchaseMerchandise(purchaseDataBean: PurchaseDataBean, ident: String) =
        MerchandisePurchaseManager.toPay(purchaseDataBean, ident)

    /**
     * LY builds ask MamalePurchasingManager; other builds ask Talk2kikiAccountManager.
     */
    override fun getSkuDetails() =
        if (ApkUtil.isLY()) MamalePurchasingManager.getSkuDetails() else Talk2kikiAccountManager.getSkuDetails()

    /**
     * data must be a JSON array of strings, for example ["a","b"] becomes listOf("a","b"); other
     * JSON throws here.
     */
    override fun sysInAppOrder(data: String) =
        Talk2kikiAccountManager.sysInAppOrder(Gson().fromJson(data, Array<String>::class.java).toList())

    override fun thirdPay(moneyId: String, disName: String?, moneyDisplay: String?) = LyManager.thirdPay(moneyId, disName)

    override fun restorePurchase() = LyManager.restorePurchase()

    override fun checkIsPaid(productId: String): Boolean = LyManager.checkIsPaid(productId)

    // ---- AccountPao ----
    override fun isPaid(): Boolean = AccountManager.get().isLogin && AccountManager.get().isMembers

    override fun getTrafficBytes(): Long = NetworkInfoManager.getTotalBytes()

    override fun checkUser() {
        // Success sends the login info JSON to the game, or "" when there is none. Both failure
        // handlers report a login failure with the message, or "" when it is null.
        JalnorenAccountManager.get().checkUser(
            { LoginGameCallback.loginSuccess(AccountManager.get().loginInfoJson ?: "") },
            { msg -> LoginGameCallback.loginFail(msg ?: "") },
            { msg -> LoginGameCallback.loginFail(msg ?: "") })
    }

    /** The logged-in parent's phone (the account name); "" when not logged in. */
    override fun getAccount(): String = LoginManager.getUserPhone()

    /**
     * A null userInfo gives false, and the same holds for the three member checks below.
     */
    override fun isRegularMembers(): Boolean =
        JalnorenAccountManager.get().userInfo?.isRegularMembers() == true

    override fun isRegularMembersOverdue(): Boolean =
        JalnorenAccountManager.get().userInfo?.isRegularMembersOverdue() == true

    override fun isSuperRegularMembers(): Boolean =
        JalnorenAccountManager.get().userInfo?.isSuperRegularMembers() == true

    override fun isSuperRegularMembersOverdue(): Boolean =
        JalnorenAccountManager.get().userInfo?.isSuperRegularMembersOverdue() == true

    override fun showGameLogin() = LoginManager.gameToLogin()

    override fun showMemberLogin() =
        LoginManager.login(App.get().curAct, LoginManager.MEMBER_LOGIN_TYPE)

    fun isBindingSmallprogram(): Boolean = LoginManager.isBindingSmallprogram()

    override fun getUserInfo(): String? = AccountManager.get().userInfoJson

    // ---- AccountLogicPao: results as Account4GameManager reads them (onNext = success text,
    // onError(Throwable(code "0", Throwable(message))) = failure) ----
    private fun fail(listener: rx.Observer<String?>): (String) -> Unit =
        { msg -> listener.onError(Throwable("0", Throwable(msg))) }

    /**
     * Calls onNext and then onCompleted, the order an rx Observer expects for a finished
     * single-value stream.
     */
    private fun succeed(listener: rx.Observer<String?>, msg: String?) {
        listener.onNext(msg)
        listener.onCompleted()
    }

    /**
     * fail(listener) builds a handler that wraps the SDK's message as the cause of a Throwable
     * whose message is "0". The reader gets the code from getMessage and the text from getCause.
     */
    override fun postSendCode(phone: String, listener: rx.Observer<String?>) =
        SmsCodeBusiness.sendCode(phone, { succeed(listener, "") }, fail(listener))

    /**
     * The SDK's success text is passed on as the onNext value.
     */
    override fun postResetPassword(phone: String, code: String, newPassword: String, listener: rx.Observer<String?>) =
        PasswordBusiness.resetPassword(phone, code, newPassword, { succeed(listener, it) }, fail(listener))

    override fun postLogin(phone: String, password: String?, code: String?, bean: ThirdLoginDataBean?, listener: rx.Observer<String?>) {
        // Evaluated only when success fires, so it sends the login info that is current at that
        // moment.
        val success = { succeed(listener, AccountManager.get().loginInfoJson) }
        // A non-empty password chooses password login; otherwise SMS login runs with the code, or
        // "" when the code is null.
        if (!password.isNullOrEmpty()) {
            // The third handler gets no message, so it reports failure with empty text.
            LoginBusiness.login(phone, password, success, fail(listener), { fail(listener)("") })
        } else {
            LoginBusiness.smsLogin(phone, code ?: "", success, fail(listener))
        }
    }

    /**
     * Both failure handlers report the same onError.
     */
    override fun postCheckUser(listener: rx.Observer<String?>) =
        CheckUserBusiness.checkUser({ succeed(listener, AccountManager.get().loginInfoJson) }, fail(listener), fail(listener))

    override fun updateUserInfo(babyInfoJson: String?) {
        // Null or empty JSON does nothing; otherwise the JSON is decoded to BabyInfoBean and
        // handed to the SDK.
        if (babyInfoJson.isNullOrEmpty()) return
        JalnorenAccountManager.get().updateBabyInfo(Gson().fromJson(babyInfoJson, BabyInfoBean::class.java))
    }

    /**
     * Uses the logged-in phone as the account, which is "" when nobody is logged in.
     */
    override fun postUpdatePassword(password: String, newPassword: String, listener: rx.Observer<String?>) =
        PasswordBusiness.updatePassword(LoginManager.getUserPhone(), password, newPassword, { succeed(listener, "") }, fail(listener))

    /** The account SDK's requests report through callbacks; the plugin holds no subscriptions. */
    override fun unsubscribe() {}

    /** The account SDK has no unregister request: the game is told it failed. */
    override fun postUnregister(phone: String, code: String, listener: rx.Observer<String?>) = fail(listener)("")

    /**
     * Null is passed on as "".
     */
    override fun showEyeCareModel(eyeCareModel: String?) = EyeCareModelManager.showOverlay(eyeCareModel ?: "")

    override fun hideEyeCareModel(isRemoveCallbackOnly: Boolean) {
        // true calls only cancelUpdates; false calls hideOverlay.
        if (isRemoveCallbackOnly) EyeCareModelManager.cancelUpdates() else EyeCareModelManager.hideOverlay()
    }
}
