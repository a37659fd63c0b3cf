// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_member_forget_password.
package kotlinx.android.synthetic.main.account_dialog_member_forget_password

import android.app.Dialog
import com.ralbetec.jalnoren.account.jalnoren.R
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Each read runs findViewById on the dialog anew and throws if the view is absent.
 */
val Dialog.et_phone: AutoEditText get() = findViewById<AutoEditText>(R.id.et_phone)
val Dialog.et_pwd: AutoEditText get() = findViewById<AutoEditText>(R.id.et_pwd)
val Dialog.et_verify: AutoEditText get() = findViewById<AutoEditText>(R.id.et_verify)
val Dialog.tv_cancel: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_cancel)
val Dialog.tv_confirm: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_confirm)
/**
 * This is spelled tv_sendverify with a lower-case v, unlike tv_sendVerify in sibling packages.
 * R.id names are case sensitive, so it must match the layout's id exactly.
 */
val Dialog.tv_sendverify: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_sendverify)
