// Stands in for the kotlin-android-extensions synthetic accessors of layout account_third_login_view.
package kotlinx.android.synthetic.main.account_third_login_view.view

import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.account.jalnoren.R
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * These extend View, so they search the receiver and its descendants. Call them on the view
 * inflated from this layout, or on an ancestor of it, not on an unrelated view.
 */
val View.iv_icon_hw: ImageView get() = findViewById<ImageView>(R.id.iv_icon_hw)
val View.iv_icon_mi: ImageView get() = findViewById<ImageView>(R.id.iv_icon_mi)
val View.ll_third_account_content: AutoLinearLayout get() = findViewById<AutoLinearLayout>(R.id.ll_third_account_content)
val View.tv_info: AutoTextView get() = findViewById<AutoTextView>(R.id.tv_info)
/**
 * The id is literally named layout. Inside any class that has its own member named layout, the
 * member wins over this extension.
 */
val View.layout: AutoRelativeLayout get() = findViewById<AutoRelativeLayout>(R.id.layout)
