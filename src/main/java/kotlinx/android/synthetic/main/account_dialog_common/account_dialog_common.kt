// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_common.
package kotlinx.android.synthetic.main.account_dialog_common

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.account.R

/**
 * A Dialog lookup searches the dialog's whole window view tree, so these return a view carrying
 * each id anywhere in the dialog, not only one inside parentll.
 */
val Dialog.parentll: LinearLayout get() = findViewById<LinearLayout>(R.id.parentll)
val Dialog.titleTv: TextView get() = findViewById<TextView>(R.id.titleTv)
val Dialog.cancelTv: TextView get() = findViewById<TextView>(R.id.cancelTv)
val Dialog.commitTv: TextView get() = findViewById<TextView>(R.id.commitTv)
