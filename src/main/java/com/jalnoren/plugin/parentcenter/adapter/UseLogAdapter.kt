/*
 * Shows a use-record list in a RecyclerView in which each UseLogItemBean becomes either a time row
 * or a content row. getItemViewType picks the row kind from the bean's type. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills that layout's text views.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.UseLogItemBean
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 描述：使用记录适配器
 */
class UseLogAdapter(context: Context, list: MutableList<UseLogItemBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context
    /**
     * Holds the caller's list itself, not a copy, so beans added or removed from outside appear
     * only after a notify call.
     */
    var items: MutableList<UseLogItemBean>
    var inflater: LayoutInflater?

    private val itemTypeTime = 0
    private val itemTypeContent = 1

    init {
        this.items = list
        this.context = context
        inflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A bean whose type is 0 becomes a time row; any other type value, for example 1 or 5, becomes
     * a content row.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = items[position]
        if (bean != null && bean.type == 0) {
            return itemTypeTime
        }
        return itemTypeContent
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = items[position]
        // The holder class tells which layout was inflated and so which text views exist. Each
        // string goes through Html.fromHtml, so markup in it renders as styled text.
        if (holder is TimeViewHolder) {
            val tvTime = (holder as TimeViewHolder).itemView.findViewById<AutoTextView>(R.id.tv_time)
            tvTime.setText(Html.fromHtml(bean.time))
        } else if (holder is ContentViewHolder) {
            val tvContentTime = (holder as ContentViewHolder).itemView.findViewById<AutoTextView>(R.id.tv_content_time)
            tvContentTime.setText(Html.fromHtml(bean.contentTime))
            val tvContent = (holder as ContentViewHolder).itemView.findViewById<AutoTextView>(R.id.tv_content)
            tvContent.setText(Html.fromHtml(bean.content))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == itemTypeTime) {
            val view = inflater!!.inflate(R.layout.item_use_log_time, null)
            holder = TimeViewHolder(view)
        } else if (viewType == itemTypeContent) {
            val view = inflater!!.inflate(R.layout.item_use_log_content, null)
            holder = ContentViewHolder(view)
        } else {
            // Any view type other than time or content falls back to the time layout.
            val view = inflater!!.inflate(R.layout.item_use_log_time, null)
            holder = TimeViewHolder(view)
        }
        return holder
    }

    class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
