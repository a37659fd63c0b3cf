// Stands in for the kotlin-android-extensions synthetic accessors of layout activity_content (debug plugin).
package kotlinx.android.synthetic.main.activity_content

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.debugsystem.R

/**
 * This is looked up again on every read, so fetch it once into a local before setting the adapter
 * and layout manager.
 */
val Activity.rv_content: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_content)
