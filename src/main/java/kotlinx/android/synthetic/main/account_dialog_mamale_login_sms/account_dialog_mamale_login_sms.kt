// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_mamale_login_sms.
package kotlinx.android.synthetic.main.account_dialog_mamale_login_sms

import android.app.Dialog
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.jalnoren.account.ui.mamale.R

val Dialog.et_phone: EditText get() = findViewById<EditText>(R.id.et_phone)
val Dialog.et_verify: EditText get() = findViewById<EditText>(R.id.et_verify)
val Dialog.img_agreed: ImageView get() = findViewById<ImageView>(R.id.img_agreed)
val Dialog.tv_btm_left: TextView get() = findViewById<TextView>(R.id.tv_btm_left)
val Dialog.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById<TextView>(R.id.tv_confirm)
val Dialog.tv_privacy_agreement: TextView get() = findViewById<TextView>(R.id.tv_privacy_agreement)
val Dialog.tv_sendVerify: TextView get() = findViewById<TextView>(R.id.tv_sendVerify)
val Dialog.tv_user_agreement: TextView get() = findViewById<TextView>(R.id.tv_user_agreement)
