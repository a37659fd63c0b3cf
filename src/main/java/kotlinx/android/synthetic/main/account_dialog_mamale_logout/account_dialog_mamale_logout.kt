// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_mamale_logout.
package kotlinx.android.synthetic.main.account_dialog_mamale_logout

import android.app.Dialog
import android.widget.LinearLayout
import com.ralbetec.jalnoren.account.ui.mamale.R
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * lay_logout is typed only as LinearLayout, so the cast also accepts its subclasses. Like the
 * rest, it is fetched afresh from the dialog's window on every read.
 */
val Dialog.lay_logout: LinearLayout get() = findViewById<LinearLayout>(R.id.lay_logout)
val Dialog.tv_cancel: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_cancel)
val Dialog.tv_confirm: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_confirm)
val Dialog.tv_tipInfo: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_tipInfo)
