/*
 * Shows a cache list of KikiCacheInfoBean entries between a storage-size header row and a footer
 * row, and lets the user tick entries for deletion. Adapter positions are one higher than item
 * indices, because the header takes position 0 and the footer takes the last position. Tapping an
 * entry row flips its bean's isChecked flag and redraws only that row, while selectAll marks every
 * bean and rebinds the whole list. Both paths then call updateAkeyToDelete on the
 * DownloadManagerInterface so the caller can react to the new selection.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.KikiCacheInfoBean
import com.jalnoren.plugin.parentcenter.interfaces.DownloadManagerInterface
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.widgets.RoundImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoTextView

class CacheAdapter(context: Context, list: List<KikiCacheInfoBean>, dmif: DownloadManagerInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context
    var items: List<KikiCacheInfoBean>
    var downloadManager: DownloadManagerInterface
    private val inflater: LayoutInflater
    /**
     * Shown only in the header row and read when that row is bound, so a new value appears only
     * after the header is bound again.
     */
    var usedSize: String = "0M"
    var freeSize: String = "0M"

    /**
     * Changes the beans themselves, so the checked state survives rebinding and is seen by any
     * other holder of the same list.
     */
    fun selectAll() {
        // 遍历所有已下载项，将isChecked全部置为true
        items?.let {
            for (item in it) {
                item.isChecked = true
            }
        }
        notifyDataSetChanged()
        downloadManager.updateAkeyToDelete()
    }

    override fun getItemCount(): Int {
        // 头部 + items.size + 底部
        return items.size + 2
    }

    /**
     * With three items itemCount is 5: position 0 is the header, 4 is the footer, and 1 to 3 are
     * entries; with an empty list, position 1 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEAD
            itemCount - 1 -> TYPE_BOTTOM
            else -> TYPE_SON_PACKAGE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeadViewHolder) {
            val tvSdSize: AutoTextView = holder.itemView.findViewById(R.id.tv_sd_size)
            tvSdSize.text = "存储空间:已用" + usedSize + "/剩余" + freeSize

        } else if (holder is SonPackageViewHolder) {
            // Subtracts one for the header row, so position 1 reads items[0].
            val bean = items[position - 1]
            (holder as SonPackageViewHolder).bind(bean)
        }
    }

    /**
     * viewType comes from getItemViewType, so each constant picks its own layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEAD -> {
                val view = inflater.inflate(R.layout.item_game_son_package_head, parent, false)
                HeadViewHolder(view)
            }
            TYPE_BOTTOM -> {
                val view = inflater.inflate(R.layout.item_game_son_package_bottom, parent, false)
                BottomViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_game_son_package, parent, false)
                SonPackageViewHolder(view)
            }
        }
    }

    // 替换数据并刷新列表
    fun updateItems(list: List<KikiCacheInfoBean>) {
        items = list
        notifyDataSetChanged()
    }

    private inner class SonPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The click listener reads this field rather than the bind argument, so it acts on the
         * bean last bound to this holder.
         */
        var bean: KikiCacheInfoBean? = null

        fun bind(data: KikiCacheInfoBean) {
            bean = data

            val tvName: AutoTextView = itemView.findViewById(R.id.tv_name)
            tvName.text = data.name

            val tvDescribe: AutoTextView = itemView.findViewById(R.id.tv_describe)
            tvDescribe.text = data.describe

            // The icon is a local file path, loaded as a file URL with the default icon as
            // placeholder and on error.
            val fileURL: String = "file://" + data.iconPath
            val imgApp = itemView.findViewById<ImageView>(R.id.img_app)
            ImageLoaderManager.getInstance().loadImage(
                imgApp,
                fileURL,
                ImageLoadConfig.Builder()
                    .setAsBitmap(true)
                    .setPlaceHolderResId(R.mipmap.default_icon)
                    .setErrorResId(R.mipmap.default_icon)
                    .build()
            )

            val bg: RoundImageView = itemView.findViewById(R.id.img_bg)
            bg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Ignores taps that isFastClick rejects, so a double tap does not toggle the
                    // entry twice.
                    if (CommonUtil.isFastClick()) return
                    bean?.let {
                        // 切换选中状态
                        it.isChecked = !it.isChecked
                        // Only this row is redrawn here, since no notify call runs, so other rows
                        // keep their current views.
                        updateCheckedState(it.isChecked)
                        //刷新
                        downloadManager.updateAkeyToDelete()
                    }
                }
            })
            // 同步选中状态图片
            bean?.isChecked?.let { updateCheckedState(it) }
        }

        /**
         * The checkbox image and the row background change together to show the state.
         */
        fun updateCheckedState(checked: Boolean) {
            if (checked) {
                itemView.findViewById<ImageView>(R.id.cb_son_package)
                    .setBackgroundResource(R.mipmap.icon_eyecare_model_selected)
                itemView.findViewById<RoundImageView>(R.id.img_bg)
                    .setBackgroundResource(R.color.selected_son_package_color)
            } else {
                itemView.findViewById<ImageView>(R.id.cb_son_package)
                    .setBackgroundResource(R.mipmap.icon_eyecare_model_uncheck)
                itemView.findViewById<RoundImageView>(R.id.img_bg)
                    .setBackgroundResource(R.color.normal_son_package_color)
            }
        }
    }

    private inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private inner class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Row type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_HEAD: Int = 0
        private const val TYPE_SON_PACKAGE: Int = 1
        private const val TYPE_BOTTOM: Int = 2
    }

    /**
     * Assigns the constructor arguments to the properties declared above without initializers, and
     * builds the inflater from the same context.
     */
    init {
        this.context = context
        this.items = list
        this.downloadManager = dmif
        this.inflater = LayoutInflater.from(context)
    }
}
