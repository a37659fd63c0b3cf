// Stands in for the kotlin-android-extensions synthetic accessors of layout account_view_private_guide.
package kotlinx.android.synthetic.main.account_view_private_guide.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.account.core.R
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * These View extensions use the core account module's R. They search the receiver and its subtree,
 * so they work on the guide's root view or on any ancestor holding it.
 */
val View.bgIv: ImageView get() = findViewById<ImageView>(R.id.bgIv)
val View.parentRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.parentRl)
val View.titleTv: AutoTextView get() = findViewById<AutoTextView>(R.id.titleTv)
