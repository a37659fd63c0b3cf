/*
 * Shows purchased items as strings in a two-column grid inside a rounded white panel. The init
 * block styles the panel, fixes the window size and wires the close button. Callers then pass the
 * data to showPurchaseList.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseDialogNew
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.AlreadyPurchaseAdapter
import com.jalnoren.utils.ClickUtils
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * @Describe 已购买列表
 */
class AlreadyPurchaseListDialog(context: Context) :
    BaseDialogNew<AlreadyPurchaseListDialog?>(context, R.layout.dialog_already_purchase_list) {

    init {
        ShapeBuilder.create().solid(R.color.white).radius(30f).build(
            findViewById<AutoRelativeLayout>(
                R.id.parentRl
            )
        )
        // Touches outside the panel do not close it, so the close button is the on-screen way out.
        setCanceledOnTouchOutside(false)
        // The 964 by 686 size is in design units, converted to pixels by LayoutUtil.getUnitSize.
        setWindowSize(LayoutUtil.getUnitSize(964).toInt(), LayoutUtil.getUnitSize(686).toInt())
        initCloseButton()
    }

    private fun initCloseButton() {
        findViewById<AutoFrameLayout>(R.id.closeFl).setOnClickListener { v: View ->
            if (ClickUtils.isFastDoubleClick(v)) return@setOnClickListener
            dismiss()
        }
    }

    /**
     * 展示已购买列表
     */
    fun showPurchaseList(list: List<String>) {
        // A new adapter is made on every call, so calling again replaces the whole list instead of
        // appending.
        val adapter: BaseAdapter<String> = AlreadyPurchaseAdapter()
        val rc = findViewById<RecyclerView>(R.id.rcc)
        rc.layoutManager = GridLayoutManager(getContext(), 2)
        rc.adapter = adapter
        adapter.setData(list)
    }

}
