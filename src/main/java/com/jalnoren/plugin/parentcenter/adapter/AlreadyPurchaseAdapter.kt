/*
 * Binds a list of strings into item_already_purchase rows by overriding onBindViewHolder directly
 * and leaving convert empty. Each non-null item sets the row's top margin by position, shows the
 * string in titleTv, and gives parentLl a rounded background.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.utils.ScreenUtil
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder

/**
 * 已购买页面适配器
 */
class AlreadyPurchaseAdapter : BaseAdapter<String>(R.layout.item_already_purchase) {
    override fun convert(holder: BaseViewHolder, item: String?) {}

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        // A null item skips all binding, so a recycled row keeps whatever it last showed.
        mData[position]?.let {
            //设置Item的顶间距
            val llItem: View = holder.getView(R.id.parentLl)
            val params = llItem.layoutParams as FrameLayout.LayoutParams
            // Positions 0 and 1 get no top margin; every later row gets 7 dp, e.g. position 2 gets
            // dp2px(7).
            if (position == 0 || position == 1) {
                params.topMargin = 0
            } else {
                params.topMargin = ScreenUtil.dp2px(mContext, 7f)
            }
            //内容
            holder.getView<TextView>(R.id.titleTv)?.let { textView ->
                textView.text = it
            }
            // The rounded background, radius 8, is rebuilt on every bind.
            ShapeBuilder.create()
                .solid(R.color.pc_already_purchase_item_bg)
                .radius(8f)
                .build(holder.getView(R.id.parentLl))
        }
    }

}
