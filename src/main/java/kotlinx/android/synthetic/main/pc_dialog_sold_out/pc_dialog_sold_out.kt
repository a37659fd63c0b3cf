// Stands in for the kotlin-android-extensions synthetic accessors of layout pc_dialog_sold_out.
package kotlinx.android.synthetic.main.pc_dialog_sold_out

import android.app.Dialog
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.superdo.magina.autolayout.widget.AutoTextView
import com.jalnoren.plugin.account.R

val Dialog.parentll: LinearLayout get() = findViewById<LinearLayout>(R.id.parentll)
val Dialog.titleTv: TextView get() = findViewById<TextView>(R.id.titleTv)
val Dialog.lineView: View get() = findViewById<View>(R.id.lineView)
/**
 * webView is only looked up; loading content and settings are left to callers. Each read returns
 * the view currently held under this id in the dialog.
 */
val Dialog.webView: WebView get() = findViewById<WebView>(R.id.webView)
val Dialog.commitTv: AutoTextView get() = findViewById<AutoTextView>(R.id.commitTv)
