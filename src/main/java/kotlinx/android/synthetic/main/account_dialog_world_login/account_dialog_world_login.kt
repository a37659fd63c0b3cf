// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_world_login.
package kotlinx.android.synthetic.main.account_dialog_world_login

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.ralbetec.jalnoren.account.jalnoren.R
import com.superdo.magina.autolayout.widget.AutoTextView

val Dialog.et_phone: EditText get() = findViewById<EditText>(R.id.et_phone)
val Dialog.et_pwd: EditText get() = findViewById<EditText>(R.id.et_pwd)
val Dialog.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById<TextView>(R.id.tv_confirm)
val Dialog.tv_forget_password: TextView get() = findViewById<TextView>(R.id.tv_forget_password)
val Dialog.tv_sms_login: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_sms_login)
