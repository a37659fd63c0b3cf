/*
 * Builds a dialog with an old-password field and a new-password field, each paired with an eye
 * checkbox that switches its field between masked and plain text. initViews sizes the views
 * through LayoutUtil, filters the new-password input and wires the click, checked-change and
 * editor-action listeners. The Confirm button and the keyboard's Done action on the new-password
 * field both reach the private updatePassword. That method pairs the stored user's phone with both
 * field values and passes them to the inherited three-argument updatePassword. A click on the
 * outer layout or on Cancel dismisses the dialog.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.normal

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountImpl
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseModifyPasswordDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.EditTextInputFilterUtil
import com.superdo.magina.autolayout.util.LayoutUtil

class ModifyPasswordDialog(context: Context) : BaseModifyPasswordDialog(context),
    View.OnClickListener {
    /**
     * Returns the layout resource for this dialog; every id looked up in initViews, the listeners
     * and onClick must exist in it, or the non-null findViewById results would fail when used.
     */
    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_modify_password
    }

    override fun initViews() {
        val etNewPassword = findViewById<EditText>(R.id.et_newPassword)
        // Only the new password gets the length and character-type filters; the old-password field
        // has none, so it accepts whatever is typed.
        etNewPassword.filters =
            arrayOf(EditTextInputFilterUtil.getLengthFilter(), EditTextInputFilterUtil.getTextTypeFilter())
        // The numeric arguments passed to LayoutUtil throughout initViews are interpreted inside
        // LayoutUtil, not here, so change them in whatever units LayoutUtil expects.
        LayoutUtil.adapterView4RL(findViewById<LinearLayout>(R.id.lay_modify_pwd), 1000f, 0f)
        LayoutUtil.setViewPadding(
            findViewById<LinearLayout>(R.id.lay_modify_pwd),
            60f,
            60f,
            60f,
            60f
        )

        LayoutUtil.adapterView4RL(findViewById<TextView>(R.id.tv_oldPasswordName), 0f, 110f)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.tv_oldPasswordName), 40)
        LayoutUtil.adapterView4RL(findViewById<EditText>(R.id.et_oldPassword), 0f, 110f, 30f, 0f, 0f, 0f)
        LayoutUtil.setViewPadding(findViewById<EditText>(R.id.et_oldPassword), 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(findViewById<EditText>(R.id.et_oldPassword), 40)
        LayoutUtil.adapterView4RL(
            findViewById<CheckBox>(R.id.cb_oldPassword_eye),
            62f,
            62f, 0f, 24f, 30f, 0f
        )
        LayoutUtil.adapterView4RL(findViewById<TextView>(R.id.tv_newPasswordName), 0f, 110f, 0f, 40f, 0f, 0f)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.tv_newPasswordName), 40)
        LayoutUtil.adapterView4RL(findViewById<EditText>(R.id.et_newPassword), 0f, 110f, 30f, 40f, 0f, 0f)
        LayoutUtil.setViewPadding(findViewById<EditText>(R.id.et_newPassword), 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(findViewById<EditText>(R.id.et_newPassword), 40)
        LayoutUtil.adapterView4RL(
            findViewById<CheckBox>(R.id.cb_newPassword_eye),
            62f,
            62f, 0f, 64f, 30f, 0f
        )

        LayoutUtil.adapterView4LL(findViewById<LinearLayout>(R.id.lin_modify_pwd_btn), 0f, 0f, 0f, 64f, 0f, 0f)

        LayoutUtil.adapterView4LL(findViewById<TextView>(R.id.tv_cancel), 310f, 106f)
        LayoutUtil.adapterView4LL(findViewById<TextView>(R.id.tv_confirm), 310f, 106f, 50f, 0f, 0f, 0f)

        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.tv_cancel), 50)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.tv_confirm), 50)


        // All three clickable views share this dialog as their listener, so onClick has to tell
        // them apart itself.
        findViewById<RelativeLayout>(R.id.lay_dialog).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_oldPassword_eye).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                // The selection is saved before the transformation method changes and restored
                // afterwards, because swapping the method re-renders the text and would otherwise
                // leave the cursor somewhere else.
                val selectionStart = findViewById<EditText>(R.id.et_oldPassword).getSelectionStart()
                val selectionEnd = findViewById<EditText>(R.id.et_oldPassword).getSelectionEnd()
                // Checked shows the password as plain text; unchecked masks it again with the
                // password transformation.
                if (isChecked) {
                    findViewById<EditText>(R.id.et_oldPassword)
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                } else {
                    findViewById<EditText>(R.id.et_oldPassword)
                        .setTransformationMethod(PasswordTransformationMethod.getInstance())
                }
                findViewById<EditText>(R.id.et_oldPassword)?.setSelection(
                    selectionStart,
                    selectionEnd
                )
            }
        })
        // Same toggle as the old-password eye, applied to the new-password field with its own
        // saved selection.
        findViewById<CheckBox>(R.id.cb_newPassword_eye).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                val selectionStart = findViewById<EditText>(R.id.et_newPassword).getSelectionStart()
                val selectionEnd = findViewById<EditText>(R.id.et_newPassword).getSelectionEnd()
                if (isChecked) {
                    findViewById<EditText>(R.id.et_newPassword)
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                } else {
                    findViewById<EditText>(R.id.et_newPassword)
                        .setTransformationMethod(PasswordTransformationMethod.getInstance())
                }
                findViewById<EditText>(R.id.et_newPassword)?.setSelection(
                    selectionStart,
                    selectionEnd
                )
            }
        })
        findViewById<EditText>(R.id.et_newPassword)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    view: TextView,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Only IME_ACTION_DONE submits, and any other action is ignored; returning
                    // false leaves the action unconsumed, so the system's default handling for it
                    // still runs after the submit.
                    when (actionId) {
                        EditorInfo.IME_ACTION_DONE -> updatePassword()
                    }
                    return false
                }
            })
    }

    private fun updatePassword() {
        // If there is no user info, or it carries no phone, phone is null and the submit below is
        // skipped without any message to the user.
        val phone = JalnorenAccountImpl.userInfo?.phone
        // Both values are read exactly as typed, empty strings included; no comparison or
        // validation happens here before they are passed on.
        val oldPassword =
            findViewById<EditText>(R.id.et_oldPassword).getEditableText().toString()
        val newPassword =
            findViewById<EditText>(R.id.et_newPassword).getEditableText().toString()
        if (phone != null) {
            updatePassword(phone, oldPassword, newPassword)
        }
    }

    override fun onClick(v: View) {
        // Clicks that CommonUtil.isFastDoubleClick flags as rapid repeats are dropped here, which
        // keeps a quick double tap on Confirm from submitting twice.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        // Views are matched by comparing the clicked view with fresh findViewById results; a click
        // that reaches lay_dialog itself dismisses the dialog, just as Cancel does.
        if (v == findViewById<RelativeLayout>(R.id.lay_dialog)) {
            dismiss()
        } else if (v == findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        } else if (v == findViewById<TextView>(R.id.tv_confirm)) {
            updatePassword()
        }
    }
}
