// Stands in for the kotlin-android-extensions synthetic accessors of layout fragment_sdk_log (debug plugin).
package kotlinx.android.synthetic.main.fragment_sdk_log

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.debugsystem.R

/**
 * requireView throws IllegalStateException when the fragment has no view, that is, before
 * onCreateView returns or after onDestroyView.
 */
val Fragment.rv_log: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_log)
