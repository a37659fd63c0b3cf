/*
 * Shows a multi-select list of downloaded packages in a RecyclerView, with a storage header row
 * above it and a footer row below it. Positions are offset by one: position 0 is the header,
 * positions 1 to size map to packageList[position - 1], and size + 1 is the footer. A package row
 * flips its bean's isChecked flag when tapped and repaints itself, while selectAll sets every flag
 * at once. Both paths then call downloadManager.updateAkeyToDelete so the owner can refresh its
 * delete state. Callers set usedSpace and freeSpace, and the header shows new values only after it
 * is rebound.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.SonPackageBean
import com.jalnoren.plugin.parentcenter.interfaces.DownloadManagerInterface
import com.jalnoren.plugin.parentcenter.manager.SupperAppUmengManager
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.widgets.RoundImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoTextView

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 描述,下载管理中多选删除adapter
 */
class DownloadAdapter(var context: Context,
					  list: List<SonPackageBean>,
					  dmif: DownloadManagerInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	var packageList: List<SonPackageBean> = list
	var downloadManager: DownloadManagerInterface = dmif
	private val inflater: LayoutInflater = LayoutInflater.from(context)
	private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

	/**
	 * 存储空间信息
	 */
	var usedSpace: String = "0M"
	var freeSpace: String = "0M"

	/**
	 * Marks each bean checked in place, so the flag is also seen by anyone holding the same bean
	 * objects; a full rebind then repaints every row before the manager is notified.
	 */
	fun selectAll() {
		packageList?.forEach { it.isChecked = true }
		notifyDataSetChanged()
		downloadManager.updateAkeyToDelete()
	}

	override fun getItemCount(): Int {
		// 包括首行和底部
		return packageList.size + 2
	}

	/**
	 * With 3 packages, 0 is the head, 1 to 3 are package rows and 4 is the bottom; with an empty
	 * list, position 1 is the bottom.
	 */
	override fun getItemViewType(position: Int): Int {
		return if (position == 0)
			TYPE_HEAD
		else if (position == packageList.size + 1)
			TYPE_BOTTOM
		else
			TYPE_SON_PACKAGE
	}

	/**
	 * Footer rows bind nothing; package rows subtract one to skip the header, so position 1 binds
	 * packageList[0].
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// 首行
		if (holder is HeadViewHolder) {
			val tvSdSize = holder.itemView.findViewById<AutoTextView>(R.id.tv_sd_size)
			// 更新首列存储空间
			tvSdSize.setText("存储空间:已用$usedSpace/剩余$freeSpace")
		} else if (holder is SonPackageViewHolder) {
			holder.bind(packageList[position - 1])
		}
	}

	/**
	 * viewType comes from getItemViewType; any value other than head or bottom falls through to
	 * the package layout.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val holder: RecyclerView.ViewHolder
		if (viewType == TYPE_HEAD) {
			val view = inflater.inflate(R.layout.item_game_son_package_head, parent, false)
			holder = HeadViewHolder(view)
		} else if (viewType == TYPE_BOTTOM) {
			val view = inflater.inflate(R.layout.item_game_son_package_bottom, parent, false)
			holder = BottomViewHolder(view)
		} else {
			val view = inflater.inflate(R.layout.item_game_son_package, parent, false)
			holder = SonPackageViewHolder(view)
		}

		return holder
	}

	/**
	 * 更新游戏包列表
	 * @param list 新的游戏包列表
	 */
	fun updatePackageList(list: List<SonPackageBean>) {
		// Only the reference is replaced; checked state lives in the beans, so earlier selections
		// carry over only if the new list reuses the same bean objects.
		this.packageList = list
		notifyDataSetChanged()
	}

	private class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

	private class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

	/**
	 * 描述,游戏包item
	 */
	private inner class SonPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		/**
		 * Holds the bean from the latest bind, so the click listener toggles the item this
		 * recycled row currently shows.
		 */
		var sonPackage: SonPackageBean? = null

		fun bind(data: SonPackageBean) {
			sonPackage = data
			// 应用名称
			itemView.findViewById<AutoTextView>(R.id.tv_name).setText(data.name)
			// 描述
			itemView.findViewById<AutoTextView>(R.id.tv_describe).setText(data.describe)
			// 图片
			ImageLoaderManager.getInstance().loadImage(itemView.findViewById<View>(R.id.img_app) as ImageView,
					"file://" + data.iconPath,
					ImageLoadConfig.Builder()
							.setAsBitmap(true)
							.setPlaceHolderResId(R.mipmap.default_icon)
							.setErrorResId(R.mipmap.default_icon)
							.build())

			// The listener is set again on every bind; it toggles the shared bean and repaints
			// only this row instead of notifying the adapter.
			itemView.findViewById<RoundImageView>(R.id.img_bg).setOnClickListener {
				// 防快速点击
				if (CommonUtil.isFastClick()) {
					return@setOnClickListener
				}
				// 友盟统计
				SupperAppUmengManager.reportWithLabel("check_box")
				sonPackage?.let {
					// 修改状态
					it.isChecked = !it.isChecked
					// 根据选中状态更新ui
					updateCheckState(it.isChecked)
					// 更新底部"一键删除"按钮
					downloadManager.updateAkeyToDelete()
				}
			}
			sonPackage?.let {
				// 更新checked状态
				updateCheckState(it.isChecked)
			}
		}

		/**
		 * 描述,根据是否选中更新ui
		 * @param isSelected 是否选中
		 */
		fun updateCheckState(isSelected: Boolean) {
			// Sets both the checkbox image and the row background so the two always match the
			// given state.
			if (isSelected) {
				itemView.findViewById<ImageView>(R.id.cb_son_package).setBackgroundResource(R.mipmap.icon_eyecare_model_selected)
				itemView.findViewById<RoundImageView>(R.id.img_bg).setBackgroundResource(R.color.selected_son_package_color)
			} else {
				itemView.findViewById<ImageView>(R.id.cb_son_package).setBackgroundResource(R.mipmap.icon_eyecare_model_uncheck)
				itemView.findViewById<RoundImageView>(R.id.img_bg).setBackgroundResource(R.color.normal_son_package_color)
			}
		}
	}

	companion object {
		private const val TYPE_HEAD = 0
		private var TYPE_SON_PACKAGE = 1
		private var TYPE_BOTTOM = 2
	}
}
