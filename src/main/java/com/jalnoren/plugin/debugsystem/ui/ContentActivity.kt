/*
 * Shows a list of strings, one row each, in a RecyclerView. Callers start it through toActivity,
 * which packs the strings into the "contents" extra. initView reads that array back and binds each
 * entry to tv_msg in item_content. If the extra is missing, no adapter or layout manager is set
 * and the screen shows no rows.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.plugin.debugsystem.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.android.synthetic.main.activity_content.*

class ContentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "onCreate(Bundle)", arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content)
        initView()
    }

    fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "initView()", arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // getStringArrayExtra returns null when the activity was started without this extra, and
        // then the whole block is skipped.
        intent.getStringArrayExtra("contents")?.let { list ->
            val mAdapter = object : BaseAdapter<String>(R.layout.item_content, list.toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    if (PatchProxy.proxy(arrayOf(holder, item), this, changeQuickRedirect, false, "convert(BaseViewHolder,String)", arrayOf(BaseViewHolder::class.java, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // Each row shows its string as given, so a null argument to toActivity ends up
                    // as a blank row.
                    holder.setTvText(R.id.tv_msg, item)
                }

            }.apply {
                // Rows take clicks but do nothing with them.
                setItemClickListner(object : BaseAdapter.OnRecyclerViewItemClickListener {
                    override fun onItemClick(position: Int) {

                    }
                })
            }
            rv_content.layoutManager = LinearLayoutManager(this)
            rv_content.adapter = mAdapter
        }

    }

    companion object {
        /**
         * msg arrives as an array of nullable strings. Passing no strings still stores an empty
         * array, so the activity opens with an adapter but no rows.
         */
        fun toActivity(activity: Activity, vararg msg: String?) {
            if (PatchProxy.proxy(arrayOf(activity, msg), this, changeQuickRedirect, false, "toActivity(Activity,String[])", arrayOf(Activity::class.java, Array<String>::class.java), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(activity, ContentActivity::class.java)
            val bundle = Bundle()
            // A null argument is passed through as an empty row, since convert expects a non-null
            // String for each row.
            bundle.putStringArray("contents", msg.map { it ?: "" }.toTypedArray())
            intent.putExtras(bundle)
            // Starting from an Activity context keeps the new screen in the caller's task.
            activity.startActivity(intent)
        }

        /**
         * Read by every PatchProxy.proxy call in this class. It stays null unless assigned from
         * outside.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
