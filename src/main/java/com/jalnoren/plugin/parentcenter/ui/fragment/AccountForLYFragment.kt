/*
 * Builds an account screen that switches between logged-in and logged-out layouts using login
 * state read from LyManager, and shows a device list, a contact section with a QR image and links
 * to the agreements. onCreate sets the layout and subscribes to "LOGIN" events on RxBus, and each
 * event re-renders the screen through initUserInfo, the same path initViews takes at start.
 * contactData is shared state: the contact-info observer fills it, and the join-group click reads
 * it. Password, login and logout actions are handed to LyManager dialogs, and onDestroy
 * unregisters the bus subscription with the Observable kept from onCreate.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.jalnoren.app.App
import com.jalnoren.managers.WebAgreementManager
import com.jalnoren.net.observer.BaseObserver
import com.jalnoren.plugin.account.manager.LyManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.plugin.parentcenter.widget.PhoneManagerItemView
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil
import com.ralbetec.jalnoren.account.core.bean.mamale.LyContactInfoDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyOnlineDeviceDataBean
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

import rx.Observable
import rx.functions.Action1

class AccountForLYFragment : BaseFragment<BaseView, BasePresenter<BaseView>>() {

    /**
     * Keeps the exact Observable returned by the "LOGIN" registration so onDestroy can unregister
     * that same instance.
     */
    private var login: Observable<Boolean>? = null

    /**
     * Stays null until the contact-info observer's onNext runs; the join-group click falls back to
     * an empty code while it is null.
     */
    private var contactData: LyContactInfoDataBean? = null

    companion object {
        fun newInstance() = AccountForLYFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializationData()
    }


    /**
     * With no presenter, this fragment calls LyManager directly.
     */
    override fun initPresenter(): BasePresenter<BaseView>? = null

    /**
     * Renders for the current login state first, then wires listeners; the listeners use
     * requireView, so a view must already exist.
     */
    override fun initViews() {
        BBLogUtil.e("initViews")
        initUserInfo(LyManager.isLogin())
        initListener()
    }

    private fun initContactView() {
        // A successful result shows the contact section and loads the QR bitmap from the file path
        // in localImg; an error hides the section.
        LyManager.getContactInfoDataBean().subscribe(object : BaseObserver<LyContactInfoDataBean>() {

            override fun onNext(data: LyContactInfoDataBean) {
                contactData = data
                requireView().findViewById<AutoRelativeLayout>(R.id.rl_contact_us).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.qr_code_img).setImageBitmap(BitmapUtil.getBitmapFromPath(data.localImg))
            }

            override fun onError(e: Throwable) {
                // requireView throws IllegalStateException when the fragment has no view, and the
                // catch keeps that from escaping the error callback.
                try {
                    requireView().findViewById<AutoRelativeLayout>(R.id.rl_contact_us).visibility = View.GONE
                } catch (e1: Throwable) {
                    e1.printStackTrace()
                }
            }
        })
    }

    /**
     * isLocal picks the slot: true fills device_item_1 and false fills device_item_2.
     */
    private fun initDeviceItem(data: LyOnlineDeviceDataBean, isLocal: Boolean) {
        if (isLocal) {
            requireView().findViewById<PhoneManagerItemView>(R.id.device_item_1).apply {
                setData(data, isLocal)
            }
        } else {
            requireView().findViewById<PhoneManagerItemView>(R.id.device_item_2).apply {
                setData(data, isLocal)
            }
        }
    }

    private fun initDeviceManagerView() {
        // Returns when there is no view or no device section, so the requireView calls below
        // cannot throw.
        if (view?.findViewById<AutoRelativeLayout>(R.id.rl_device_manager) == null) {
            return
        }
        val deviceList = LyManager.getDeviceList()
        // A null or empty list hides the whole device section.
        if (deviceList == null || deviceList.isEmpty()) {
            requireView().findViewById<AutoRelativeLayout>(R.id.rl_device_manager).visibility =
                View.GONE
        } else {
            requireView().findViewById<AutoRelativeLayout>(R.id.rl_device_manager).visibility =
                View.VISIBLE
            val localId = DeviceUtil.getDeviceId(App.get())

            // The device matching this device's id goes to device_item_1 when it is one of the
            // first two; otherwise the first two devices fill the slots in list order.
            val swap = deviceList.size > 1 && TextUtils.equals(deviceList[1].ident, localId)
            // Example: for [A, B] where B.ident equals localId, swap is true, so slot 1 gets B
            // marked local and slot 2 gets A. For [A, B, C] with only C local, A and B are shown,
            // neither is marked local, and C is not shown.
            val first = if (swap) deviceList[1] else deviceList[0]
            requireView().findViewById<PhoneManagerItemView>(R.id.device_item_1)
                .setData(first, TextUtils.equals(first.ident, localId))
            // With a single device, slot 2 is hidden so a stale entry from an earlier render does
            // not stay visible.
            if (deviceList.size > 1) {
                requireView().findViewById<PhoneManagerItemView>(R.id.device_item_2).apply {
                    visibility = View.VISIBLE
                    val second = if (swap) deviceList[0] else deviceList[1]
                    setData(second, TextUtils.equals(second.ident, localId))
                }
            } else {
                requireView().findViewById<PhoneManagerItemView>(R.id.device_item_2).visibility =
                    View.GONE
            }
        }
    }

    private fun initListener() {
        requireView().findViewById<AutoTextView>(R.id.tv_privacy_agreement)?.apply {
            // Underlines the agreement text so it reads as a link.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
        }
        requireView().findViewById<AutoTextView>(R.id.tv_privacy_agreement)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // isFastClick drops rapid repeat taps so the agreement page is not opened
                    // twice.
                    if (CommonUtil.isFastClick()) return
                    // Opens from the app's current activity instead of this fragment's host.
                    WebAgreementManager.toPrivacyAgreementV(App.get().curAct)
                }
            })

        requireView().findViewById<AutoTextView>(R.id.tv_user_agreement)?.apply {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
        }
        requireView().findViewById<AutoTextView>(R.id.tv_user_agreement)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (CommonUtil.isFastClick()) return
                    WebAgreementManager.toUserAgreementV(App.get().curAct)
                }
            })
        requireView().findViewById<AutoTextView>(R.id.tv_login)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                login()
            }
        })
        requireView().findViewById<AutoTextView>(R.id.tv_logout)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                logout()
            }
        })

        requireView().findViewById<AutoLinearLayout>(R.id.lay_password_protection)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    resetPasswordAndsetPassword()
                }
            })
        requireView().findViewById<AutoTextView>(R.id.tv_join_qq_group)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Passes an empty string when contactData or its code is null, so joinGroup
                    // uses its fixed fallback key.
                    joinGroup(if (contactData != null) contactData?.code ?: "" else "")
                }
            })
    }

    private fun initLoginView() {
        // Uses view?. so a LOGIN event that arrives without a view does nothing here instead of
        // throwing.
        view?.findViewById<ImageView>(R.id.iv_baby_head)?.setImageResource(R.mipmap.pc_icon_default_head)
        // The tip shows the user's phone, or null when LyManager has no user info.
        view?.findViewById<AutoTextView>(R.id.tv_loginTip)?.text = LyManager.getUserInfo()?.phone
        view?.findViewById<AutoTextView>(R.id.tv_login)?.visibility = View.GONE
        view?.findViewById<AutoTextView>(R.id.tv_logout)?.visibility = View.VISIBLE

        // Fills the device slots only in the logged-in state; initNoLoginView hides this section.
        initDeviceManagerView()

        view?.findViewById<AutoLinearLayout>(R.id.lay_password_protection)?.visibility =
            View.VISIBLE
    }

    private fun initNoLoginView() {
        view?.findViewById<ImageView>(R.id.iv_baby_head)?.setImageResource(R.mipmap.icon_no_login_head)
        view?.findViewById<AutoTextView>(R.id.tv_loginTip)?.setText(R.string.pc_account_ly_no_login_title)
        view?.findViewById<AutoTextView>(R.id.tv_login)?.visibility = View.VISIBLE
        view?.findViewById<AutoTextView>(R.id.tv_logout)?.visibility = View.GONE
        view?.findViewById<AutoRelativeLayout>(R.id.rl_device_manager)?.visibility =
            View.GONE
        view?.findViewById<AutoLinearLayout>(R.id.lay_password_protection)?.visibility =
            View.GONE
    }

    /**
     * Runs at start and on every LOGIN event, and each call starts a new contact-info
     * subscription.
     */
    private fun initUserInfo(isLogin: Boolean) {
        if (isLogin) {
            initLoginView()
        } else {
            initNoLoginView()
        }
        initContactView()
    }


    private fun joinGroup(code: String) {
        val intent = Intent()
        // Appends the code, or the fallback when the code is empty, as the last URL-encoded query
        // value of a fixed deep-link URI.
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + (if (!TextUtils.isEmpty(
                    code
                )
            ) {
                code
            } else {
                "YOUR_QQ_GROUP_KEY"
            }))
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            App.get().startActivity(intent)
        } catch (e: java.lang.Exception) {
            ToastUtil.toastShort("您的设备上还没有安装QQ哦~")
        }

    }

    private fun login() {
        if (CommonUtil.isFastClick()) {
            return
        }
        // activity can be null after detach; LyManager receives it as it is.
        LyManager.login(activity)
    }

    private fun logout() {
        if (CommonUtil.isFastClick()) {
            return
        }
        LyManager.showLogoutDialog(context)
    }

    private fun resetPasswordAndsetPassword() {
        if (CommonUtil.isFastClick()) {
            return
        }
        // Checks the network before any dialog opens and shows a short toast when there is none.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort("当前网络不可用")
            return
        }
        // hasSetPassword chooses between the modify dialog and the first-time setup dialog.
        if (LyManager.hasSetPassword()) {
            LyManager.showModifyPasswordDialog(context)
        } else {
            LyManager.showSetupPasswordDialog(context);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the layout here in onCreate, before onViewCreated and initViews look up any of its
        // views.
        setContentView(R.layout.fragment_myaccount_ly)
        login = RxBus.get().register("LOGIN", Boolean::class.java)
        // Each Boolean on the "LOGIN" channel re-renders the logged-in or logged-out view.
        login?.subscribe(object : Action1<Boolean> {
            override fun call(t: Boolean) {
                initUserInfo(t)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the "LOGIN" subscription so RxBus holds no reference to this destroyed
        // fragment.
        RxBus.get().unregister("LOGIN", login)
    }
}
