// Stands in for the kotlin-android-extensions synthetic accessors of layout dialog_pay_method.
package kotlinx.android.synthetic.main.dialog_pay_method

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R

val Dialog.tv_money: TextView get() = findViewById<TextView>(R.id.tv_money)
val Dialog.iv_close_pay: ImageView get() = findViewById<ImageView>(R.id.iv_close_pay)
val Dialog.tv_privacy_agreement: TextView get() = findViewById<TextView>(R.id.tv_privacy_agreement)
/**
 * ll_ali and ll_wechet are typed as bare View, so any view class under those ids passes, and
 * callers get only View methods unless they cast. The names follow the layout's ids exactly.
 */
val Dialog.ll_ali: View get() = findViewById<View>(R.id.ll_ali)
val Dialog.ll_wechet: View get() = findViewById<View>(R.id.ll_wechet)
val Dialog.tv_pay: TextView get() = findViewById<TextView>(R.id.tv_pay)
