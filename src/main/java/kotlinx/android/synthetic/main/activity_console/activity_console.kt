// Stands in for the kotlin-android-extensions synthetic accessors of layout activity_console (debug plugin).
package kotlinx.android.synthetic.main.activity_console

import android.app.Activity
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalnoren.plugin.debugsystem.R

/**
 * TabLayout and ViewPager come from Material and AndroidX. The layout must declare those exact
 * classes, or subclasses, for the casts to pass, and each read is uncached.
 */
val Activity.et_search: EditText get() = findViewById<EditText>(R.id.et_search)
val Activity.tab_layout: TabLayout get() = findViewById<TabLayout>(R.id.tab_layout)
val Activity.tab_vp: ViewPager get() = findViewById<ViewPager>(R.id.tab_vp)
