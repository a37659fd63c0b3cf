// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_logout.
package kotlinx.android.synthetic.main.account_dialog_logout

import android.app.Dialog
import android.widget.TextView
import com.ralbetec.jalnoren.account.jalnoren.R

val Dialog.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById<TextView>(R.id.tv_confirm)
