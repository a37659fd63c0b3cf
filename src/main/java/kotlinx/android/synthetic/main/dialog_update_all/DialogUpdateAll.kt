// Stands in for the kotlin-android-extensions synthetic accessors of layout dialog_update_all.
package kotlinx.android.synthetic.main.dialog_update_all

import android.app.Dialog
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R

val Dialog.lay_dialog: View get() = findViewById<View>(R.id.lay_dialog)
val Dialog.tv_tipInfo: TextView get() = findViewById<TextView>(R.id.tv_tipInfo)
/**
 * rv_update is a GridView, not a RecyclerView despite the prefix, so it takes a ListAdapter, and a
 * RecyclerView under this id would fail the cast.
 */
val Dialog.rv_update: GridView get() = findViewById<GridView>(R.id.rv_update)
val Dialog.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById<TextView>(R.id.tv_confirm)
