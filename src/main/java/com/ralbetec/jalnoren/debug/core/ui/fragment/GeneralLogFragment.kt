/*
 * Shows a list of log entries in a RecyclerView, with each row's message passed to TagManager and
 * a tag row that starts with the entry's formatted time. The log type string goes from newInstance
 * into the fragment arguments and is read back in initData. initView then builds the list and
 * calls updateData.
 */
package com.ralbetec.jalnoren.debug.core.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseFragment
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean
import com.ralbetec.jalnoren.debug.core.manager.TagManager
import com.ralbetec.jalnoren.debug.core.page.LogPageData
import kotlinx.android.synthetic.main.debugsystem_fragment_log.*
import java.util.Date

class GeneralLogFragment : BaseFragment() {

    private var data: LogPageData? = null
    private var logType: String = ""
    private var mAdapter: BaseAdapter<GeneralLogBean>? = null
    private var layoutManager: LinearLayoutManager? = null

    companion object {
        private const val LOG_TYPE_KEY = "LOG_TYPE_KEY"

        /**
         * Keeping the type in arguments rather than only in a field lets it survive the system
         * recreating the fragment.
         */
        fun newInstance(logType: String): GeneralLogFragment {
            val fragment = GeneralLogFragment()
            val bundle = Bundle()
            bundle.putString(LOG_TYPE_KEY, logType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        arguments?.let {
            // If the key is missing, the type stays an empty string.
            logType = it.getString(LOG_TYPE_KEY, "")
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.debugsystem_fragment_log
    }

    override fun initView() {
        initRecyclerView()
        updateData()
    }

    private fun initRecyclerView() {
        // The adapter starts with a null item list, and rows are bound in convert.
        mAdapter = object : BaseAdapter<GeneralLogBean>(R.layout.debugsystem_item_list, null) {

            override fun convert(holder: BaseViewHolder, item: GeneralLogBean) {
                val tvMsg = holder.getView(R.id.tv_msg) as TextView
                // The message must be non-null, because a null log throws at the !! here.
                TagManager.initKeyword(tvMsg, item.log!!)
                // First tag is the log time, followed by the log's own tags
                TagManager.initTagRv(
                    holder.getView(R.id.rv_tag),
                    null,
                    *mutableListOf<String>().also {
                        // The time goes first, so an entry with tags [a, b] shows [time, a, b],
                        // and a null tag list shows just [time].
                        it.add(sdf.format(Date(item.time)))
                        item.tags?.let { tags ->
                            it.addAll(tags)
                        }
                    }.toTypedArray()
                )
            }

        }
        mAdapter!!.setItemDataClickListner(object :
            BaseAdapter.OnRecyclerViewItemDataClickListener<Any?> {
            override fun onItemClick(data: Any?, position: Int) {
                // Item clicks are ignored
            }
        })
        layoutManager = LinearLayoutManager(context)
        // stackFromEnd anchors the content to the bottom, so the list opens on its last entries.
        layoutManager!!.stackFromEnd = true
        rv_log.layoutManager = layoutManager
        rv_log.adapter = mAdapter
    }

    private fun updateData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
