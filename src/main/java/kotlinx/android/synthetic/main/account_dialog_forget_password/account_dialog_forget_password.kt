// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_forget_password.
package kotlinx.android.synthetic.main.account_dialog_forget_password

import android.app.Dialog
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralbetec.jalnoren.account.jalnoren.R

val Dialog.cb_newPassword_eye: CheckBox get() = findViewById<CheckBox>(R.id.cb_newPassword_eye)
val Dialog.et_password: EditText get() = findViewById<EditText>(R.id.et_password)
val Dialog.et_phone: EditText get() = findViewById<EditText>(R.id.et_phone)
val Dialog.et_verify: EditText get() = findViewById<EditText>(R.id.et_verify)
val Dialog.lay_forget_password: LinearLayout get() = findViewById<LinearLayout>(R.id.lay_forget_password)
val Dialog.lay_forget_password_btn: LinearLayout get() = findViewById<LinearLayout>(R.id.lay_forget_password_btn)
val Dialog.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById<TextView>(R.id.tv_confirm)
val Dialog.tv_passwordName: TextView get() = findViewById<TextView>(R.id.tv_passwordName)
val Dialog.tv_phoneName: TextView get() = findViewById<TextView>(R.id.tv_phoneName)
val Dialog.tv_sendVerify: TextView get() = findViewById<TextView>(R.id.tv_sendVerify)
val Dialog.tv_verifyName: TextView get() = findViewById<TextView>(R.id.tv_verifyName)
