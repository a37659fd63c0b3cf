// Stands in for the Kotlin Android Extensions synthetic accessors of layout debugsystem_fragment_widget
package kotlinx.android.synthetic.main.debugsystem_fragment_widget.view

import android.view.View
import android.widget.LinearLayout
import com.ralbetec.jalnoren.debug.core.R

/**
 * This searches the receiver and its subtree, so call it on the fragment's inflated root view.
 */
val View.lay: LinearLayout get() = findViewById<LinearLayout>(R.id.lay)
