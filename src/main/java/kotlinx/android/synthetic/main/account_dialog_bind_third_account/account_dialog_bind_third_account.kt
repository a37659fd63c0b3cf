// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_bind_third_account.
package kotlinx.android.synthetic.main.account_dialog_bind_third_account

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.ralbetec.jalnoren.account.jalnoren.R

val Dialog.et_phone: EditText get() = findViewById<EditText>(R.id.et_phone)
val Dialog.et_verify: EditText get() = findViewById<EditText>(R.id.et_verify)
val Dialog.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById<TextView>(R.id.tv_confirm)
val Dialog.tv_sendVerify: TextView get() = findViewById<TextView>(R.id.tv_sendVerify)
