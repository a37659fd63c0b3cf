/*
 * Lists cached videos between a storage-space header and a footer, and lets the user check videos
 * for deletion. Row 0 is the header, rows 1 through videos.size show videos, and the last row is
 * the footer. Checked state is kept on the VideoCacheBean objects. Row taps and selectAll both
 * call downloadManager.updateAkeyToDelete after changing that state.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.bean.VideoCacheBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.interfaces.DownloadManagerInterface
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.widgets.RoundImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoTextView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 描述：视频缓存管理适配器
 */
class VideoCacheAdapter(context: Context, list: List<VideoCacheBean>,
                        dmif: DownloadManagerInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context
    /**
     * Replaced by replaceVideos; content rows index into it with position minus one.
     */
    var videos: List<VideoCacheBean>

    private val inflater: LayoutInflater
    var downloadManager: DownloadManagerInterface
    private val dateFormat: SimpleDateFormat
    /**
     * 已用空间
     */
    var usedSpace = "0M"
    /**
     * 剩余空间
     */
    var freeSpace = "0M"

    init {
        this.context = context
        this.videos = list
        this.downloadManager = dmif
        inflater = LayoutInflater.from(context)
        dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
    }

    /**
     * 全选
     */
    fun selectAll() {
        if (videos != null) {
            for (bean in videos) {
                bean.isChecked = true
            }
        }
        // Refreshes every row first, then tells downloadManager, so it sees all beans already
        // checked.
        notifyDataSetChanged()
        downloadManager.updateAkeyToDelete()
    }

    /**
     * 重置视频列表数据并刷新
     * @param list
     */
    fun replaceVideos(list: List<VideoCacheBean>) {
        // Unlike selectAll and row taps, this does not call updateAkeyToDelete.
        this.videos = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Adds one extra row each for the header and the footer.
        return videos.size + 2
    }

    /**
     * Position 0 is the header, videos.size + 1 is the footer, and everything between is a video.
     * With 3 videos there are 5 rows, position 2 shows videos[1] and position 4 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return itemTypeHead
        } else if (position == videos.size + 1) {
            return itemTypeBottom
        } else {
            return itemTypeContent
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeadViewHolder) {
            val tvSdSize = (holder as HeadViewHolder).itemView.findViewById<AutoTextView>(R.id.tv_sd_size)
            // usedSpace and freeSpace are read only here, so new values appear once the header row
            // is rebound; the footer row is never bound.
            tvSdSize.setText("存储空间:" + "已用" + usedSpace + "/" + "剩余" + freeSpace)
        } else if (holder is SonPackageViewHolder) {
            (holder as SonPackageViewHolder).bindData(videos[position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == itemTypeHead) {
            val view = inflater.inflate(R.layout.item_video_cache_head, parent, false)
            holder = HeadViewHolder(view)
        } else if (viewType == itemTypeBottom) {
            val view = inflater.inflate(R.layout.item_video_cache_bottom, parent, false)
            holder = BottomViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_video_cache, parent, false)
            holder = SonPackageViewHolder(view)
        }
        return holder
    }

    private inner class SonPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The bean last bound to this holder. The click listener reads it at tap time, so a
         * recycled holder toggles its current bean rather than an earlier one.
         */
        var data: VideoCacheBean? = null

        fun bindData(data: VideoCacheBean) {
            this.data = data
            val tvName = this.itemView.findViewById<AutoTextView>(R.id.tv_name)
            tvName.setText(data.title)
            val tvDescribe = this.itemView.findViewById<AutoTextView>(R.id.tv_describe)
            tvDescribe.setText(data.describe)
            var url: String? = null
            if (!TextUtils.isEmpty(data.imgPath) && File(data.imgPath).exists()) {
                url = "file://" + data.imgPath
            } else {
                url = UrlUtil.getUrl4ResourceUrl() + data.imgUrl
            }
            ImageLoaderManager
                    .getInstance()
                    .loadImage(this.itemView.findViewById<RoundImageView>(R.id.img_app), url,
                            ImageLoadConfig.Builder()
                                    .setAsBitmap(true)
                                    .setPlaceHolderResId(R.mipmap.ic_default_video_cache)
                                    .setErrorResId(R.mipmap.ic_default_video_cache)
                                    .build())

            // Each bind sets a new listener in place of the old one, so a row has only one active
            // handler.
            this.itemView.findViewById<RoundImageView>(R.id.img_bg).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view:View){
                    // Taps that CommonUtil.isFastClick reports as too quick are ignored without
                    // changing any state.
                    if (CommonUtil.isFastClick()) {
                        return
                    }

                    val bean = this@SonPackageViewHolder.data
                    if (bean != null) {
                        // Flips the flag on the bean, redraws only this row, then tells
                        // downloadManager that the selection changed.
                        bean.isChecked = !bean.isChecked
                        updateCheckState(bean.isChecked)
                        downloadManager.updateAkeyToDelete()
                    }
                }
            })

            // Applies the stored checked state so a recycled view does not keep the previous
            // bean's look.
            val current = this.data
            if (current != null) {
                updateCheckState(current.isChecked)
            }
        }

        /**
         * Switches both the checkbox icon and the row background between the selected and normal
         * resources.
         */
        fun updateCheckState(isChecked: Boolean) {
            if (isChecked) {
                this.itemView.findViewById<ImageView>(R.id.cb_son_package).setBackgroundResource(R.mipmap.icon_eyecare_model_selected)
                this.itemView.findViewById<RoundImageView>(R.id.img_bg).setBackgroundResource(R.color.selected_son_package_color)
            } else {
                this.itemView.findViewById<ImageView>(R.id.cb_son_package).setBackgroundResource(R.mipmap.icon_eyecare_model_uncheck)
                this.itemView.findViewById<RoundImageView>(R.id.img_bg).setBackgroundResource(R.color.normal_son_package_color)
            }
        }
    }

    private inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; any type other than head or
     * bottom gets a video row.
     */
    companion object {

        private val itemTypeHead = 0
        private val itemTypeContent = 1
        private val itemTypeBottom = 2
    }

}
