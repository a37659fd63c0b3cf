// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_mamale_modify_password.
package kotlinx.android.synthetic.main.account_dialog_mamale_modify_password

import android.app.Dialog
import android.widget.CheckBox
import android.widget.LinearLayout
import com.ralbetec.jalnoren.account.ui.mamale.R
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * The two eye checkboxes pair with the two password fields by name only. Nothing here links a
 * checkbox to its field, so callers wire up any toggling.
 */
val Dialog.cb_newPassword_eye: CheckBox get() = findViewById<CheckBox>(R.id.cb_newPassword_eye)
val Dialog.cb_oldPassword_eye: CheckBox get() = findViewById<CheckBox>(R.id.cb_oldPassword_eye)
val Dialog.et_newPassword: AutoEditText get() = findViewById<AutoEditText>(R.id.et_newPassword)
val Dialog.et_oldPassword: AutoEditText get() = findViewById<AutoEditText>(R.id.et_oldPassword)
/**
 * lay_dialog, lay_modify_pwd and lin_modify_pwd_btn are three separate LinearLayout ids. Each
 * lookup searches the whole dialog window, so how they nest does not matter to these reads.
 */
val Dialog.lay_dialog: LinearLayout get() = findViewById<LinearLayout>(R.id.lay_dialog)
val Dialog.lay_modify_pwd: LinearLayout get() = findViewById<LinearLayout>(R.id.lay_modify_pwd)
val Dialog.lin_modify_pwd_btn: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_modify_pwd_btn)
/**
 * The same names exist in the other dialogs' packages, and the import decides which one compiles
 * in.
 */
val Dialog.tv_cancel: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_cancel)
val Dialog.tv_confirm: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_confirm)
val Dialog.tv_newPasswordName: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_newPasswordName)
val Dialog.tv_oldPasswordName: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_oldPasswordName)
