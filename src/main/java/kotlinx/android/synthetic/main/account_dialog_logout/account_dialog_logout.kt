// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_logout.
package kotlinx.android.synthetic.main.account_dialog_logout

import android.app.Dialog
import com.ralbetec.jalnoren.account.jalnoren.R
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Only the two buttons are exposed. Each read is a new findViewById on the dialog, and a missing
 * id throws because the type is non-null.
 */
val Dialog.tv_cancel: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_cancel)
val Dialog.tv_confirm: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_confirm)
