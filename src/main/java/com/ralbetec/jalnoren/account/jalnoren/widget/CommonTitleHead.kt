/*
 * Draws a title row made of a title text with a rounded bar beneath it, set up from XML attributes
 * and switched between a checked and a normal look. Every constructor leads to the three-argument
 * one, which inflates the layout before init, so init can find the bar and the title among the new
 * children. init styles and sizes the bar from the line height and width, applies the initial
 * check state, and pads the title's bottom from the line height. setCheck changes text size,
 * color, weight and bar visibility together.
 */
package com.ralbetec.jalnoren.account.jalnoren.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 类描述：顶部标题行
 */
class CommonTitleHead : FrameLayout {

    /**
     * Holds the last value given to setCheck; it starts false, but init replaces it with cth_check
     * (default true) when the bar view is found.
     */
    var mIsCheck: Boolean = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Must run before init, because init looks up lineView and titleTv among the inflated
        // children.
        View.inflate(context, R.layout.account_common_title_head, this)
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // attrs is null from the one-argument constructor, and then every read below returns its
        // default.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleHead, 0, 0)
        if (null != ta) {
            val titleStr = ta.getString(R.styleable.CommonTitleHead_cth_title)
            val lineWidth = ta.getFloat(R.styleable.CommonTitleHead_cth_line_width, 0f)
            val lineHeight = ta.getFloat(R.styleable.CommonTitleHead_cth_line_height, 13f)
            val isCheck = ta.getBoolean(R.styleable.CommonTitleHead_cth_check, true)

            val lineView = findViewById<View>(R.id.lineView)
            if (null != lineView) {
                // A radius of half the height rounds both ends fully; the default height 13 gives
                // a radius of 6.5.
                ShapeBuilder.create().solid(R.color.account_common_title_head_line_bg).radius(lineHeight / 2).build(lineView)
                LayoutUtil.adapterView4RL(lineView, lineWidth, lineHeight)
                // The initial state is applied only when lineView exists, since setCheck looks up
                // both lineView and titleTv.
                setCheck(isCheck)
            }

            val titleTv = findViewById<AutoTextView>(R.id.titleTv)
            if (null != titleTv) {
                titleTv.text = titleStr
                // The bottom padding is the line height minus 6, so the default 13 gives 7.
                LayoutUtil.setViewPadding(titleTv.findViewById<AutoTextView>(R.id.titleTv), 0f, 0f, 0f, lineHeight - 6)
            }

            // Every value is read above, before the TypedArray is recycled.
            ta.recycle()
        }
    }

    //设置是否选中
    fun setCheck(isCheck: Boolean) {
        mIsCheck = isCheck
        // Checked means size 48, bold, the check color and a visible bar; normal means size 42,
        // normal weight and the normal color.
        if (isCheck) {
            LayoutUtil.adapterTextSize(findViewById<AutoTextView>(R.id.titleTv), 48)
            findViewById<AutoTextView>(R.id.titleTv).setTextColor(context.resources.getColor(R.color.account_common_title_head_text_check))
            findViewById<AutoTextView>(R.id.titleTv).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            findViewById<View>(R.id.lineView).visibility = View.VISIBLE
        } else {
            LayoutUtil.adapterTextSize(findViewById<AutoTextView>(R.id.titleTv), 42)
            findViewById<AutoTextView>(R.id.titleTv).setTextColor(context.resources.getColor(R.color.account_common_title_head_text_normal))
            findViewById<AutoTextView>(R.id.titleTv).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            // GONE rather than INVISIBLE, so the bar stops taking space in the row.
            findViewById<View>(R.id.lineView).visibility = View.GONE
        }
    }

    fun setTitle(title: CharSequence) {
        // Changes only the text; size, color and weight stay as the last setCheck left them.
        findViewById<AutoTextView>(R.id.titleTv).text = title
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
