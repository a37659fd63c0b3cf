/*
 * Lists parent mail items in a RecyclerView and appends one footer row once the list holds 30 or
 * more. getItemCount and getItemViewType together make positions below mails.size message rows and
 * the one extra position the footer. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only message rows. A click on a message row is passed by position to the
 * optional listener.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.MailBean
import com.superdo.magina.autolayout.widget.AutoTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 家长中心 - 家长信箱
 */
class ParentsMailAdapter(

    open var context: Context,              // 上下文
    open var mails: MutableList<MailBean>   // 数据集

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shows month and day only, with no year.
     */
    private val dateFormat = SimpleDateFormat("MM.dd", Locale.CHINA)
    var inflater: LayoutInflater? = LayoutInflater.from(context)
    var listener: OnItemClickListener? = null

    companion object {
        private val messageType = 0     // 消息
        private var moreType = 1        // 底部更多
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        // 数据达到30条时，末尾多显示一项
        return if (mails.size >= 30) {
            // With 30 mails the count is 31 and position 30 becomes the footer. With 29 mails the
            // count is 29 and no footer exists.
            mails.size + 1
        } else {
            mails.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any position at or past mails.size is the footer, which exists only when getItemCount
        // added one.
        return if (position >= mails.size) moreType else messageType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ParentsMailAdapter.MessageViewHolder) {
            // 如果为信息
            val mailBean = mails[position]
            // 是否为新信息
            if (mailBean.isHaveRead) {
                // Both branches set visibility, so a recycled row does not keep an earlier mail's
                // red point.
                holder.itemView.findViewById<View>(R.id.red_point).visibility = View.GONE
            } else {
                holder.itemView.findViewById<View>(R.id.red_point).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<AutoTextView>(R.id.tv_message).text = mailBean.title
            // start_time is multiplied by 1000 because it is treated as seconds; for example, 1
            // becomes 1000 ms.
            holder.itemView.findViewById<AutoTextView>(R.id.tv_time).text = dateFormat.format(Date(mailBean.start_time * 1000))
            // The listener field is read when the click happens, so a listener set after binding
            // still receives clicks. The position passed is the one given to this bind call.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (listener != null) {
                        listener!!.onItemClick(position)
                    }
                }
            })
        } else if (holder is ParentsMailAdapter.MoreViewHolder) {
            // 最后一个
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == messageType) {
            // Rows are inflated with a null parent, so no parent layout params are applied to the
            // inflated root.
            ParentsMailAdapter.MessageViewHolder(inflater!!.inflate(R.layout.item_parents_mail, null))
        } else if (viewType == moreType) {
            ParentsMailAdapter.MoreViewHolder(inflater!!.inflate(R.layout.item_parents_mail_bottom, null))
        } else {
            // getItemViewType returns only the two known types, so this branch falls back to the
            // message layout for any other value.
            ParentsMailAdapter.MessageViewHolder(inflater!!.inflate(R.layout.item_parents_mail, null))
        }
    }
}
