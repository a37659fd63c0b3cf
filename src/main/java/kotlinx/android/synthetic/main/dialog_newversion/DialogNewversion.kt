// Stands in for the kotlin-android-extensions synthetic accessors of layout dialog_newversion.
package kotlinx.android.synthetic.main.dialog_newversion

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R

/**
 * lay is typed as bare View, so any view class passes the cast, while the text views require
 * TextView or a subclass. Each read is a new lookup.
 */
val Dialog.lay: View get() = findViewById<View>(R.id.lay)
val Dialog.tv_tipInfo: TextView get() = findViewById<TextView>(R.id.tv_tipInfo)
val Dialog.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById<TextView>(R.id.tv_confirm)
