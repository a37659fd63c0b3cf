// Stands in for the kotlin-android-extensions synthetic accessors of layout account_dialog_common_succeed_pay.
package kotlinx.android.synthetic.main.account_dialog_common_succeed_pay

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import com.superdo.magina.autolayout.widget.AutoTextView
import com.jalnoren.plugin.account.R

val Dialog.parentll: LinearLayout get() = findViewById<LinearLayout>(R.id.parentll)
val Dialog.titleTv: TextView get() = findViewById<TextView>(R.id.titleTv)
val Dialog.hintTv: TextView get() = findViewById<TextView>(R.id.hintTv)
/**
 * This is typed as AutoTextView while the other labels use TextView, so the read throws
 * ClassCastException if the layout's commitTv is a plain TextView. The two text views above accept
 * any TextView subclass.
 */
val Dialog.commitTv: AutoTextView get() = findViewById<AutoTextView>(R.id.commitTv)
