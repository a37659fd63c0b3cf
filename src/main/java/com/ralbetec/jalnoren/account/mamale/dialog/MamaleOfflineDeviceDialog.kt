/*
 * Shows a confirmation step for forcing another device offline: it displays the phone number and
 * the chosen device's name, lets the user request an SMS code, and submits that code. Sending the
 * code and submitting go through sendCode and postOffPhone inherited from BaseLoginDialog, with
 * the phone passed to both and data.ident identifying the device. Leaving by the cancel button or
 * by back shows the same failure toast.
 */
package com.ralbetec.jalnoren.account.mamale.dialog

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.EditText
import com.ralbetec.jalnoren.account.core.bean.mamale.LyOnlineDeviceDataBean
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.account.ui.mamale.R
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 强制下线 效验短信验证弹窗
 */
internal class MamaleOfflineDeviceDialog(context: Context, private val phone: String, private val data: LyOnlineDeviceDataBean) : BaseLoginDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_mamale_offline_device
    }

    override fun initViews() {
        loadingDialog.setTitle("下线中")
        findViewById<AutoTextView>(R.id.tv_phone).text = phone
        findViewById<AutoTextView>(R.id.tv_title).text = "您选择“${data.device_name}”进行用户下线，请确认该手机号为您的有效手机号，输入手机验证码后即可生效"
        // Assigning flags replaces every paint flag with underline alone, which is why
        // anti-aliasing is switched back on in the next step.
        findViewById<AutoTextView>(R.id.tv_sendVerify).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<AutoTextView>(R.id.tv_sendVerify).paint.isAntiAlias = true
        findViewById<AutoTextView>(R.id.tv_sendVerify).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    /**
     * 设置倒计时字样
     * @param isEnabled Boolean 重新发送按钮是否可用
     * @param text String 要显示的字样
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<AutoTextView>(R.id.tv_sendVerify).isEnabled = isEnabled
        findViewById<AutoTextView>(R.id.tv_sendVerify).text = text
    }

    override fun onBackPressed() {
        // super runs first so the base back handling still happens, then the toast reports that
        // the offline request was not completed.
        super.onBackPressed()
        ToastUtil.showToastLong("未完成验证，下线失败")
    }

    override fun onClick(v: View?) {
        // Returns early when CommonUtil.isFastDoubleClick() is true; all three buttons go through
        // this check.
        if (CommonUtil.isFastDoubleClick()) return
        // Views are looked up again on each click and compared by reference to decide which button
        // was tapped.
        if (v == findViewById<AutoTextView>(R.id.tv_cancel)) {
            ToastUtil.showToastLong("未完成验证，下线失败")
            dismiss()
        } else if (v == findViewById<AutoTextView>(R.id.tv_sendVerify)) {
            sendCode(phone)
        } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
            // The code is read exactly as typed, with no length or emptiness check here, and sent
            // along with the device's ident.
            val code = findViewById<EditText>(R.id.et_verify).editableText.toString()
            postOffPhone(phone, code, data.ident)
        }
    }
}
