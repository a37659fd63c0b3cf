// Stands in for the kotlin-android-extensions synthetic accessors of layout dialog_home_update_baby_vertical_info.
package kotlinx.android.synthetic.main.dialog_home_update_baby_vertical_info

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.plugin.account.R

/**
 * These are declared on Activity although the layout name starts with dialog, so they find views
 * only when this layout is part of an activity's own window. A Dialog has a separate window and
 * needs its own lookups.
 */
val Activity.shadow_view: View get() = findViewById<View>(R.id.shadow_view)
val Activity.lay_baby_info: RelativeLayout get() = findViewById<RelativeLayout>(R.id.lay_baby_info)
val Activity.tv_baby_title: TextView get() = findViewById<TextView>(R.id.tv_baby_title)
/**
 * lin_right to lin_right3 are four separate ids, each fetched by its own lookup; nothing here
 * groups or indexes them.
 */
val Activity.lin_right: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_right)
val Activity.lin_right1: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_right1)
val Activity.lin_right2: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_right2)
val Activity.lin_right3: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_right3)
val Activity.tv_baby_birthday: TextView get() = findViewById<TextView>(R.id.tv_baby_birthday)
/**
 * et_baby_birthday is typed TextView despite its et_ prefix. Because EditText extends TextView,
 * the cast accepts an EditText too, but code needing edit methods must cast further.
 */
val Activity.et_baby_birthday: TextView get() = findViewById<TextView>(R.id.et_baby_birthday)
val Activity.tv_baby_age: TextView get() = findViewById<TextView>(R.id.tv_baby_age)
/**
 * Male and female each have an icon, a label and a container row. Which one is selected is state
 * the caller keeps; these only fetch views.
 */
val Activity.img_baby_male: ImageView get() = findViewById<ImageView>(R.id.img_baby_male)
val Activity.tv_baby_male: TextView get() = findViewById<TextView>(R.id.tv_baby_male)
val Activity.img_baby_female: ImageView get() = findViewById<ImageView>(R.id.img_baby_female)
val Activity.tv_baby_female: TextView get() = findViewById<TextView>(R.id.tv_baby_female)
val Activity.lin_baby_male: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_baby_male)
val Activity.lin_baby_female: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_baby_female)
/**
 * The game-time tips, value, icon and row are plain lookups too. A screen that reads all
 * twenty-four accessors on each refresh repeats twenty-four tree searches.
 */
val Activity.tv_baby_game_time_tip1: TextView get() = findViewById<TextView>(R.id.tv_baby_game_time_tip1)
val Activity.tv_baby_game_time_tip2: TextView get() = findViewById<TextView>(R.id.tv_baby_game_time_tip2)
val Activity.tv_baby_game_time: TextView get() = findViewById<TextView>(R.id.tv_baby_game_time)
val Activity.img_baby_game_time: ImageView get() = findViewById<ImageView>(R.id.img_baby_game_time)
val Activity.lin_baby_game_time: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_baby_game_time)
val Activity.tv_baby_tip: TextView get() = findViewById<TextView>(R.id.tv_baby_tip)
val Activity.tv_baby_save: TextView get() = findViewById<TextView>(R.id.tv_baby_save)
val Activity.img_baby_close: ImageView get() = findViewById<ImageView>(R.id.img_baby_close)
