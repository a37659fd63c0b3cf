/*
 * Shows a list of log entries in a RecyclerView, choosing one of three row layouts from each
 * entry's type field. getItemViewType returns that type, and onCreateViewHolder maps it to a
 * holder whose init block sets padding, margins and text sizes through LayoutUtil.
 * onBindViewHolder then fills a date header and an HTML-coloured message line, hiding the header
 * on every row after the first of its date. The date and time formatters and the datePositions map
 * are shared across all bind calls on the adapter.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.LogBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.LayoutUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 学习日志adapter
 */
class LearngingLogAdapter(

    open var context: Context,              // 上下文
    open var logs: List<LogBean>            // 数据集

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onCreateViewHolder compares LogBean.type only against the first two codes, so any other
     * value, 2 or not, gets the event layout.
     */
    var openGameType = 0    // 打开游戏
        private set
    val closeGameType = 1   // 关闭游戏
    val eventType = 2       // 事件
    /**
     * The formatted date is also the key for datePositions and the value compared with the
     * previous row. Two timestamps on the same calendar day in the device's default time zone
     * therefore give equal strings.
     */
    val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
    val timeFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
    /**
     * Maps a date string to the position of the row last bound as the first of that date. It is
     * written and read only inside onBindViewHolder, for the debug log.
     */
    val datePositions = HashMap<String, Int>()  // 日期位置集合
    /**
     * Built once from the constructor context. Each inflate below passes the parent with
     * attachToRoot false, so the row gets the RecyclerView's layout params without being added to
     * it.
     */
    var inflater: LayoutInflater? = LayoutInflater.from(context)    // 装换Layout

    /**
     * The init block runs once per created view, so a recycled row keeps these sizes and
     * onBindViewHolder only sets text and visibility.
     */
    class OpenGameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            LayoutUtil.initPadding(itemView, 30f, 20f, 30f, 20f)
            LayoutUtil.initTs(itemView.findViewById<TextView>(R.id.tv_log_og_date), 30)
            LayoutUtil.initLinMargins(
                itemView.findViewById<TextView>(R.id.tv_log_og_date),
                0f,
                0f,
                0f,
                30f
            )
            LayoutUtil.initPadding(itemView.findViewById<LinearLayout>(R.id.rel_log_og), 50f, 30f, 50f, 30f)
            LayoutUtil.initTs(itemView.findViewById<TextView>(R.id.tv_log_og_msg), 36, 28)
        }
    }

    /**
     * Same setup as OpenGameHolder, applied to the close-game layout's own view ids.
     */
    class CloseGameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            LayoutUtil.initPadding(itemView, 30f, 20f, 30f, 20f)
            LayoutUtil.initTs(itemView.findViewById<TextView>(R.id.tv_log_cg_date), 30)
            LayoutUtil.initLinMargins(
                itemView.findViewById<TextView>(R.id.tv_log_cg_date),
                0f,
                0f,
                0f,
                30f
            )
            LayoutUtil.initPadding(itemView.findViewById<LinearLayout>(R.id.rel_log_cg), 50f, 30f, 50f, 30f)
            LayoutUtil.initTs(itemView.findViewById<TextView>(R.id.tv_log_cg_msg), 36, 28)
        }
    }

    /**
     * Same setup again, for the ids of the event layout.
     */
    class EventHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            LayoutUtil.initPadding(itemView, 30f, 20f, 30f, 20f)
            LayoutUtil.initTs(itemView.findViewById<TextView>(R.id.tv_log_eve_date), 30)
            LayoutUtil.initLinMargins(
                itemView.findViewById<TextView>(R.id.tv_log_eve_date),
                0f,
                0f,
                0f,
                30f
            )
            LayoutUtil.initPadding(itemView.findViewById<LinearLayout>(R.id.rel_log_eve), 50f, 30f, 50f, 30f)
            LayoutUtil.initTs(itemView.findViewById<TextView>(R.id.tv_log_eve_msg), 36, 28)
        }
    }

    override fun getItemCount(): Int {
        return logs.size
    }

    override fun getItemViewType(position: Int): Int {
        return logs[position].type
    }

    /**
     * Logs are expected in time order. The first row of each date shows that date's header, and
     * later rows with the same date hide it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both strings come from the same millisecond timestamp; for example, a log at five past
        // two in the afternoon shows the time 14:05.
        val logBean = logs[position]
        val date = dateFormat.format(Date(logBean.time))
        val time = timeFormat.format(Date(logBean.time))
        val isFirst: Boolean
        // A row is the first of its date when it is the first row or the row before it has another
        // date, whatever order the rows are bound in. The header position is recorded per date.
        isFirst = position == 0 || dateFormat.format(Date(logs[position - 1].time)) != date
        // Only the debug logging depends on the map; header visibility below depends on isFirst
        // alone.
        if (isFirst) {
            datePositions[date] = position
            BBLogUtil.e("onBindViewHolder $position")
        } else {
            BBLogUtil.e("onBindViewHolder ${datePositions[date]} $position")
        }
        if (holder is OpenGameHolder) {
            holder.itemView.findViewById<TextView>(R.id.tv_log_og_date).text = date
            // Visibility is set in both cases because a recycled holder may still show the header
            // from an earlier row.
            holder.itemView.findViewById<TextView>(R.id.tv_log_og_date).visibility =
                if (isFirst) View.VISIBLE else View.GONE
            // The time is drawn grey, then the action word, then the title in 《》 drawn in the
            // accent colour. Any tags inside logMessage are also parsed by Html.fromHtml.
            val msg = "<font color='#999999'>$time</font>   打开了<font color='#ff7a61'>《${logBean.logMessage}》" +
                    "</font>"
            holder.itemView.findViewById<TextView>(R.id.tv_log_og_msg).text = Html.fromHtml(msg)
        } else if (holder is CloseGameHolder) {
            holder.itemView.findViewById<TextView>(R.id.tv_log_cg_date).text = date
            holder.itemView.findViewById<TextView>(R.id.tv_log_cg_date).visibility =
                if (isFirst) View.VISIBLE else View.GONE
            val msg = "<font color='#999999'>$time</font>   关闭了<font color='#ff7a61'>《${logBean.logMessage}》" +
                    "</font>"
            holder.itemView.findViewById<TextView>(R.id.tv_log_cg_msg).text = Html.fromHtml(msg)
        } else if (holder is EventHolder) {
            holder.itemView.findViewById<TextView>(R.id.tv_log_eve_date).text = date
            holder.itemView.findViewById<TextView>(R.id.tv_log_eve_date).visibility =
                if (isFirst) View.VISIBLE else View.GONE
            // Event rows show logMessage as given, with no action word or brackets.
            val msg = "<font color='#999999'>$time</font>   ${logBean.logMessage}"
            holder.itemView.findViewById<TextView>(R.id.tv_log_eve_msg).text = Html.fromHtml(msg)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // inflater is set at construction and is not cleared in this class, so the !! holds
            // unless outside code sets it to null.
            openGameType -> OpenGameHolder(inflater!!.inflate(R.layout.item_log_open_game, parent, false))
            closeGameType -> CloseGameHolder(inflater!!.inflate(R.layout.item_log_close_game, parent, false))
            else -> EventHolder(inflater!!.inflate(R.layout.item_log_event, parent, false))
        }
    }
}
