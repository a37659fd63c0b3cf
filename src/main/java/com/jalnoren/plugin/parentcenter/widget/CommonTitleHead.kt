/*
 * A tab-style header made of a title and an underline bar; the checked state uses larger bold text
 * in the check color and shows the bar, and the unchecked state uses smaller normal text and
 * removes the bar. During construction the layout is inflated and then the XML attributes are
 * read. These attributes supply the title text, the bar's width and height (defaulting to 0 and
 * 13), and the initial checked state (defaulting to true). The bar's shape and size are built from
 * these values before setCheck applies the state. mIsCheck holds the last state that setCheck set,
 * so callers can read it back.
 */
package com.jalnoren.plugin.parentcenter.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Description：通用头部导航栏
 */
class CommonTitleHead @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AutoFrameLayout(context, attrs, defStyle) {

    /**
     * 当前是否被选中
     */
    var mIsCheck = false

    init {
        inflate(context, R.layout.common_title_head, this)
        init(context, attrs)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {

        // No default style attribute or style resource is passed, so only the values set directly
        // in the XML, or their defaults, are used.
        val a = context.obtainStyledAttributes(
            attributeSet, R.styleable.CommonTitleHead, 0, 0
        )
        if (a != null) {
            val title = a.getString(R.styleable.CommonTitleHead_cth_title)
            val lineWidth = a.getFloat(R.styleable.CommonTitleHead_cth_line_width, 0f)
            val lineHeight = a.getFloat(R.styleable.CommonTitleHead_cth_line_height, 13f)
            val check = a.getBoolean(R.styleable.CommonTitleHead_cth_check, true)

            findViewById<View>(R.id.lineView)?.let {
                // The corner radius is half the bar height, giving rounded ends; a height of 13
                // gives a radius of 6.5.
                ShapeBuilder.create().solid(R.color.pc_common_title_head_line_bg).radius(lineHeight / 2).build(it)
                LayoutUtil.adapterView4RL(it, lineWidth, lineHeight)
                setCheck(check)
            }

            // With the default bar height of 13, the title gets 7 units of bottom padding.
            findViewById<AutoTextView>(R.id.titleTv)?.let {
                it.text = title
                //底部留出与线高相关的间距，避免折行时文字盖住线
                LayoutUtil.setViewPadding(it.findViewById<AutoTextView>(R.id.titleTv), 0f, 0f, 0f, lineHeight - 6)
            }
            // The typed array is recycled only after every attribute has been read.
            a.recycle()
        }
    }

    /**
     * 是否被选中
     */
    fun setCheck(isCheck: Boolean) {
        this.mIsCheck = isCheck
        // Checked titles use size 48 and unchecked titles use size 42, both through LayoutUtil's
        // scaling.
        if (isCheck) {
            LayoutUtil.adapterTextSize(
                findViewById<AutoTextView>(R.id.titleTv),
                48
            )
            findViewById<AutoTextView>(R.id.titleTv).setTextColor(
                UIUtil.getColor(
                    R.color.pc_common_title_head_text_check
                )
            )
            findViewById<AutoTextView>(R.id.titleTv).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            findViewById<View>(R.id.lineView).visibility = View.VISIBLE
        } else {
            LayoutUtil.adapterTextSize(
                findViewById<AutoTextView>(R.id.titleTv),
                42
            )
            findViewById<AutoTextView>(R.id.titleTv).setTextColor(
                UIUtil.getColor(
                    R.color.pc_common_title_head_text_normal
                )
            )
            findViewById<AutoTextView>(R.id.titleTv).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            // GONE removes the bar from layout, so an unchecked header takes no space for it.
            findViewById<View>(R.id.lineView).visibility = View.GONE
        }


    }

    /**
     * Only the text changes; the current check styling stays as it is.
     */
    fun setTitle(text: CharSequence?) {
        findViewById<AutoTextView>(R.id.titleTv).text = text
    }

    /**
     * This override adds nothing beyond the base class behavior.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }


}
