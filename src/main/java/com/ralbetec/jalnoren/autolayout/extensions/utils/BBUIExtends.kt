/*
 * Two View extensions read custom XML attributes. One resizes the view's existing layoutParams
 * through LayoutUtil unit sizes. The other builds a four-slot corner radius array, where broader
 * attributes take priority over narrower ones. Both recycle the TypedArray once they have read it.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils

import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.autolayout.extensions.R
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * View 的扩展 autoWidth autoHeight 属性
 */
@JvmOverloads
fun View.initAutoWidthAndHeight(attrs: AttributeSet?, defaultWidth: Int = 20, defaultHeight: Int = 20) {
    // Attr width and height
    context?.let { it ->
        it.obtainStyledAttributes(
            attrs,
            R.styleable.AutoView
        )?.let {
            // A missing attribute falls back to the default, which is 20 units unless the caller
            // passes another value.
            val autoWidth = it.getInt(R.styleable.AutoView_auto_width, defaultWidth)
            val autoHeight = it.getInt(R.styleable.AutoView_auto_height, defaultHeight)
            // Recycle
            it.recycle()
            // Set width and height
            val layoutParams: ViewGroup.LayoutParams? = layoutParams
            // With no layoutParams yet, the values that were read are dropped and the size is left
            // unchanged.
            if (layoutParams != null) {
                // toInt truncates any fractional part of the unit size.
                layoutParams.width = LayoutUtil.getUnitSize(autoWidth).toInt()
                layoutParams.height = LayoutUtil.getUnitSize(autoHeight).toInt()
            }
        }
    }

}

/**
 * View 的扩展,收集圆角半径
 * @return FloatArray 大小为 4 的 float 数组
 */
fun View.collectRadius(attrs: AttributeSet?): FloatArray {
    // Slots 0 and 2 hold the horizontal, left and right values, and slots 1 and 3 hold the
    // vertical, top and bottom values. If context is null or no attribute is set, all four stay 0.
    val rids = floatArrayOf(0f, 0f, 0f, 0f)
    context?.let { it ->
        it.obtainStyledAttributes(
            attrs,
            R.styleable.BBUI
        )?.let {
            // bbui_radius overrides every other radius attribute and fills all four slots.
            if (it.hasValue(R.styleable.BBUI_bbui_radius)) {
                val radius = it.getFloat(R.styleable.BBUI_bbui_radius, 0f)
                rids[0] = radius
                rids[1] = radius
                rids[2] = radius
                rids[3] = radius
            } else {
                // Each axis is resolved on its own. For example, radius_vertical=8 with only
                // radius_left=4 gives [4, 8, 0, 8].
                if (it.hasValue(R.styleable.BBUI_bbui_radius_vertical)) {
                    val radius = it.getFloat(R.styleable.BBUI_bbui_radius_vertical, 0f)
                    rids[1] = radius
                    rids[3] = radius
                } else {
                    rids[1] = it.getFloat(R.styleable.BBUI_bbui_radius_top, 0f)
                    rids[3] = it.getFloat(R.styleable.BBUI_bbui_radius_bottom, 0f)
                }
                if (it.hasValue(R.styleable.BBUI_bbui_radius_horizontal)) {
                    val radius = it.getFloat(R.styleable.BBUI_bbui_radius_horizontal, 0f)
                    rids[0] = radius
                    rids[2] = radius
                } else {
                    rids[0] = it.getFloat(R.styleable.BBUI_bbui_radius_left, 0f)
                    rids[2] = it.getFloat(R.styleable.BBUI_bbui_radius_right, 0f)
                }
            }
            // Recycle
            it.recycle()
        }
    }
    // The array is returned even when nothing was read, so callers always get four values.
    return rids
}
