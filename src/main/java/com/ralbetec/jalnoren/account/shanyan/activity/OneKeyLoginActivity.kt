/*
 * Shows a one-key login screen for the device's phone number, built from JSON phone info and a
 * style id passed in the launching intent. toActivity starts it, onCreate parses the extras in
 * initData, sets the style's layout and binds views and listeners, and login asks
 * OneKeyLoginManager for a token. Login only proceeds once the user ticks the agreement, held in
 * mIsAgree, which is shared by the agree toggle, onStart and login. Each exit reports to
 * ShanyanLoginCallback (succeed, fail, swith, cancel or error) and then finishes. The
 * PrivateGuidePopLogic is created lazily on first use and destroyed in finish.
 */
package com.ralbetec.jalnoren.account.shanyan.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener
import com.google.gson.Gson
import com.ralbetec.jalnoren.account.core.utils.NetUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.account.core.weiget.PrivateGuidePopLogic
import com.ralbetec.jalnoren.account.shanyan.R
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginCallback
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginConfig
import com.ralbetec.jalnoren.account.shanyan.bean.OneKeyLoginInfoBean
import com.ralbetec.jalnoren.account.shanyan.common.ShanYanAiolosUtil
import com.ralbetec.jalnoren.account.shanyan.manager.OneKeyManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

import org.json.JSONException
import org.json.JSONObject

class OneKeyLoginActivity : BaseActivity() {

    /**
     * Parsed from the intent JSON; it may stay null, and then the phone, operator and protocol
     * views are left unfilled.
     */
    private var mInfo: OneKeyLoginInfoBean? = null
    /**
     * Defaults to 1 and selects the layout, title, checkbox icons, protocol text and the guide
     * pop's mode.
     */
    private var mStyle: Int = 1  //样式
    /**
     * Starts false on every creation, so the user must tick agreement before login runs.
     */
    private var mIsAgree = false // 是否同意协议
    /**
     * Counts login taps made after agreeing; it is only read when the network is down.
     */
    private var mCurClickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a parse failure initData has already reported the error and called finish, so no
        // layout is set.
        if (initData()) {
            setContentView(ShanyanLoginConfig.getLayoutResId(mStyle))
            initView()
            initLinstener()
        }
    }

    /**
     * Returns true whenever parsing does not throw; Gson returns null for a null string, so a
     * missing extra still returns true with mInfo null.
     */
    private fun initData(): Boolean {
        var phoneInfo: String? = null
        if (null != intent) {
            mStyle = intent.getIntExtra(INTENT_KEY_STYLE, 1)
            phoneInfo = intent.getStringExtra(INTENT_KEY_INFO)
        }
        try {
            mInfo = Gson().fromJson(phoneInfo, OneKeyLoginInfoBean::class.java)
            return true
        } catch (t: Throwable) {
            // Falls back to a fixed message when the exception carries none.
            if (TextUtils.isEmpty(t.message)) {
                ShanyanLoginCallback.error("手机信息格式异常")
            } else {
                ShanyanLoginCallback.error(t.message!!)
            }
            finish()
        }
        return false
    }

    private fun initView() {
        if (mInfo != null) {
            findViewById<AutoTextView>(R.id.tv_phone).text = mInfo!!.number
            findViewById<AutoTextView>(R.id.tv_operators).text =
                ShanyanLoginConfig.getOperatorsDes(mInfo!!.telecom)

            ShanyanLoginConfig.initProtocolInfoView(
                this,
                findViewById<AutoTextView>(R.id.tv_protocol_info),
                mInfo!!.protocolName,
                mInfo!!.protocolUrl,
                mStyle
            )
        }
        // The title is set even when mInfo is null.
        findViewById<AutoTextView>(R.id.tv_title).setText(
            ShanyanLoginConfig.getDialogTitleResId(mStyle)
        )
    }

    private fun initLinstener() {
        findViewById<AutoTextView>(R.id.tv_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                login()
            }
        })
        // 点击切换账号
        findViewById<AutoTextView>(R.id.tv_switch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickSwitchBtn()
            }
        })
        // 关闭按钮监听
        findViewById<AutoRelativeLayout>(R.id.rl_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickCloseBtn()
            }
        })
        // 同意按钮监听
        findViewById<AutoRelativeLayout>(R.id.rl_agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap flips the agreement, and setCheckBox syncs the icon and the guide pop
                // with it.
                mIsAgree = !mIsAgree
                setCheckBox(mIsAgree)
            }
        })
    }

    /**
     * 登录
     */
    private fun login() {
        ShanYanAiolosUtil.sendLoginButtonClick("一键登陆")
        // Without agreement it only calls breath() on the guide pop and returns, so the tap is not
        // counted.
        if (!mIsAgree) {
            ShanYanAiolosUtil.sendClickAuthViewItem("本机号一键登录","未勾选协议")
            getPrivateGuidePopLogic()?.breath()
            return
        }
        ShanYanAiolosUtil.sendClickAuthViewItem("本机号一键登录","有勾选协议")
        mCurClickCount++
        if (!NetUtil.isNetActive(this)) {
            // With no network, taps 1 and 2 show the check-network toast, taps 3 and 4 suggest
            // switching account, and tap 5 disables the login button instead of showing a toast.
            when {
                mCurClickCount < 3 -> {
                    ToastUtil.showToastLong("网络未连接，请检查网络设置~")
                }
                mCurClickCount == 5 -> {
                    findViewById<AutoTextView>(R.id.tv_login).isEnabled = false
                }
                else -> {
                    ToastUtil.showToastLong("当前无网络，可尝试切换帐号登陆")
                }
            }
            ShanYanAiolosUtil.sendClickLoginResult(false,"无网络")
            return
        }
        // The progress overlay is not hidden here, because the listener finishes the activity on
        // every result.
        findViewById<AutoRelativeLayout>(R.id.rl_pb).visibility = View.VISIBLE
        OneKeyLoginManager.getInstance()
            .loginAuth(object: LoginAuthListener {
                /**
                 * @param code  返回码，1000 时 info 中带有 token
                 * @param info  返回信息
                 */
                override fun getLoginTokenStatus(code:Int, info:String?) {
                    LogUtil.i("OneKeyManager","authPage click: code(${code}),info(${info})")
                    var token = ""
                    // Only code 1000 with non-empty info is parsed; for example, info
                    // {"token":"abc"} gives token abc. A missing key or malformed JSON throws
                    // JSONException and leaves token empty, so the fail branch reports the code
                    // mapped by OneKeyManager.getInnerCode.
                    if (code == 1000 && !TextUtils.isEmpty(info)) {
                        try {
                            val json = JSONObject(info)
                            token = json.getString("token")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                     }
                    if (!TextUtils.isEmpty(token)) {
                        ShanyanLoginCallback.succeed(token)
                    }else{
                        ShanyanLoginCallback.fail(OneKeyManager.getInnerCode(code,info))
                    }
                    finish()
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // After 100 ms it initialises the guide pop and reapplies the checkbox state, so each
        // start with mIsAgree false shows the pop again.
        Handler().postDelayed({
            getPrivateGuidePopLogic().init()
            setCheckBox(mIsAgree)
        }, 100)
    }

    /**
     * Every exit path runs through here (login result, switch, close and parse failure), so the
     * guide pop is destroyed before the activity ends.
     */
    override fun finish() {
        getPrivateGuidePopLogic()?.destroy()
        super.finish()
    }

    /**
     * Back does nothing, which leaves close, switch and login as the only ways to leave, and each
     * of them reports a callback.
     */
    override fun onBackPressed() {
        // 禁止返回
    }

    private fun clickSwitchBtn() {
        ShanyanLoginCallback.swith()
        finish()
    }

    private fun clickCloseBtn() {
        ShanyanLoginCallback.cancel()
        finish()
    }

    private fun setCheckBox(isAgree: Boolean) {
        if (isAgree) {
            ShanYanAiolosUtil.sendClickAuthViewItem("勾选协议")
            getPrivateGuidePopLogic()?.hide()
        } else {
            getPrivateGuidePopLogic()?.show()
        }
        findViewById<AppCompatImageView>(R.id.iv_agree).setImageResource(
            ShanyanLoginConfig.getSelectBoxResId(
                isAgree,
                mStyle
            )
        )
    }

    /**
     * 显示隐私协议强制引导界面pop
     */
    private val privateGuidePopLogicDelegate: Lazy<PrivateGuidePopLogic> = lazy{
        // This is built on the first getPrivateGuidePopLogic call and looks up iv_agree, so the
        // layout must already be set. Styles 1, 2, 5 and 6 pass 2, styles 3 and 4 pass 4, and any
        // other style passes 1.
        PrivateGuidePopLogic(
            this, findViewById(R.id.iv_agree), when (mStyle) {
                1, 2, 5, 6 -> {
                    2
                }
                3, 4 -> {
                    4
                }
                else -> {
                    1
                }
            }
        )
    }
    private fun getPrivateGuidePopLogic(): PrivateGuidePopLogic {
        return privateGuidePopLogicDelegate.value
    }

    companion object {
        private const val INTENT_KEY_INFO = "info"
        private const val INTENT_KEY_STYLE = "style"

        fun toActivity(context: Context, style: Int, phoneInfo: String?) {
            val intent = Intent(context, OneKeyLoginActivity::class.java)
            // NEW_TASK lets a non-Activity context, such as an application context, start this
            // screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(INTENT_KEY_INFO, phoneInfo)
            intent.putExtra(INTENT_KEY_STYLE, style)
            context.startActivity(intent)
        }
    }

}
