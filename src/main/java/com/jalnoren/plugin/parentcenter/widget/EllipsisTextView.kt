/*
 * A single-line text view that truncates with an end ellipsis and, after every draw, tells
 * ellipsisFunction whether any text was cut off. The text size set here comes after the superclass
 * constructor, so it replaces any size given in XML.
 */
package com.jalnoren.plugin.parentcenter.widget

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Description：单行显示、末尾省略，并回调是否出现了省略
 */
class EllipsisTextView @JvmOverloads constructor(private val mContext: Context, private val mAttrs: AttributeSet? = null, private val mDefStyleAttr: Int = 0) :
    AutoTextView(mContext, mAttrs, mDefStyleAttr) {

    init {
        // 设置省略样式
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtil.getUnitSize(32f))

    }

    //省略号回调
    var ellipsisFunction: ((Boolean) -> Unit)? = null


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Posting defers the check until the draw pass has finished, so layout is available. The
        // callback also runs outside onDraw, which lets it change other views. With maxLines 1,
        // lineCount - 1 is the only line, and a nonzero ellipsis count means it was truncated.
        this.post(Runnable {
            val ellipsisCount = layout.getEllipsisCount(lineCount - 1)
            ellipsisFunction?.invoke(ellipsisCount != 0)
        })
    }

}
