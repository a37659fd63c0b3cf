/*
 * Shows course rooms as a horizontal-style card strip in a RecyclerView, with one start boundary
 * view before the data and one end boundary view after it, so adapter positions are data indexes
 * plus one. Exactly one data card is meant to be shown expanded: it is drawn at full scale while
 * every other card is scaled down to 0.9. The index of that card lives in expandedPosition and its
 * view in expandedView, and both are shared by all holders. Each card view carries a
 * CardUnfoldListener tag, and callers use it to animate a card between the two scales and to
 * shrink the previously expanded card first.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.CourseRoomBean
import com.jalnoren.plugin.parentcenter.manager.CourseRoomResourcesManager
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.widgets.RoundImageView
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class CourseCardAdapter(var context: Context, var courseRooms: List<CourseRoomBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Card size in pixels, filled in by calculateSizes from design units of 414 by 704 multiplied
     * by the AutoLayout unit size.
     */
    var cardWidth: Float = 0.toFloat()
    var cardHeight: Float = 0.toFloat()
    /**
     * Adapter position, not data index: the default 1 is the first data card, because position 0
     * is the start boundary.
     */
    var expandedPosition = 1//展开的item
    /**
     * Set to the card view currently at full scale so that onFold on another card can reach this
     * view's tag and shrink it.
     */
    var expandedView: View? = null//展开的view
    var onItemClickListener: CourseCardAdapter.OnItemClickListener? = null
    var inflater: LayoutInflater? = LayoutInflater.from(context)

    init {
        calculateSizes()
    }

    override fun getItemCount(): Int {
        // Two extra rows for the boundary views. For example, 3 rooms give 5 items, with positions
        // 1 to 3 holding data.
        return courseRooms.size + 2
    }

    /**
     * Position 0 maps to the start type, the last position maps to the end type, and every
     * position in between is a course card.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return startViewType
        }
        return if (position == itemCount - 1) {
            endViewType
        } else itemViewType
    }

    /**
     * 根据Item位置获取CourseRoom对象
     */
    fun getCourseRoom(position: Int): CourseRoomBean {
        return courseRooms[toDataIndex(position)]
    }

    /**
     * 根据Item位置计算CourseRoom对象位置，前后各插入了一个
     */
    fun toDataIndex(position: Int): Int {
        // Shifts the position back past the start boundary and clamps the result to the data
        // range. For example, with 3 rooms, position 0 gives 0, position 2 gives 1, and position 4
        // gives 2.
        val index = position - 1
        if (index < 0) {
            return 0
        }
        return if (index >= courseRooms.size) {
            courseRooms.size - 1
        } else index
    }

    /**
     * Each layout is inflated with no parent, so the RecyclerView supplies the layout params when
     * it attaches the view. EndBoundaryHolder sets its own params in its init block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == startViewType) {
            val item = inflater!!.inflate(R.layout.view_course_card_start_boundary, null)
            return StartBoundaryHolder(item)
        } else if (viewType == endViewType) {
            val item = inflater!!.inflate(R.layout.view_course_card_end_boundary, null)
            return EndBoundaryHolder(item)
        } else {
            val item = inflater!!.inflate(R.layout.view_course_card, null)
            return ViewHolder(item)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is StartBoundaryHolder) {
            val itemView = viewHolder.itemView
            val imageView = itemView.findViewById<RoundImageView>(R.id.img_start_border)
            imageView.setBackgroundResource(R.mipmap.iv_baby_course_head)
        } else if (viewHolder is EndBoundaryHolder) {
            val itemView = viewHolder.itemView
            val imageView = itemView.findViewById<RoundImageView>(R.id.img_end_border)
            imageView.setBackgroundResource(R.mipmap.iv_baby_course_end)
        } else if (viewHolder is ViewHolder) {
            // The label, description, icon and goal background are all looked up from
            // room.age_text through CourseRoomResourcesManager.
            val room = courseRooms[toDataIndex(position)]
            viewHolder.bindCourseRoom(room)
            val itemView = viewHolder.itemView
            val ageTextView = itemView.findViewById<AutoTextView>(R.id.tv_cc_age)
            ageTextView.text = CourseRoomResourcesManager.getAgeRangeLabel(room.age_text)
            val contentView = itemView.findViewById<AutoTextView>(R.id.tv_content)
            contentView.text = CourseRoomResourcesManager.getAbilityDescription(room.age_text)
            val imageView = itemView.findViewById<RoundImageView>(R.id.img_bg)
            imageView.setImageResource(CourseRoomResourcesManager.getAgeCardIcon(room.age_text))
            val objectiveView = itemView.findViewById<AutoLinearLayout>(R.id.lin_educational_objective)
            objectiveView
                .setBackgroundResource(CourseRoomResourcesManager.getEducationGoalsBackground(room.age_text))

            // 多少起，多少课
            val courseCountTv = itemView.findViewById<AutoTextView>(R.id.tv_course_count)
            courseCountTv.text = room.courseNumEx
            // 学习建议
            if (room.is_learning) {
                val suggestTxView = itemView.findViewById<AutoTextView>(R.id.tv_suggest_learn)
                suggestTxView.text = context.resources.getText(R.string.txt_is_learning)
                (itemView.findViewById<AutoTextView>(R.id.tv_suggest_learn)).setTextColor(
                    context.resources.getColor(
                        R.color.color_is_learning
                    )
                )
                itemView.findViewById<AutoTextView>(R.id.tv_suggest_learn).visibility = View.VISIBLE
            } else if (room.suggest_learn) {
                val suggestTxView = itemView.findViewById<AutoTextView>(R.id.tv_suggest_learn)
                suggestTxView.text = context.resources.getText(R.string.txt_suggest_learn)
                (itemView.findViewById<AutoTextView>(R.id.tv_suggest_learn)).setTextColor(
                    context.resources.getColor(
                        R.color.color_suggest_learn
                    )
                )
                itemView.findViewById<AutoTextView>(R.id.tv_suggest_learn).visibility = View.VISIBLE
            } else {
                itemView.findViewById<AutoTextView>(R.id.tv_suggest_learn).visibility = View.GONE
            }
            // 更新类图标
            if (room.updateCourse) {
                itemView.findViewById<ImageView>(R.id.img_update).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.img_update).visibility = View.GONE
            }

        }
    }

    /**
     * 标记为展开
     */
    fun markExpanded(position: Int) {
        // Only records the position and triggers no rebind. Views that are bound later read this
        // value in bindCourseRoom to choose their scale.
        expandedPosition = position
    }

    /**
     * Recomputed at construction and again on every applyScale, so cardWidth follows the current
     * AutoLayout unit size.
     */
    private fun calculateSizes() {
        cardWidth = 414F * AutoLayout.getUnitSize()
        cardHeight = 704F * AutoLayout.getUnitSize()
    }

    /**
     * Attached to each card view as its tag. onUnfold animates the card from 1.0 down to the small
     * scale and marks it folded. onFold first calls onUnfold on the previously expanded card, then
     * grows this card to 1.0 and records it as expanded.
     */
    interface CardUnfoldListener {
        /**
         * 收起Item
         */
        fun onUnfold()

        /**
         * 展开Item
         */
        fun onFold()

        /**
         * 是否已经展开
         */
        val isUnfolded: Boolean
    }

    /**
     * Receives the clicked view and its adapter position, which includes the start boundary
     * offset, so callers need toDataIndex or getCourseRoom to reach the data.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    inner class StartBoundaryHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Sizes the trailing blank area as the screen height minus 1170 units, but never narrower than
     * one card.
     */
    inner class EndBoundaryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {

            val unitSize = AutoLayout.getUnitSize()
            val screenH = App.getPhoneConf().height
            var width = screenH - 1170 * unitSize
            if (width < cardWidth) {
                width = cardWidth
            }
            itemView.layoutParams =
                ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the bound room; the rest of the holder reads rooms through expandedPosition
         * instead of this field.
         */
        var courseRoom: CourseRoomBean? = null
        var foldedState = 0
            private set
        val animDuration: Long = 300
        val unfoldedState = 1
        var currentState = foldedState
        /**
         * Scale used for folded cards. applyScale measures its margin offsets relative to this
         * value, so at 0.9 the extra left margin is zero.
         */
        var scale = 0.90f

        /**
         * The unfold and fold update listeners are identical: both pass the animated float from
         * the running ValueAnimator to applyScale on every frame.
         */
        var unfoldUpdateListener: ValueAnimator.AnimatorUpdateListener =
            ValueAnimator.AnimatorUpdateListener { animation -> applyScale(animation.animatedValue as Float) }

        var foldUpdateListener: ValueAnimator.AnimatorUpdateListener =
            ValueAnimator.AnimatorUpdateListener { animation -> applyScale(animation.animatedValue as Float) }

        init {
            // Posted so that adapterPosition is known once the view is attached. Only the expanded
            // card sends the analytics event with its age range and claims expandedView.
            itemView.post {
                // This runs only when the view is first created; bindCourseRoom sets the scale
                // again whenever the holder is rebound.
                if (expandedPosition == adapterPosition) {
                    applyScale(1.0f)
                    val courseRoomBean = courseRooms[toDataIndex(expandedPosition)]
                    UmengAnalytics.get()
                        .sendEvent(
                            "CDBC0233B7D26AE75ED80EE85ECA497B",
                            CourseRoomResourcesManager.getAgeRange(courseRoomBean.age_text)
                        )
                    expandedView = itemView
                    currentState = unfoldedState
                } else {
                    applyScale(scale)
                    currentState = foldedState
                }
            }

            // 扩展自定义接口 展开、折叠
            itemView.setTag(object : CardUnfoldListener {
                override fun onUnfold() {
                    if (currentState == foldedState) {
                        return
                    }

                    // Shrinks the card from 1 to the folded scale. The state changes immediately,
                    // not when the animation ends, so a second call in the meantime returns early.
                    val animator = ValueAnimator.ofFloat(1f, scale)
                    animator.addUpdateListener(foldUpdateListener)
                    animator.duration = animDuration
                    animator.start()
                    currentState = foldedState

                }

                override fun onFold() {

                    if (currentState == unfoldedState) {
                        return
                    }

                    // Shrinks the previously expanded card before this one grows, which keeps at
                    // most one card at full scale through this path.
                    if (expandedView != null && expandedView!!.getTag() is CardUnfoldListener) {
                        (expandedView!!.getTag() as CardUnfoldListener).onUnfold()
                    }
                    val animator = ValueAnimator.ofFloat(scale, 1.0f)
                    animator.addUpdateListener(unfoldUpdateListener)
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        // Runs after markExpanded below has already stored this card's position,
                        // so the event reports this card's age range.
                        override fun onAnimationEnd(animation: Animator) {
                            // 课卡展开才统计
                            val courseRoomBean =
                                courseRooms[toDataIndex(expandedPosition)]
                            UmengAnalytics.get()
                                .sendEvent(
                                    "CDBC0233B7D26AE75ED80EE85ECA497B",
                                    CourseRoomResourcesManager.getAgeRange(courseRoomBean.age_text)
                                )

                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                    animator.duration = animDuration
                    animator.start()
                    currentState = unfoldedState
                    expandedView = itemView
                    // layoutPosition is used here, while the click listener reports
                    // adapterPosition.
                    markExpanded(layoutPosition)
                }

                override val isUnfolded: Boolean
                    get() {
                        return currentState == unfoldedState
                    }
            })

            // The listener is read at click time, so one assigned after the holder is created
            // still receives clicks.
            itemView.setOnClickListener { v ->
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemClick(v, adapterPosition)
                }
            }
        }

        fun bindCourseRoom(courseRoomBean: CourseRoomBean) {
            this.courseRoom = courseRoomBean
            // Posted for the same reason as the init block. This path sets the scale and state on
            // every rebind but sends no analytics event.
            itemView.post {
                if (expandedPosition == adapterPosition) {
                    applyScale(1.0f)
                    expandedView = itemView
                    currentState = unfoldedState
                } else {
                    applyScale(scale)
                    currentState = foldedState
                }
            }
        }

        /**
         * Posts its work, so the layout changes run after any pending layout pass. During an
         * animation this is called once per frame.
         */
        private fun applyScale(scale: Float) {
            (itemView).post {
                // The pivot at the left edge and bottom makes the card shrink toward its
                // bottom-left corner.
                calculateSizes()
                (itemView.findViewById<AutoRelativeLayout>(R.id.lay)).pivotX = 0f
                (itemView.findViewById<AutoRelativeLayout>(R.id.lay)).pivotY =
                    (itemView.findViewById<AutoRelativeLayout>(R.id.lay)).height.toFloat()
                val unitSize = AutoLayout.getUnitSize()
                val DEFAULT_MARGIN_LEFT_CALCULATED = 94f
                val marginLeftDefault = DEFAULT_MARGIN_LEFT_CALCULATED * unitSize

                // Moves the goals panel right as the scale grows. With u as the unit size, 0.9
                // gives 94u and 1.0 gives 2900 × 0.1 × u + 94u = 384u.
                val margin_left_new =
                    2900f * (scale - this@ViewHolder.scale) * AutoLayout.getUnitSize() + marginLeftDefault

                val params =
                    (itemView.findViewById<AutoLinearLayout>(R.id.lin_educational_objective)).layoutParams as RelativeLayout.LayoutParams
                params.setMargins(margin_left_new.toInt(), 0, 0, 0)

                (itemView.findViewById<AutoLinearLayout>(R.id.lin_educational_objective)).requestLayout()
                (itemView.findViewById<AutoRelativeLayout>(R.id.lay)).requestLayout()
                (itemView.findViewById<AutoRelativeLayout>(R.id.lay)).scaleX = scale
                (itemView.findViewById<AutoRelativeLayout>(R.id.lay)).scaleY = scale
                // Is zero at full scale and negative when smaller. At 0.9, (94u + 414u) × (−0.1) /
                // 2 = −25.4u, and the doubled negative right margin pulls the next card in by the
                // space the scaling frees.
                val marginRight =
                    (margin_left_new + cardWidth) * (scale - 1) / 2
                val layoutParams =
                    (itemView.findViewById<AutoRelativeLayout>(R.id.lay)).layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(0, 0, marginRight.toInt() * 2, 0)

                //处理level文字按钮显示的位置,为父容器的右边距
                val marginRight_Level = 46f * AutoLayout.getUnitSize()

                (itemView.layoutParams).width =
                    (marginRight_Level + (cardWidth + margin_left_new - marginLeftDefault + marginRight * 2)).toInt()
                //处理卡片动画，处理的极限值在后半截出现高度计算不够10，降级原始值
                var difVaule = 10f
                // Snaps to cardWidth when the computed width falls short of it by less than 10
                // pixels. For example, with u = 1, 409 is 5 short of 414, so the width becomes
                // 414.
                if (cardWidth - (itemView.layoutParams).width > 0) {
                    if (cardWidth - (itemView.layoutParams).width < difVaule) {
                        (itemView.layoutParams).width = cardWidth.toInt()
                    }
                }
                // Needed because the layout params were changed in place, and the new width only
                // takes effect after another layout pass.
                itemView.requestLayout()
            }
        }
    }

    companion object {
        /**
         * View type codes returned by getItemViewType and read back in onCreateViewHolder: 0 is
         * the start boundary, 1 the end boundary, and 2 a course card.
         */
        private val startViewType = 0
        private var endViewType = 1
        private var itemViewType = 2
    }
}
