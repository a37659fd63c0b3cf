// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_forget_password.
package kotlinx.android.synthetic.main.account_dialog_forget_password

import android.app.Dialog
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import com.ralbetec.jalnoren.account.jalnoren.R
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Each of these reads repeats a findViewById over the dialog's window and holds nothing itself, so
 * state such as the checkbox's checked flag or the fields' text lives only in the views.
 */
val Dialog.cb_newPassword_eye: CheckBox get() = findViewById<CheckBox>(R.id.cb_newPassword_eye)
/**
 * Unlike the AutoEditText fields around it, this one is a plain EditText, so the cast accepts any
 * EditText the layout places under this id.
 */
val Dialog.et_password: EditText get() = findViewById<EditText>(R.id.et_password)
val Dialog.et_phone: AutoEditText get() = findViewById<AutoEditText>(R.id.et_phone)
val Dialog.et_verify: AutoEditText get() = findViewById<AutoEditText>(R.id.et_verify)
val Dialog.lay_forget_password: LinearLayout get() = findViewById<LinearLayout>(R.id.lay_forget_password)
val Dialog.lay_forget_password_btn: LinearLayout get() = findViewById<LinearLayout>(R.id.lay_forget_password_btn)
val Dialog.tv_cancel: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_cancel)
val Dialog.tv_confirm: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_confirm)
/**
 * The *Name labels are looked up the same way as the inputs. A label missing from the layout
 * throws at the read, because every property here is non-null.
 */
val Dialog.tv_passwordName: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_passwordName)
val Dialog.tv_phoneName: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_phoneName)
val Dialog.tv_sendVerify: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_sendVerify)
val Dialog.tv_verifyName: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_verifyName)
