/*
 * Renders a single-choice list of strings as radio buttons, and selectedPosition (-1 means none)
 * decides which button is checked on each bind. A tap records the tapped row's adapter position,
 * rebinds every row so the previous choice unchecks, then reports that index to the listener set
 * through setOnItemClickListener.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.widget.BBRadioButton
import com.jalnoren.utils.LayoutUtil

class FeedBackAdapter(val context: Context, list: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private val inflater: LayoutInflater = LayoutInflater.from(context)
	private val items: List<String> = list
	private var selectedPosition = -1 // 设置默认选中的位置
	private var listener: OnItemOnClick? = null

	override fun getItemCount(): Int {
		return items.size
	}


	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is ViewHolder) {
			// Checked state comes only from selectedPosition, so a recycled view never keeps an
			// old check.
			holder.radioButton.isChecked = selectedPosition == position
			holder.radioButton.text = items[position]
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = inflater.inflate(R.layout.item_radiobutton, parent, false)
		return ViewHolder(view)
	}

	fun setOnItemClickListener(listener: OnItemOnClick?) {
		this.listener = listener
	}

	inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
		var radioButton: BBRadioButton = itemView.findViewById(R.id.rb_type)

		init {
			LayoutUtil.initPadding(radioButton, 90f, 15f, 30f, 15f)
			radioButton.setOnClickListener(this)
		}

		override fun onClick(v: View) {
			// The position is read at tap time rather than at creation, because holders are
			// recycled across rows.
			selectedPosition = adapterPosition
			notifyDataSetChanged()
			listener?.item(selectedPosition)
		}
	}

	interface OnItemOnClick {
		fun item(type: Int)
	}
}
