/*
 * Builds a parent-center account screen that shows one of two layouts, depending on whether the
 * account manager returns user info. When the base class calls initViews, the screen fills in the
 * user block and wires click handlers and RxBus subscriptions. It also counts unread parent mails,
 * loads the contact rows and shows a QR-code hint that a delayed Runnable hides after 5000 ms. The
 * RxBus tags "LOGIN", "PC_UPDATE_PARENTS_MAIL_NUM" and "HIDE_BALLOONS" re-run parts of that setup,
 * and onDestroy unregisters all three streams under the same tags. The warningDialog and
 * progressDialog fields are shared across the bind, unbind and mini-program flows.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.managers.WebAgreementManager
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.analysis.ParentCenterAnalysis
import com.jalnoren.plugin.parentcenter.api.PCManage
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.bean.LoadFramgentBean
import com.jalnoren.plugin.parentcenter.bean.MiniProgramBannerBean
import com.jalnoren.plugin.parentcenter.bean.PostInfoBean
import com.jalnoren.plugin.parentcenter.dialog.CustomDialog
import com.jalnoren.plugin.parentcenter.dialog.ParentsMailDialog
import com.jalnoren.plugin.parentcenter.dialog.WarningDialog
import com.jalnoren.plugin.parentcenter.dialog.WechatDialog
import com.jalnoren.plugin.parentcenter.file.ParentsMailFile
import com.jalnoren.plugin.parentcenter.manager.ContactManager
import com.jalnoren.plugin.parentcenter.manager.FifoDialogManager
import com.jalnoren.plugin.parentcenter.ui.presenter.MyAccountPresenter
import com.jalnoren.plugin.parentcenter.ui.view.MyAccountView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.plugin.parentcenter.util.MiniProgramUtil
import com.jalnoren.plugins.pao.HuaweiPao
import com.jalnoren.plugins.pao.PayPao
import com.jalnoren.plugins.pao.XiaomiPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.UserUtil
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * 我的账号界面
 */
class AccountForKikiFragment : BaseFragment<MyAccountView, MyAccountPresenter>(), MyAccountView {

    /**
     * Stream registered under the "LOGIN" tag; it is kept so onDestroy can unregister it under
     * that same tag.
     */
    private var login: Observable<Boolean>? = null
    /**
     * Stream registered under "PC_UPDATE_PARENTS_MAIL_NUM"; clickMail posts to this tag too, so
     * this fragment hears its own update and recounts the mails.
     */
    private var updateParentsMailNumObs: Observable<Boolean>? = null
    /**
     * Stream for "HIDE_BALLOONS". onResume replaces it each time and unregisters the previous one
     * first, so repeated resumes leave only one subscriber.
     */
    private var hideBalloonsObs: Observable<Boolean>? = null
    /**
     * One confirmation or result dialog shared by the bind and unbind flows. Before assigning a
     * new instance, those flows dismiss whatever this field currently holds.
     */
    var warningDialog: WarningDialog? = null
    /**
     * Group code copied from the contact returned in initContact. While it is empty, clickQqgroup
     * calls the no-argument joinQQGroup instead.
     */
    private var qqCode: String = ""
    /**
     * Loading dialog created on first need and then reused by the unbind, bind and openMiniProgram
     * paths.
     */
    var progressDialog: CustomDialog? = null
    /**
     * First banner cached from getWeixinGuide. Once it is set, openMiniProgram skips the network
     * request and goes straight to the fragment load.
     */
    private var miniProgram: MiniProgramBannerBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_myaccount_kiki)
        // initializationData is a BaseFragment hook; it runs after setContentView, so the layout
        // is already set by then.
        initializationData()
    }

    /**
     * Supplies the presenter instance that the base class pairs with this MyAccountView.
     */
    override fun initPresenter(): MyAccountPresenter = MyAccountPresenter()

    /**
     * Every step looks up views through holderFrame. initCodeClues assigns hideQrCodeTheClues,
     * which the HIDE_BALLOONS handler in onResume posts again later.
     */
    override fun initViews() {
        initUserInfo()
        initListener()
        initMailUI()
        initContact()
        initCodeClues()
    }

    /**
     * 初始化用户信息
     */
    private fun initUserInfo() {
        val v = holderFrame
        // A null userInfo is treated as signed out. Both branches set the same six views, so
        // switching between states through LOGIN events leaves no view in a stale state.
        val userInfo = JalnorenAccountManager.get().userInfo
        if (null != userInfo) {
            // The avatar URL is the resource base URL with the avatar path appended directly; no
            // separator is inserted between them.
            val imgPath: String = UrlUtil.getUrl4ResourceUrl().plus(userInfo.getAvatar())
            // The default head icon serves as both placeholder and error image, so a failed avatar
            // load still shows a head.
            ImageLoaderManager.getInstance().loadImage(
                v.findViewById(R.id.iv_baby_head),
                imgPath,
                ImageLoadConfig.Builder()
                    .setAsBitmap(true)
                    .setPlaceHolderResId(R.mipmap.pc_icon_default_head)
                    .setErrorResId(R.mipmap.pc_icon_default_head)
                    .build()
            )
            // Signed-in layout: the phone number is shown, the login text and its tip are hidden,
            // and the third-party, purchase-tip and logout rows become visible.
            v.findViewById<AutoTextView>(R.id.tv_phone).text = userInfo.phone
            v.findViewById<AutoTextView>(R.id.tv_phone).visibility = View.VISIBLE
            v.findViewById<AutoTextView>(R.id.tv_login).visibility = View.GONE
            v.findViewById<AutoTextView>(R.id.tv_loginTip).visibility = View.GONE
            v.findViewById<AutoLinearLayout>(R.id.ll_third_account).visibility = View.VISIBLE
            v.findViewById<AutoTextView>(R.id.tv_pay_tip).visibility = View.VISIBLE
            v.findViewById<AutoLinearLayout>(R.id.lay_logout).visibility = View.VISIBLE
            // These two run only when signed in. initThirdLoginInfo may hide ll_third_account
            // again when neither the Huawei nor the Xiaomi plugin is present.
            initVip()
            initThirdLoginInfo()
        } else {
            // The signed-out head comes from a local resource, so no URL or placeholder is needed.
            ImageLoaderManager.getInstance().loadImage(
                v.findViewById(R.id.iv_baby_head),
                R.mipmap.icon_no_login_head,
                ImageLoadConfig.Builder()
                    .setAsBitmap(true)
                    .build()
            )
            // Mirror of the signed-in branch: each view shown there is hidden here, and the
            // reverse.
            v.findViewById<AutoTextView>(R.id.tv_phone).visibility = View.GONE
            v.findViewById<AutoTextView>(R.id.tv_login).visibility = View.VISIBLE
            v.findViewById<AutoTextView>(R.id.tv_loginTip).visibility = View.VISIBLE
            v.findViewById<AutoLinearLayout>(R.id.ll_third_account).visibility = View.GONE
            v.findViewById<AutoTextView>(R.id.tv_pay_tip).visibility = View.GONE
            v.findViewById<AutoLinearLayout>(R.id.lay_logout).visibility = View.GONE
        }
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        // Any LOGIN post re-runs initUserInfo; the Boolean payload, even null, is ignored.
        login = RxBus.get().register(
            "LOGIN",
            Boolean::class.java
        )
        login?.subscribe(object : Action1<Boolean> {
            override fun call(status: Boolean?) {
                initUserInfo()
            }
        })
        updateParentsMailNumObs = RxBus.get().register(
            "PC_UPDATE_PARENTS_MAIL_NUM",
            Boolean::class.java
        )
        // Each mail-count post recounts unread mails from ParentsMailFile; the payload is ignored.
        updateParentsMailNumObs?.subscribe(object : Action1<Boolean> {
            override fun call(status: Boolean?) {
                initMailUI()
            }
        })

        val v = holderFrame
        v.findViewById<AutoTextView>(R.id.tv_login).setOnClickListener { login() }
        // The logout row does not sign out itself. It posts "LOAD_FRAGMENT_FRAGMENT" with
        // "ACCOUNT_MANAGER" so the host loads that screen, then records an analytics event.
        v.findViewById<AutoLinearLayout>(R.id.lay_logout).setOnClickListener {
            RxBus.get().post(
                "LOAD_FRAGMENT_FRAGMENT",
                LoadFramgentBean("ACCOUNT_MANAGER")
            )
            ParentCenterAnalysis.recordLegacyNewEvent()
        }
        v.findViewById<AutoLinearLayout>(R.id.lin_qqgroup).setOnClickListener { clickQqgroup() }
        v.findViewById<AutoLinearLayout>(R.id.lin_wchat).setOnClickListener { clickWchat() }
        v.findViewById<AutoLinearLayout>(R.id.lin_small_program).setOnClickListener { clickMiniProgram() }
        v.findViewById<AutoRelativeLayout>(R.id.rel_mail).setOnClickListener { clickMail() }
        v.findViewById<AutoTextView>(R.id.tv_privacy_agreement).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG) //下划线
        v.findViewById<AutoTextView>(R.id.tv_privacy_agreement).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap is dropped whenever CommonUtil.isFastClick reports true, which keeps
                // repeated taps from opening the agreement twice.
                if (CommonUtil.isFastClick()) return
                // The agreement page opens from App.get().curAct, not from this fragment's
                // context.
                WebAgreementManager.toPrivacyAgreementV(App.get().curAct)
            }
        })
        v.findViewById<AutoTextView>(R.id.tv_user_agreement).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG) //下划线
        v.findViewById<AutoTextView>(R.id.tv_user_agreement).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (CommonUtil.isFastClick()) return
                WebAgreementManager.toUserAgreementV(App.get().curAct)
            }
        })
    }

    /**
     * 初始化邮件列表
     */
    private fun initMailUI() {
        val v = holderFrame
        // 获取未读邮件
        var unReadCount = 0
        // Counts the mails whose isHaveRead is false. For example, 5 mails of which 2 are read
        // give 3, so the badge shows "3" and the new-message icon is used.
        for (item in ParentsMailFile.getParentsMails()) {
            if (!item.isHaveRead) {
                unReadCount++
            }
        }
        // The badge text is set even when the count is 0; in that case the else branch hides the
        // badge and shows the empty-mail icon.
        v.findViewById<AutoTextView>(R.id.tv_mail_num).text = unReadCount.toString()
        if (unReadCount != 0) {
            v.findViewById<ImageView>(R.id.iv_mail).setBackgroundResource(R.mipmap.icon_mail_new_message)
            v.findViewById<AutoTextView>(R.id.tv_mail_num).visibility = View.VISIBLE
        } else {
            v.findViewById<ImageView>(R.id.iv_mail).setBackgroundResource(R.mipmap.icon_mail_empty)
            v.findViewById<AutoTextView>(R.id.tv_mail_num).visibility = View.GONE
        }
    }

    /**
     * Running initUserInfo again here picks up sign-in, purchase and binding changes made while
     * this screen was in the background.
     */
    override fun onResume() {
        super.onResume()
        // 更新vip信息
        initUserInfo()
        holderFrame
        // 收到隐藏气泡通知时重新显示二维码提示
        if (hideBalloonsObs != null) {
            // The old stream must be unregistered before a new one is registered; otherwise each
            // resume would add another handler for the same tag.
            RxBus.get().unregister("HIDE_BALLOONS", hideBalloonsObs)
        }
        hideBalloonsObs = RxBus.get().register(
            "HIDE_BALLOONS",
            Boolean::class.java
        )
        hideBalloonsObs?.subscribe(object : Action1<Boolean> {
            override fun call(status: Boolean?) {
                // Exceptions from the view lookup are printed and swallowed, so they never reach
                // the RxBus subscriber.
                try {
                    val frame = holderFrame
                    // Posting to the view runs the visibility change and the rescheduling on the
                    // view's UI thread queue.
                    frame.findViewById<ImageView>(R.id.rel_qr_code_the_clues).post {
                        frame.findViewById<ImageView>(R.id.rel_qr_code_the_clues).setVisibility(View.VISIBLE)
                        // Reschedules hideQrCodeTheClues so the hint is hidden again 5000 ms after
                        // it is shown once more.
                        Handler().removeCallbacks(hideQrCodeTheClues)
                        Handler().postDelayed(hideQrCodeTheClues, 5000)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each stream is unregistered under the tag it was registered with; the null checks skip
        // streams that were never created.
        if (login != null) {
            RxBus.get().unregister("LOGIN", login)
        }
        if (updateParentsMailNumObs != null) {
            RxBus.get().unregister("PC_UPDATE_PARENTS_MAIL_NUM", updateParentsMailNumObs)
        }
        if (hideBalloonsObs != null) {
            RxBus.get().unregister("HIDE_BALLOONS", hideBalloonsObs)
        }
    }

    /**
     * 登录
     */
    private fun login() {
        if (CommonUtil.isFastClick()) return
        // Debounced, then hands off to LoginManager with this screen's fixed argument.
        LoginManager.login(context, 2)
    }

    /**
     * 显示微信二维码
     */
    private fun clickWchat() {
        if (CommonUtil.isFastClick()) return
        // When offline, only the toast appears: no dialog opens and no analytics event is sent.
        if (!CommonUtil.isNetworkActive(context)) {
            ToastUtil.toastShort("网络不给力！请检查网络设置")
            return
        }
        WechatDialog(context, "myAccount").show()
        // The analytics event is sent only after the dialog has been shown.
        UmengAnalytics.get().sendEvent("8aafbd6258ef42048b45f295409df427", "myAccount")
    }

    /**
     * 加入QQ群
     */
    private fun clickQqgroup() {
        if (CommonUtil.isFastClick()) return
        // With a stored qqCode the overload that takes the code is used. The Boolean result
        // selects which of two analytics events is sent.
        val hasQQ = if (TextUtils.isEmpty(qqCode)) UserUtil.joinQQGroup() else UserUtil.joinQQGroup(qqCode)
        if (hasQQ) {
            UmengAnalytics.get().sendEvent("4d1900fd908b44ec90a5d94aab27ea44", "myAccount")
        } else {
            UmengAnalytics.get().sendEvent("b26b98bf14a94d10a9920e5e76dd1bd6", "myAccount")
        }
    }

    /**
     * 加载群信息
     */
    private fun initContact() {
        // The listener body fills in the QQ group and WeChat rows; when it runs is decided inside
        // ContactManager.loadContacts.
        ContactManager.loadContacts(View.OnClickListener {
            val v = holderFrame
            // showContactImage receives iv_qqgroup and returns a contact. When it returns null,
            // the group label and qqCode stay as they were.
            val contact = ContactManager.showContactImage(v.findViewById(R.id.iv_qqgroup))
            contact?.let {
                v.findViewById<AutoTextView>(R.id.tv_qqgroup).text = contact.name
                qqCode = contact.code
            }
            // The second contact feeds the WeChat row. When it is null, the default QR image and
            // label remain.
            val weChatContact = ContactManager.getSecondContact()
            weChatContact?.let {
                val imgPath: String = UrlUtil.getUrl4ResourceUrl().plus(it.image)
                ImageLoaderManager.getInstance().loadImage(
                    v.findViewById(R.id.iv_wechat),
                    imgPath,
                    ImageLoadConfig.Builder()
                        .setAsBitmap(true)
                        .setPlaceHolderResId(R.mipmap.iv_wechat_qr)
                        .setErrorResId(R.mipmap.iv_wechat_qr)
                        .build()
                )
                v.findViewById<AutoTextView>(R.id.tv_wechat).text = it.name
            }
        })
    }

    /**
     * 获取第三方登录信息
     */
    private fun initThirdLoginInfo() {
        val v = holderFrame
        // The Huawei plugin is checked first, and Xiaomi only when Huawei is absent; with neither
        // present the row is hidden. A null thirdBindInfo yields a null isBind, which later counts
        // as not bound.
        val huaweiAccount = HuaweiPao.getAccountPlugin()
        if (huaweiAccount != null) {
            val isBind = JalnorenAccountManager.get().thirdBindInfo?.isHuaweiBinded()
            initThirdLoginByAccount("HuaweiAccount", v.findViewById<ImageView>(R.id.iv_icon_hw), "华为", isBind)
        } else {
            val xiaomiUnion = XiaomiPao.getUnionPlugin()
            if (xiaomiUnion != null) {
                val isBind: Boolean? = JalnorenAccountManager.get().thirdBindInfo?.isXiaomiBinded()
                initThirdLoginByAccount("XiaomiUnion", v.findViewById<ImageView>(R.id.iv_icon_mi), "小米", isBind)
            } else {
                v.findViewById<AutoLinearLayout>(R.id.ll_third_account).visibility = View.GONE
            }
        }
    }

    /**
     * 解除第三方绑定账号
     */
    private fun initUnBindThirdAccountBtn(pluginName: String, accountTag: String) {
        // Sets the row label and replaces the row's click listener. The bind branch writes to the
        // same row, so whichever ran last decides what a tap does.
        val v = holderFrame
        v.findViewById<AutoTextView>(R.id.tv_third_account).text = "取消绑定"
        v.findViewById<AutoLinearLayout>(R.id.ll_third_account).setOnClickListener {
            if (CommonUtil.isFastClick()) return@setOnClickListener
            if (warningDialog != null) {
                warningDialog?.dismiss()
            }
            // Confirmation dialog with confirm and cancel actions. It is queued through
            // FifoDialogManager below rather than shown directly.
            warningDialog = WarningDialog(v.context,
                "确认要解除" + accountTag + "帐号绑定吗？",
                false,
                "确认",
                View.OnClickListener {
                    if (null == progressDialog) {
                        progressDialog = CustomDialog(v.context)
                    }
                    // On success, the progress and confirmation dialogs are dismissed and a result
                    // dialog is shown with show(). On failure, both are dismissed, and a toast
                    // appears only when the error message is non-empty.
                    JalnorenAccountManager.get().unBindThirdAccount(App.get().curAct, {
                        if (null != progressDialog) {
                            progressDialog?.dismiss()
                        }
                        if (null != warningDialog) {
                            warningDialog?.dismiss()
                        }
                        warningDialog = WarningDialog(v.context,
                            "解绑" + accountTag + "帐号成功",
                            true,
                            "好的",
                            View.OnClickListener {
                                if (warningDialog != null) {
                                    warningDialog?.dismiss()
                                }
                            })
                        warningDialog?.show()
                    }, { errMsg ->
                        if (null != progressDialog) {
                            progressDialog?.dismiss()
                        }
                        if (null != warningDialog) {
                            warningDialog?.dismiss()
                        }
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastUtil.showToastShort(errMsg)
                        }
                    })
                }, "取消",
                View.OnClickListener {
                    if (warningDialog != null) {
                        warningDialog?.dismiss()
                    }
                })
            // The dialog built just above goes through FifoDialogManager, which decides when it
            // appears.
            FifoDialogManager.showDialog(warningDialog!!)
        }
    }

    /**
     * 绑定第三方账号
     */
    private fun initBindThirdAccountBtn(pluginName: String, accountTag: String) {
        val v = holderFrame
        v.findViewById<AutoTextView>(R.id.tv_third_account).text = "绑定"
        v.findViewById<AutoLinearLayout>(R.id.ll_third_account).setOnClickListener {
            if (CommonUtil.isFastClick()) return@setOnClickListener
            if (null == progressDialog) {
                progressDialog = CustomDialog(v.context)
            }
            // The progress dialog is shown before the request; both the success and the failure
            // callbacks dismiss it.
            progressDialog?.show()
            JalnorenAccountManager.get().bindThirdAccount(App.get().curAct, {
                if (null != progressDialog) {
                    progressDialog?.dismiss()
                }
                if (null != warningDialog) {
                    warningDialog?.dismiss()
                }
                // The success dialog is shown directly with show(), not through FifoDialogManager.
                warningDialog = WarningDialog(v.context,
                    "绑定" + accountTag + "帐号成功",
                    true,
                    "好的", View.OnClickListener {
                        if (warningDialog != null) {
                            warningDialog?.dismiss()
                        }
                    })
                warningDialog?.show()
            }, { errMsg ->
                if (null != progressDialog) {
                    progressDialog?.dismiss()
                }
                // An empty or null error message produces no toast; the only visible effect is
                // that the progress dialog closes.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showToastShort(errMsg)
                }
            })
        }
    }

    /**
     * 第三方登录判断处理
     * @param pluginName 第三方账号标记
     * @param iconView 第三方账号图标
     * @param accountTag 账号绑定描述名称
     * @param isBind 是否绑定
     */
    private fun initThirdLoginByAccount(pluginName: String, iconView: View, accountTag: String, isBind: Boolean?) {
        // The plugin's icon is made visible in either case. Only an exact true picks unbind; false
        // or null picks bind.
        iconView.visibility = View.VISIBLE
        if (isBind == true) {
            initUnBindThirdAccountBtn(pluginName, accountTag)
        } else {
            initBindThirdAccountBtn(pluginName, accountTag)
        }
    }

    /**
     * 跳转支付界面
     */
    private fun toPayPage() {
        // The analytics event is sent before the fast-click check, so rapid repeated taps each
        // send an event even when navigation is skipped.
        UmengAnalytics.get().sendEvent("084BAB13BE26A31C62CC30E66B9A33FA", "点击")
        if (CommonUtil.isFastClick()) return
        // Opens the subscription detail from App.get().curActivity with a fixed source label and a
        // null third argument.
        PayPao.gotoSubscribeDetail(App.get().curActivity, "家长中心", null)
    }

    /**
     * 更新vip界面
     */
    private fun initVip() {

        // isHadBuy is true only when the order list is non-null and non-empty.
        var isHadBuy = false
        val v = holderFrame
        val inAppOrders = JalnorenAccountManager.get().inAppOrders
        if (inAppOrders == null || inAppOrders.isEmpty()) {
            isHadBuy = false
        } else {
            isHadBuy = true
        }
        var str = "您还没有购买记录"
        if (isHadBuy) {
            // The tip starts out red and is reset to gray below if no known sku matches.
            v.findViewById<AutoTextView>(R.id.tv_pay_tip).setTextColor(Color.parseColor("#ffcc0000"))
            var alreadyBuy = ""
            // Scans the orders in sequence. For example, skus "01003" then "01002" append two
            // labels in that order, each followed by a space. An "01001" anywhere replaces
            // whatever was collected with the full three-label string and ends the loop.
            for (item in inAppOrders!!) {
                if (TextUtils.equals(item?.sku, "01001")) {
                    alreadyBuy = "职业馆 百科岛 故事屋"
                    break
                }
                if (TextUtils.equals(item?.sku, "01002")) {
                    alreadyBuy += "职业馆 "
                } else if (TextUtils.equals(item?.sku, "01003")) {
                    alreadyBuy += "故事屋 "
                } else if (TextUtils.equals(item?.sku, "01004")) {
                    alreadyBuy += "百科岛 "
                }
            }
            // Orders whose skus match none of the four values leave alreadyBuy empty. The text
            // then stays the no-purchase message, now in gray.
            if (TextUtils.isEmpty(alreadyBuy)) {
                // 未购买vip
                v.findViewById<AutoTextView>(R.id.tv_pay_tip).setTextColor(Color.parseColor("#999999"))
            } else {
                str = "您已解锁：$alreadyBuy"
            }
        } else {
            v.findViewById<AutoTextView>(R.id.tv_pay_tip).setTextColor(Color.parseColor("#999999"))
        }
        // str is either the default no-purchase message or the unlocked prefix followed by the
        // collected labels.
        v.findViewById<AutoTextView>(R.id.tv_pay_tip).setText(str)
    }

    /**
     * 5秒后隐藏二维码提示
     */
    var hideQrCodeTheClues: Runnable? = null

    /**
     * Shows the hint at once and schedules the Runnable to hide it 5000 ms later. The Runnable
     * captures this call's view, v.
     */
    private fun initCodeClues() {
        val v = holderFrame
        v.findViewById<ImageView>(R.id.rel_qr_code_the_clues).visibility = View.VISIBLE
        hideQrCodeTheClues = Runnable {
            // Guards the lookup so an exception when the delayed hide runs is printed rather than
            // propagated.
            try {
                v.findViewById<ImageView>(R.id.rel_qr_code_the_clues).visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Handler().postDelayed(hideQrCodeTheClues, 5000)
    }

    /**
     * 微信打开小程序
     */
    private fun clickMiniProgram() {
        // Uses NetUtil.isNetActive, unlike clickWchat, which checks CommonUtil.isNetworkActive
        // with a context.
        if (CommonUtil.isFastClick()) return
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort("当前网络不可用")
            return
        }
        // Signed-in users go straight to the mini program. Others are sent to login with this
        // entry's own argument, so nothing opens until a later tap.
        if (LoginManager.isLogin()) {
            MiniProgramUtil.openMiniProgram(context!!)
        } else {
            LoginManager.login(context, 4)
        }
    }

    /**
     * 家长邮件
     */
    private fun clickMail() {
        // Queues the mail dialog, stores false under the bubble key and posts the mail-count
        // event. The post makes this fragment's own subscriber recount the unread mails.
        if (CommonUtil.isFastClick()) return
        FifoDialogManager.showDialog(ParentsMailDialog(context!!))
        SpUtil.putBoolean("VARIABLE_PARENTS_MAIL_BUBBLES", false)
        RxBus.get().post("PC_UPDATE_PARENTS_MAIL_NUM", true)
    }

    /**
     * 小程序
     */
    private fun openMiniProgram() {
        // With a cached banner, its image and link are posted at once to load the post-info
        // fragment. Otherwise the banner is fetched first, with the progress dialog showing.
        if (null != miniProgram) {
            RxBus.get().post(
                "LOAD_FRAGMENT_FRAGMENT",
                LoadFramgentBean("POSTINFO_FRAGMENT", PostInfoBean(miniProgram!!.image, miniProgram!!.link, "", PostInfoFragment.MINIPROGRAM_ENTRANCED))
            )
        } else {
            if (null == progressDialog) {
                progressDialog = CustomDialog(context!!)
            }
            progressDialog?.show()
            // The request runs on the io scheduler and results arrive on the main thread. onNext
            // caches the first banner and performs the same fragment load as the cached path.
            PCManage.getService().getWeixinGuide()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseRespBean<List<MiniProgramBannerBean>>> {
                    // In RxJava 1, onCompleted and onError are the two terminal events, and each
                    // dismisses the progress dialog.
                    override fun onCompleted() {
                        if (null != progressDialog) {
                            progressDialog?.dismiss()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (null != progressDialog) {
                            progressDialog?.dismiss()
                        }
                    }

                    override fun onNext(t: BaseRespBean<List<MiniProgramBannerBean>>?) {
                        // A null response, an unsuccessful one, or one with null or empty data is
                        // ignored: nothing is cached and no fragment loads, though the progress
                        // dialog still closes.
                        if (t == null || !t.isSuccess() || t.getData() == null || t.getData().isEmpty()) {
                            return
                        }
                        miniProgram = t.getData().get(0)
                        RxBus.get().post(
                            "LOAD_FRAGMENT_FRAGMENT",
                            LoadFramgentBean("POSTINFO_FRAGMENT", PostInfoBean(miniProgram!!.image, miniProgram!!.link, "", PostInfoFragment.MINIPROGRAM_ENTRANCED))
                        )
                    }
                })
        }
    }

    companion object {
        /**
         * Factory without arguments; it passes no Bundle to the new fragment.
         */
        fun newInstance(): AccountForKikiFragment {
            return AccountForKikiFragment()
        }
    }
}
