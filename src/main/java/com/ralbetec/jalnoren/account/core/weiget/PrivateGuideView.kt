/*
 * A tooltip view that inflates a layout holding a background image, a title and a container. It
 * styles and animates that layout by one of four background types. The type comes from the
 * account_bg_type XML attribute or from setBgType, and it picks the drawable and the text colour.
 * It also picks the pivot for the scale-in and breathing animations. Both animations are built on
 * their first start and cached, and onDetachedFromWindow cancels and drops them so the next start
 * rebuilds them from the current type.
 */
package com.ralbetec.jalnoren.account.core.weiget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.ScaleAnimation

import androidx.annotation.IntDef
import androidx.core.content.ContextCompat

import com.ralbetec.jalnoren.account.core.R
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

import kotlinx.android.synthetic.main.account_view_private_guide.view.*

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 带小箭头的提示框，支持蓝色/白色背景及箭头在上/在下
 */
class PrivateGuideView @JvmOverloads constructor(private val mContext: Context, private val mAttrs: AttributeSet? = null, private val mDefStyleAttr: Int = 0)
    : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    /**
     * A source-only annotation that limits int parameters and fields to the four arrow and colour
     * combinations below; other values still pass at runtime.
     */
    @IntDef(BgType.BLUE_TOP, BgType.BLUE_BOTTOM, BgType.WHITE_TOP, BgType.WHITE_BOTTOM)
    @Retention(AnnotationRetention.SOURCE)
    annotation class BgType {
        companion object{
            //小箭头在上面，蓝色背景
            const val BLUE_TOP = 1
            //小箭头在下面，蓝色背景
            const val BLUE_BOTTOM = 2
            //小箭头在上面，白色背景
            const val WHITE_TOP = 3
            //小箭头在下面，白色背景
            const val WHITE_BOTTOM = 4
        }

    }

    /**
     * The cached scale-in animation; its pivot is fixed when it is first created, so a later
     * setBgType call changes it only after detach clears it.
     */
    private var showAnimation: ScaleAnimation? = null
    private var breathAnimator: Animator? = null

    /**
     * This is the type used when no XML attribute is given.
     */
    @BgType
    private var bgType = BgType.BLUE_BOTTOM

    init {
        // The layout must be inflated before init, because setBgType reaches bgIv and titleTv from
        // the inflated layout.
        View.inflate(mContext, R.layout.account_view_private_guide, this)
        init(mContext, mAttrs)
    }


    /**
     * 初始化属性
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        // Reads only the bg type attribute, falls back to BLUE_BOTTOM, and recycles the typed
        // array.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AccountPrivateGuideView, 0, 0)
        if (ta != null) {
            setBgType(ta.getInt(R.styleable.AccountPrivateGuideView_account_bg_type, BgType.BLUE_BOTTOM))
            ta.recycle()
        }
    }

    /**
     * 背景类型 @BgType.BLUE_TOP  @BgType.BLUE_BOTTOM  @BgType.WHITE_TOP  @BgType.WHITE_BOTTOM
     * @param bgTypeTemp bg类型
     */
    fun setBgType(@BgType bgTypeTemp: Int) {
        // The value is stored even if no branch below matches it; the image and text colour then
        // keep their previous state.
        bgType = bgTypeTemp
        when (bgType) {
            // Blue backgrounds get white text, and white backgrounds get the blue text colour.
            BgType.BLUE_TOP -> {
                bgIv.setImageResource(R.drawable.account_ic_private_guide_blue_top)
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            BgType.BLUE_BOTTOM -> {
                bgIv.setImageResource(R.drawable.account_ic_private_guide_blue_bottom)
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            BgType.WHITE_TOP -> {
                bgIv.setImageResource(R.drawable.account_ic_private_guide_white_top)
                titleTv.setTextColor(ContextCompat.getColor(context,R.color.account_private_guide_blue_text_color))
            }
            BgType.WHITE_BOTTOM -> {
                bgIv.setImageResource(R.drawable.account_ic_private_guide_white_bottom)
                titleTv.setTextColor(ContextCompat.getColor(context,R.color.account_private_guide_blue_text_color))
            }
        }
    }

    /**
     * Animation 展示的第一个动画 缩放
     */
    fun startShowAnimotion() {
        LogUtil.e("PrivateGuidePopLogic", "startShowAnimotion 1")
        // The animation is reused on later calls, so each repeated start replays the same object.
        if (showAnimation == null) {
            LogUtil.e("PrivateGuidePopLogic", "startShowAnimotion 2")
            showAnimation = when (bgType) {
                // Arrow-on-top types scale from a pivot at design Y 14 and arrow-at-bottom types
                // from design Y 104, both at design X 115, each passed through
                // LayoutUtil.float2Int.
                BgType.BLUE_TOP, BgType.WHITE_TOP -> {
                    LogUtil.e("PrivateGuidePopLogic", "startShowAnimotion 3")
                    ScaleAnimation(0f, 1f, 0f, 1f, LayoutUtil.float2Int(115f).toFloat(), LayoutUtil.float2Int(14f).toFloat())
                }
                BgType.BLUE_BOTTOM, BgType.WHITE_BOTTOM -> {
                    LogUtil.e("PrivateGuidePopLogic", "startShowAnimotion 4")
                    ScaleAnimation(0f, 1f, 0f, 1f, LayoutUtil.float2Int(115f).toFloat(), LayoutUtil.float2Int(104f).toFloat())
                }
                else -> {
                    // Reached only for a type outside the four constants; it pivots at design X
                    // 132 and the top edge.
                    ScaleAnimation(0f, 1f, 0f, 1f, LayoutUtil.float2Int(132f).toFloat(), 0f)
                }
            }
            LogUtil.e("PrivateGuidePopLogic", "startShowAnimotion 5")
            // The view grows from zero to full size over 500 ms.
            showAnimation?.duration = 500
        }
        parentRl.startAnimation(showAnimation)
        LogUtil.e("PrivateGuidePopLogic", "startShowAnimotion 6")
    }


    /**
     * Cancels the scale-in but keeps the cached animation.
     */
    fun stopShowAnimotion() {
        showAnimation?.cancel()
    }

    /**
     * Animation 呼吸动画
     */
    fun startBreathAnimation() {
        // Each axis goes from 1.0 to 1.08 and back, and repeatCount 1 plays that twice. The set's
        // 1300 ms duration applies to each child, so one start pulses for about 2600 ms.
        if (breathAnimator == null) {
            val breathAnimator1 = ObjectAnimator.ofFloat(parentRl, "scaleX", 1.0f, 1.08f, 1.0f)
            breathAnimator1.repeatCount = 1
            val breathAnimator2 = ObjectAnimator.ofFloat(parentRl, "scaleY", 1.0f, 1.08f, 1.0f)
            breathAnimator2.repeatCount = 1
            val set = AnimatorSet()
            set.playTogether(breathAnimator1, breathAnimator2)
            set.duration = 1300
            set.interpolator = BraetheInterpolator()
            breathAnimator = set
        }
        // The pivots are set again on every start, using the same design points as the scale-in,
        // so the breathing follows the current type.
        when (bgType) {
            BgType.BLUE_TOP, BgType.WHITE_TOP -> {
                parentRl.pivotX = LayoutUtil.float2Int(115f).toFloat()
                parentRl.pivotY = LayoutUtil.float2Int(14f).toFloat()
            }
            BgType.BLUE_BOTTOM, BgType.WHITE_BOTTOM -> {
                parentRl.pivotX = LayoutUtil.float2Int(115f).toFloat()
                parentRl.pivotY = LayoutUtil.float2Int(104f).toFloat()
            }
            else -> {
                parentRl.pivotX = LayoutUtil.float2Int(115f).toFloat()
                parentRl.pivotY = LayoutUtil.float2Int(14f).toFloat()
            }
        }
        breathAnimator?.start()
    }

    fun stopBreathAnimation() {
        breathAnimator?.cancel()
    }

    /**
     * Cancelling first stops any running animation, and nulling both makes the next start build
     * them again.
     */
    override fun onDetachedFromWindow() {
        stopShowAnimotion()
        stopBreathAnimation()
        showAnimation = null
        breathAnimator = null
        super.onDetachedFromWindow()
    }

}
