/*
 * Shows the SDK log entries as a scrolling list. Once the view exists, the RecyclerView gets a
 * lazily built adapter and a vertical linear layout, and the adapter is then filled with
 * SdkLogManager.data. Each row passes the entry's name and version to TagManager for its tag list
 * and shows the entry's status in its message text.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.plugin.debugsystem.R
import com.jalnoren.plugin.debugsystem.base.BaseFragment
import com.jalnoren.plugin.debugsystem.bean.SdkLogBean
import com.jalnoren.plugin.debugsystem.manage.SdkLogManager
import com.jalnoren.plugin.debugsystem.manage.TagManager
import kotlinx.android.synthetic.main.fragment_sdk_log.*

class SdkLogFragment : BaseFragment() {

    val listener: BaseAdapter.OnRecyclerViewItemDataClickListener<String> by lazy {
        object : BaseAdapter.OnRecyclerViewItemDataClickListener<String> {
            override fun onItemClick(data: String?, position: Int) {
            }
        }
    }

    // The adapter is lazy and belongs to the fragment, so it outlives onDestroyView, and the same
    // instance is reattached and refilled each time the view is recreated.
    private val adpter by lazy {
        object : BaseAdapter<SdkLogBean>(R.layout.item_list, null) {
            override fun convert(holder: BaseViewHolder?, item: SdkLogBean?) {
                // A null holder or a null item leaves the row unbound rather than failing.
                if (holder != null && item != null) {
                    TagManager.initTagRv(holder.getView(R.id.rv_tag) as RecyclerView, listener, item.name, item.version)
                    TagManager.initKeyword(holder.getView(R.id.tv_msg) as TextView, item.status, "")
                }
            }

        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_sdk_log
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_log.adapter = adpter
        rv_log.layoutManager = LinearLayoutManager(context)
        adpter.setData(SdkLogManager.data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
