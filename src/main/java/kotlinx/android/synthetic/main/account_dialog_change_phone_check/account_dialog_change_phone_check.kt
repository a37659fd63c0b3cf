// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_change_phone_check.
package kotlinx.android.synthetic.main.account_dialog_change_phone_check

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.ralbetec.jalnoren.account.jalnoren.R

val Dialog.et_code: EditText get() = findViewById<EditText>(R.id.et_code)
val Dialog.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById<TextView>(R.id.tv_confirm)
val Dialog.tv_phone: TextView get() = findViewById<TextView>(R.id.tv_phone)
val Dialog.tv_send_code: TextView get() = findViewById<TextView>(R.id.tv_send_code)
