// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_close_banner
package kotlinx.android.synthetic.main.activity_close_banner

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.admanager.R

/**
 * Activity extensions search the activity's window, so they return views only after setContentView
 * has attached this layout. Before that, the lookup fails on the non-null type.
 */
val Activity.closeFl: FrameLayout get() = findViewById<FrameLayout>(R.id.closeFl)
val Activity.vipLL: LinearLayout get() = findViewById<LinearLayout>(R.id.vipLL)
val Activity.closeBannerTv: TextView get() = findViewById<TextView>(R.id.closeBannerTv)
