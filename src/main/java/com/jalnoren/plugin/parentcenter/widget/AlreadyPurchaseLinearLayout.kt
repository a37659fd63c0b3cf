/*
 * Shows a list of strings as one truncated text line, with a "more" button that is visible only
 * while that line is cut off. On construction the layout is inflated and initView wires two
 * callbacks: the button's click goes to moreClickFunction, and the text view's truncation report
 * sets the button's visibility. setAlreadyPurchaseList fills the text view, and the text view then
 * reports back after it draws.
 */
package com.jalnoren.plugin.parentcenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.CollectionUtil
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * Description：已购买内容列表
 */
class AlreadyPurchaseLinearLayout @JvmOverloads constructor(private val mContext: Context, private val mAttrs: AttributeSet? = null, private val mDefStyleAttr: Int = 0) : AutoLinearLayout(mContext, mAttrs, mDefStyleAttr) {
    init {
        inflate(mContext, R.layout.view_already_purchase, this)
        initView()
    }


    //展开更多回调
    var moreClickFunction: (() -> Unit)? = null

    private fun initView() {

        findViewById<AutoLinearLayout>(R.id.alreadyPurchaseMoreLl).let {

            ShapeBuilder.create().radius(6f).solid(R.color.pc_already_purchase_more_bg).build(it)

            it.setOnClickListener {
                // A fast repeated tap is dropped, so the callback runs once per deliberate click.
                if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener
                this.moreClickFunction?.invoke()
            }
        }

        // This callback receives true when the text view had to add an ellipsis.
        findViewById<EllipsisTextView>(R.id.alreadyPurchaseTv).ellipsisFunction = {

            if (it) {
                findViewById<AutoLinearLayout>(R.id.alreadyPurchaseMoreLl).visibility = View.VISIBLE

            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the row does not shift
                // when truncation comes and goes.
                findViewById<AutoLinearLayout>(R.id.alreadyPurchaseMoreLl).visibility = View.INVISIBLE

            }
        }


    }


    fun setAlreadyPurchaseList(list: List<String>) {

        // An empty list clears the text, and the next truncation report hides the button.
        if (CollectionUtil.isEmpty(list)) {
            findViewById<EllipsisTextView>(R.id.alreadyPurchaseTv).text = ""
        } else {
            val builder = StringBuilder()

            // The separator is placed between items only, so ["A","B","C"] becomes "A、B、C" with no
            // trailing separator.
            list.indices.forEach {
                builder.append(list[it])
                if (it != list.size - 1) {
                    builder.append("、")
                }
            }

            findViewById<EllipsisTextView>(R.id.alreadyPurchaseTv).text = builder.toString()

        }

    }


}
