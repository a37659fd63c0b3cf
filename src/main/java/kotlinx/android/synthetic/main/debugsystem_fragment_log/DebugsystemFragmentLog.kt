// Stands in for the Kotlin Android Extensions synthetic accessors of layout debugsystem_fragment_log
package kotlinx.android.synthetic.main.debugsystem_fragment_log

import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseFragment

// BaseFragment binds its views inside onCreateView, before Fragment.getView() is set: read mView
val BaseFragment.rv_log: RecyclerView get() = mView.findViewById<RecyclerView>(R.id.rv_log)
