// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_mamale_login_sms.
package kotlinx.android.synthetic.main.account_dialog_mamale_login_sms

import android.app.Dialog
import android.widget.ImageView
import com.ralbetec.jalnoren.account.ui.mamale.R
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Ids resolve through the R class of the mamale UI module rather than the jalnoren one used by the
 * other login dialogs. So et_phone here and et_phone in those packages are distinct declarations,
 * chosen by import.
 */
val Dialog.et_phone: AutoEditText get() = findViewById<AutoEditText>(R.id.et_phone)
val Dialog.et_verify: AutoEditText get() = findViewById<AutoEditText>(R.id.et_verify)
/**
 * img_agreed is a plain ImageView. Any agreement state it shows is kept by callers, since this
 * property only looks the view up.
 */
val Dialog.img_agreed: ImageView get() = findViewById<ImageView>(R.id.img_agreed)
val Dialog.tv_btm_left: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_btm_left)
val Dialog.tv_cancel: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_cancel)
val Dialog.tv_confirm: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_confirm)
val Dialog.tv_privacy_agreement: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_privacy_agreement)
val Dialog.tv_sendVerify: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_sendVerify)
val Dialog.tv_user_agreement: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_user_agreement)
