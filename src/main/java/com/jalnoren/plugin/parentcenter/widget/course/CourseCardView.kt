/*
 * Shows a course card that grows each time it is tapped. The card's pivot is moved to its
 * bottom-left corner in a posted task, which runs once the card has a height, so scaling stretches
 * it up and to the right from that corner.
 */
package com.jalnoren.plugin.parentcenter.widget.course

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.jalnoren.plugin.parentcenter.R
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * Describe: 课程卡片
 */
class CourseCardView : FrameLayout {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        inflate(context, R.layout.view_course_card, this)
        findViewById<AutoRelativeLayout>(R.id.rel_card).post {
            findViewById<AutoRelativeLayout>(R.id.rel_card).pivotX = 0f
            findViewById<AutoRelativeLayout>(R.id.rel_card).pivotY = findViewById<AutoRelativeLayout>(R.id.rel_card).height.toFloat()
            // Makes this view 10 wider than it was laid out; assumes layoutParams is set by then.
            layoutParams.width = width + 10
            requestLayout()
        }
        findViewById<AutoRelativeLayout>(R.id.rel_card).setOnClickListener {
            scaleCard()
        }

    }

    /**
     * Adds 0.1 to both scales on each tap, so a card at 1.0 becomes 1.1, then 1.2, and each
     * further tap adds another 0.1.
     */
    private fun scaleCard() {
        findViewById<AutoRelativeLayout>(R.id.rel_card).scaleX = findViewById<AutoRelativeLayout>(R.id.rel_card).scaleX + 0.1f
        findViewById<AutoRelativeLayout>(R.id.rel_card).scaleY = findViewById<AutoRelativeLayout>(R.id.rel_card).scaleY + 0.1f
    }
}
