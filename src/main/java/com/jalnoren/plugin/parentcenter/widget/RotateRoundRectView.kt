/*
 * A text view that paints a filled rounded rectangle, rotated about the view's center, behind its
 * text. onMeasure records the requested size as the rectangle's size. It then makes the view a
 * square whose side equals that rectangle's diagonal, so the rectangle stays inside the view at
 * any rotation angle. onDraw centers the rectangle, rotates only that drawing, and then lets the
 * superclass draw the text on top. The color, corner radius and angle come from the XML
 * attributes; without them the rectangle is white, has square corners and is not rotated.
 */
package com.jalnoren.plugin.parentcenter.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.jalnoren.plugin.parentcenter.R
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Description：旋转的圆角矩形
 */
class RotateRoundRectView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoTextView(mContext, mAttrs, mDefStyleAttr) {
    /**
     * Stored in LayoutUtil-scaled units, converted from the raw attribute value.
     */
    private var radius: Float = 0.toFloat()
    private var paint: Paint? = null
    /**
     * Degrees, because Canvas.rotate takes degrees.
     */
    private var rotateAngle: Int = 0
    // 测量得到的矩形宽高（不是控件自身的宽高）
    private var width: Int = 0
    /**
     * These fields shadow the View width and height properties, so onDraw calls getWidth() and
     * getHeight() explicitly to get the view's own size.
     */
    private var height: Int = 0

    init {
        init(mContext, mAttrs)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attributeSet, R.styleable.RotateRoundRectView, 0, 0
        )
        if (a != null) {
            val solid = a.getColor(R.styleable.RotateRoundRectView_rrrv_solid, Color.WHITE)
            radius = LayoutUtil.getUnitSize(a.getFloat(R.styleable.RotateRoundRectView_rrrv_radius, 0f))
            rotateAngle = a.getInt(R.styleable.RotateRoundRectView_rrrv_rotate_angle, 0)
            paint = Paint()
            paint!!.style = Paint.Style.FILL
            paint!!.color = solid
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // Saving and restoring the canvas keeps the rotation from affecting the text that
        // super.onDraw draws afterwards.
        canvas?.save()
        canvas?.rotate(rotateAngle.toFloat(), getWidth() / 2f, getHeight() / 2f)
        // For example, in a 141×141 view a 100×100 rectangle spans 20.5 to 120.5 on both axes.
        val rect =
            RectF((getWidth() - width) / 2f, (getHeight() - height) / 2f, (getWidth() + width) / 2f, (getHeight() + height) / 2f)
        canvas?.drawRoundRect(rect, radius, radius, paint!!)
        canvas?.restore()
        // The text is drawn last, so it shows on the rectangle.
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec)

        // The sizes are taken from the specs whatever their mode, so the rectangle takes whatever
        // size the parent passes.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        width = widthSize
        height = heightSize

        // The diagonal of the rectangle; 100×100 gives sqrt(20000) ≈ 141.42, which is truncated to
        // 141.
        val v = Math.sqrt(
            Math.pow(
                widthSize.toDouble(),
                2.0
            ) + Math.pow(heightSize.toDouble(), 2.0)
        ).toInt()
        // Replaces the size that super.onMeasure computed with the square.
        setMeasuredDimension(v, v)
    }
}
