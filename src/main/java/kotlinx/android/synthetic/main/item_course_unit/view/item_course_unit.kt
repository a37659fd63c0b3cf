// Stands in for the kotlin-android-extensions synthetic accessors of layout item_course_unit.
package kotlinx.android.synthetic.main.item_course_unit.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * These are item-view accessors, so call them on each row's inflated view. Every read walks that
 * row's subtree again, so binding code pays one lookup per read.
 */
val View.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)
val View.icon_discipline: ImageView get() = findViewById<ImageView>(R.id.icon_discipline)
val View.img_unit: ImageView get() = findViewById<ImageView>(R.id.img_unit)
val View.rel_card: AutoRelativeLayout get() = findViewById<AutoRelativeLayout>(R.id.rel_card)
val View.img_cover: ImageView get() = findViewById<ImageView>(R.id.img_cover)
