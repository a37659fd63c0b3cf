/*
 * Dialog for changing the account password. initViews limits the new-password field with a length
 * filter and a text-type filter, scales the layout, and wires the dialog area, the two buttons,
 * two show/hide toggles and the keyboard Done action. The confirm button and Done both go through
 * the private updatePassword, which takes the phone from LyAccountRepository.userInfo and both
 * field texts and passes them to the inherited three-argument updatePassword. When no phone is
 * cached, nothing is submitted.
 */
package com.ralbetec.jalnoren.account.mamale.dialog

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.EditTextInputFilterUtil
import com.ralbetec.jalnoren.account.mamale.repository.LyAccountRepository
import com.ralbetec.jalnoren.account.ui.mamale.R
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.account_dialog_mamale_modify_password.*

class MamaleModifyPasswordDialog constructor(context: Context) : BaseModifyPasswordDialog(context),
    View.OnClickListener {

    override fun setContentViewResID(): Int =
        R.layout.account_dialog_mamale_modify_password

    override fun initViews() {
        // Only the new password gets these filters; the old-password field accepts whatever it is
        // given.
        val lengthFilter = EditTextInputFilterUtil.getLengthFilter()
        val textFilter = EditTextInputFilterUtil.getTextTypeFilter()
        // Assigning the array replaces any filters the field already had, for example from the
        // layout.
        et_newPassword.filters = arrayOf(lengthFilter, textFilter)

        //屏幕适配
        LayoutUtil.adapterView4RL(lay_modify_pwd, 1000f, 0f)
        LayoutUtil.setViewPadding(lay_modify_pwd, 60f, 60f, 60f, 60f)

        LayoutUtil.adapterView4RL(tv_oldPasswordName, 0f, 110f)
        LayoutUtil.adapterTextSize(tv_oldPasswordName, 40)
        LayoutUtil.adapterView4RL(et_oldPassword, 0f, 110f, 30f, 0f, 0f, 0f)
        LayoutUtil.setViewPadding(et_oldPassword, 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(et_oldPassword, 40)
        LayoutUtil.adapterView4RL(cb_oldPassword_eye, 62f, 62f, 0f, 24f, 30f, 0f)

        LayoutUtil.adapterView4RL(tv_newPasswordName, 0f, 110f, 0f, 40f, 0f, 0f)
        LayoutUtil.adapterTextSize(tv_newPasswordName, 40)
        LayoutUtil.adapterView4RL(et_newPassword, 0f, 110f, 30f, 40f, 0f, 0f)
        LayoutUtil.setViewPadding(et_newPassword, 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(et_newPassword, 40)
        LayoutUtil.adapterView4RL(cb_newPassword_eye, 62f, 62f, 0f, 64f, 30f, 0f)

        LayoutUtil.adapterView4LL(lin_modify_pwd_btn, 0f, 0f, 0f, 64f, 0f, 0f)
        LayoutUtil.adapterView4LL(tv_cancel, 310f, 106f)
        LayoutUtil.adapterView4LL(tv_confirm, 310f, 106f, 50f, 0f, 0f, 0f)
        LayoutUtil.adapterTextSize(tv_cancel, 50)
        LayoutUtil.adapterTextSize(tv_confirm, 50)

        //设置监听
        lay_dialog.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        cb_oldPassword_eye.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The selection is read before the transformation changes and restored after it,
                // so the caret or highlighted range stays where the user left it.
                val start = et_oldPassword.selectionStart
                val end = et_oldPassword.selectionEnd
                // Checked shows the text in plain form, and unchecked masks it again.
                if (isChecked) {
                    et_oldPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }else{
                    et_oldPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                et_oldPassword?.setSelection(start, end)
            }
        })
        // Same handling as the old-password toggle, applied to the new-password field.
        cb_newPassword_eye.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                val start = et_newPassword.selectionStart
                val end = et_newPassword.selectionEnd
                if (isChecked) {
                    et_newPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }else{
                    et_newPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                et_newPassword?.setSelection(start, end)
            }
        })
        et_newPassword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only IME_ACTION_DONE submits; any other editor action is ignored here.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updatePassword()
                }
                // Returning false leaves the action unconsumed, so the framework still applies its
                // default handling for it.
                return false
            }

        })
    }

    // This no-argument overload only collects inputs; the work is done by the inherited overload
    // that takes phone, old and new password.
    private fun updatePassword() {
        // The phone comes from cached user info, not from any field in this dialog.
        val phone = LyAccountRepository.userInfo?.phone
        val oldPwd = et_oldPassword.editableText.toString()//原密码
        val newPwd = et_newPassword.editableText.toString()//新密码
        // Null userInfo or a null phone skips the call without feedback; empty passwords are still
        // passed through.
        if (phone != null) {
            updatePassword(phone, oldPwd, newPwd)
        }
    }

    override fun onClick(v: View?) {
        // When isFastDoubleClick reports true, the tap is ignored, which keeps a quick second tap
        // on confirm from submitting again.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        when (v) {
            //取消
            lay_dialog -> dismiss()
            //取消
            tv_cancel -> dismiss()
            //确认修改
            tv_confirm -> {
                // Same path as pressing Done on the new-password keyboard.
                updatePassword()
            }
        }
    }

}
