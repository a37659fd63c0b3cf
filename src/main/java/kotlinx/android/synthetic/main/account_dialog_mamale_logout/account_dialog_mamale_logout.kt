// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_mamale_logout.
package kotlinx.android.synthetic.main.account_dialog_mamale_logout

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import com.ralbetec.jalnoren.account.ui.mamale.R

val Dialog.lay_logout: LinearLayout get() = findViewById<LinearLayout>(R.id.lay_logout)
val Dialog.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById<TextView>(R.id.tv_confirm)
val Dialog.tv_tipInfo: TextView get() = findViewById<TextView>(R.id.tv_tipInfo)
