/*
 * A dialog for changing the account password. It reads the old and new passwords from two fields
 * and passes them, with the stored phone number, to updatePassword. Each field has an eye icon.
 * The isShowOld and isShowNew flags track whether its text is visible, and setShowPasswordSwithUI
 * applies a flag to the icon and the field. The new-password field accepts input only through the
 * length and text-type filters.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.member

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountImpl
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseModifyPasswordDialog
import com.ralbetec.jalnoren.account.jalnoren.widget.ClearEditText
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.EditTextInputFilterUtil
import com.superdo.magina.autolayout.widget.AutoTextView

class MemberModifyPasswordDialog(context: Context) : BaseModifyPasswordDialog(context), View.OnClickListener {
    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_member_modify_password
    }

    override fun initViews() {
        findViewById<ClearEditText>(R.id.et_new_pwd).apply {
            filters = arrayOf(EditTextInputFilterUtil.getLengthFilter(), EditTextInputFilterUtil.getTextTypeFilter())
        }
        // Only the old-password field gets its initial visible state here. The new-password icon
        // keeps its layout image until first tapped, and that first tap flips isShowNew to false,
        // hiding the text.
        setShowPasswordSwithUI(findViewById(R.id.iv_old_pwd), findViewById(R.id.et_old_pwd), isShowOld)
        findViewById<ImageView>(R.id.iv_old_pwd).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_new_pwd).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v) {
            findViewById<ImageView>(R.id.iv_old_pwd) -> {
                isShowOld = !isShowOld
                setShowPasswordSwithUI(findViewById(R.id.iv_old_pwd), findViewById(R.id.et_old_pwd), isShowOld)
            }
            findViewById<ImageView>(R.id.iv_new_pwd) -> {
                isShowNew = !isShowNew
                setShowPasswordSwithUI(findViewById(R.id.iv_new_pwd), findViewById(R.id.et_new_pwd), isShowNew)
            }
            findViewById<AutoTextView>(R.id.tv_cancel) -> {
                dismiss()
            }
            findViewById<AutoTextView>(R.id.tv_confirm) -> {
                // Repeated taps within the fast-click window are dropped before any request is
                // made.
                if (CommonUtil.isFastDoubleClick())
                    return
                // If there is no user info or it has no phone, the tap does nothing.
                JalnorenAccountImpl.userInfo?.phone?.let {
                    updatePassword(
                        it,
                        findViewById<ClearEditText>(R.id.et_old_pwd).editableText.toString(),
                        findViewById<ClearEditText>(R.id.et_new_pwd).editableText.toString()
                    )
                }
            }
        }
    }

    /**
     * Both flags start as true, meaning plain text is shown.
     */
    private var isShowOld = true
    private var isShowNew = true

    private fun setShowPasswordSwithUI(iv: ImageView, et: ClearEditText, isShow: Boolean) {
        iv.setImageResource(if (isShow) R.mipmap.account_ic_password_show else R.mipmap.account_ic_password_hide)
        if (isShow) {
            iv.setImageResource(R.mipmap.account_ic_password_show)
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            iv.setImageResource(R.mipmap.account_ic_password_hide)
            et.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Rewriting the text removes leading and trailing spaces. For example, " abc " becomes
        // "abc", and the cursor is then moved to index 3, the end.
        et.setText(et.text.toString().trim())
        et.setSelection(et.text.length)
        // The clear icon appears only when the trimmed text is non-empty.
        et.setClearIconVisible(et.text.isNotEmpty())
    }
}
