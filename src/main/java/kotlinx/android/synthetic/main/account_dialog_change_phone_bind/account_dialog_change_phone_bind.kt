// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_change_phone_bind.
package kotlinx.android.synthetic.main.account_dialog_change_phone_bind

import android.app.Dialog
import com.ralbetec.jalnoren.account.jalnoren.R
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * The ids come from the imported R class. Several sibling packages also declare Dialog.et_phone
 * and Dialog.tv_cancel, so the caller's import picks which set applies, and importing two of them
 * makes the names ambiguous.
 */
val Dialog.et_code: AutoEditText get() = findViewById<AutoEditText>(R.id.et_code)
val Dialog.et_phone: AutoEditText get() = findViewById<AutoEditText>(R.id.et_phone)
val Dialog.tv_cancel: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_cancel)
val Dialog.tv_confirm: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_confirm)
val Dialog.tv_sendVerify: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_sendVerify)
