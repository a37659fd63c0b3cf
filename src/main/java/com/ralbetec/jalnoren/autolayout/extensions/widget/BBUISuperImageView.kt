/*
 * A center-crop ImageView that draws its image clipped to a circle or a rounded rectangle, with an
 * optional stroked border on top. Each new image goes through getBitmap, which turns the drawable
 * into a bitmap. setupBitmap then wraps that bitmap in a clamped BitmapShader, marks the shader
 * for reset and asks for a new layout. onMeasure uses the bitmap's aspect ratio to size dimensions
 * whose spec is not EXACTLY, and makes the view square in circle mode. onDraw rebuilds the shader
 * matrix when the size changes or the flag is set, then fills the shape with the shader paint and
 * strokes the border.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

import com.ralbetec.jalnoren.autolayout.extensions.R
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlin.math.max
import kotlin.math.min

class BBUISuperImageView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(mContext, mAttrs, defStyleAttr) {

    companion object {

        /**
         * Side length in pixels of the bitmap rendered from a ColorDrawable, because a
         * ColorDrawable reports no intrinsic size of its own.
         */
        private const val COLOR_DRAWABLE_DIMEN = 2
        private val BITMAP_CONFIG = Bitmap.Config.ARGB_8888

        const val DEFAULT_BORDER_WIDTH = 0f
        const val DEFAULT_RADIUS = 0f
        const val DEFAULT_IS_CIRCLE = false
        const val DEFAULT_BORDER_COLOR = Color.WHITE
    }

    /**
     * The values are assigned through the property setters, so each one is compared with its
     * default and may trigger invalidate or requestLayout.
     */
    private fun initAttrs() {
        val array = mContext.obtainStyledAttributes(mAttrs, R.styleable.BBUISuperImageView)
        array?.run {
            mCornerRadius = getFloat(R.styleable.BBUISuperImageView_bbui_radius, DEFAULT_RADIUS)
            mBorderWidth =
                getFloat(R.styleable.BBUISuperImageView_bbui_border_width, DEFAULT_BORDER_WIDTH)
            mBorderColor =
                getColor(R.styleable.BBUISuperImageView_bbui_border_color, DEFAULT_BORDER_COLOR)
            mIsCircle = getBoolean(R.styleable.BBUISuperImageView_bbui_isCircle, DEFAULT_IS_CIRCLE)

            // 适配系数已由属性setter乘上

            recycle()
        }
    }

    override fun setScaleType(scaleType: ScaleType) {
        // require throws IllegalArgumentException for any other type, because onDraw always
        // positions the image with its own center-crop matrix.
        require(scaleType == ScaleType.CENTER_CROP) { "不支持ScaleType $scaleType" }
        super.setScaleType(scaleType)
    }

    override fun setAdjustViewBounds(adjustViewBounds: Boolean) {
        // Passing true throws; false is accepted but never forwarded to super.
        require(!adjustViewBounds) { "不支持adjustViewBounds" }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight

        // Circle mode returns a square of the smaller side and skips bitmap-based sizing; with no
        // bitmap, super's measurement is kept.
        if (mIsCircle) {
            val size = min(measuredWidth, measuredHeight)
            return setMeasuredDimension(size, size)
        } else if (mBitmap == null) return

        val widthModel = MeasureSpec.getMode(widthMeasureSpec)
        val heightModel = MeasureSpec.getMode(heightMeasureSpec)

        //图片适配view宽度
        val isWidthFree = widthModel == MeasureSpec.AT_MOST || widthModel == MeasureSpec.UNSPECIFIED
        //图片适配view 高度
        val isHeightFree = heightModel == MeasureSpec.AT_MOST || heightModel == MeasureSpec.UNSPECIFIED

        val mBitmapWidth = mBitmap!!.width.toFloat()
        val mBitmapHeight = mBitmap!!.height.toFloat()
        // Each ratio is the view size over the bitmap size on one axis; a value of 1 or more means
        // the bitmap fits on that axis.
        val clipHWRatio = measuredWidth / mBitmapWidth
        val clipVHRatio = measuredHeight / mBitmapHeight

        if (isWidthFree && isHeightFree) {
            // Example: measured 400x300 and bitmap 200x100 give ratios 2 and 3, so the view
            // shrinks to the bitmap's own 200x100.
            if (clipHWRatio >= 1 && clipVHRatio >= 1)
            // 裁剪水平垂直都超出视图需要裁剪 水平 0<= 裁剪左边x < 图片宽度
                // 垂直 0<= 裁剪右边y < 图片高度
                setMeasuredDimension(mBitmapWidth.toInt(), mBitmapHeight.toInt())//显示原图
            else {

                when {
                    // Only the height is too small, so the height is kept and the width follows
                    // the aspect ratio: view 300x50 with bitmap 200x100 gives 0.5 and width 100.
                    clipHWRatio >= 1 // 水平裁剪超出
                    -> setMeasuredDimension(
                        (mBitmapWidth * clipVHRatio).toInt(),
                        measuredHeight
                    ) // 用:将水平缩放到与视图一致

                    clipVHRatio >= 1 // 垂直裁剪超出
                    -> setMeasuredDimension(
                        measuredWidth,
                        (mBitmapHeight * clipHWRatio).toInt()
                    ) // 用:将垂直缩放到与视图一致

                    else //用撑开的方式视图显示全部
                    -> {
                        // Both ratios are below 1, and the smaller one keeps the scaled bitmap
                        // inside both bounds: view 100x80 with bitmap 200x100 gives ratios 0.5 and
                        // 0.8, so the size becomes 100x50.
                        if (clipHWRatio < clipVHRatio) {//用缩放较小的那一边去填充
                            setMeasuredDimension(
                                measuredWidth,
                                (mBitmapHeight * clipHWRatio).toInt()
                            )
                        } else {
                            setMeasuredDimension(
                                (mBitmapWidth * clipVHRatio).toInt(),
                                measuredHeight
                            )
                        }
                    }

                }
            }
        } else if (isWidthFree) { // 布局属性宽度可自由适配
            // The height is EXACTLY, so the width is derived from it; when both specs are EXACTLY,
            // super's measurement stands.
            setMeasuredDimension((mBitmapWidth * clipVHRatio).toInt(), measuredHeight)
        } else if (isHeightFree) {//布局高度属性可自由适配
            setMeasuredDimension(measuredWidth, (mBitmapHeight * clipHWRatio).toInt())
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // The bitmap and shader are rebuilt after super stores the new drawable, since getBitmap
        // reads the drawable property.
        super.setImageDrawable(drawable)
        setupBitmap()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        setupBitmap()
    }

    /**
     * 从Drawable获取Bitmap
     */
    private fun getBitmap(): Bitmap? = drawable?.let {
        when (it) {
            is BitmapDrawable -> {
                it.bitmap?.let { src ->
                    val dstW = src.width.toFloat()
                    val dstH = src.height.toFloat()
                    // This return leaves getBitmap with null, because let is inline.
                    if (dstW == 0f || dstH == 0f) return null
                    // A bitmap smaller than the view's minimum size is upscaled evenly by the
                    // larger shortfall: 50x100 with minimums of 100 gives ratios 2 and 1, so the
                    // result is a new 100x200 bitmap.
                    val wRatio = minimumWidth / dstW
                    val vRatio = minimumHeight / dstH

                    val requiredRatio = maxOf(wRatio, vRatio)
                    if (requiredRatio > 1) {
                        val m: Matrix = Matrix()
                        m.postScale(requiredRatio, requiredRatio)
                        Bitmap.createBitmap(
                            src,
                            0,
                            0,
                            dstW.toInt(),
                            dstH.toInt(),
                            m,
                            false
                        )
                    } else src
                }

            }
            else -> try {

                val drawableWidth: Int
                val drawableHeight: Int

                // Any other drawable is rasterized at its intrinsic size; a size of zero or less
                // makes createBitmap throw, and the catch turns that into null.
                if (it is ColorDrawable) {
                    drawableWidth = COLOR_DRAWABLE_DIMEN
                    drawableHeight = COLOR_DRAWABLE_DIMEN

                } else {
                    drawableWidth = drawable!!.intrinsicWidth
                    drawableHeight = drawable!!.intrinsicHeight
                }

                val bitmap: Bitmap = Bitmap.createBitmap(
                    drawableWidth,
                    drawableHeight, BITMAP_CONFIG
                )
                val canvas = Canvas(bitmap)
                // The bounds are set to fill the bitmap so the drawable draws over the whole
                // canvas.
                drawable!!.setBounds(0, 0, canvas.width, canvas.height)

                drawable!!.draw(canvas)
                bitmap
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun setupBitmap() {
        val bitmap = getBitmap()
        //已经是同一个图像资源时不处理
        if (bitmap == mBitmap) return
        this.mBitmap = bitmap

        if (bitmap == null) {
            mBitmapShader = null
            invalidate()
        } else {
            // The flag makes onDraw recompute the shader matrix even when the view size has not
            // changed.
            mNeedResetShader = true
            mBitmapShader = BitmapShader(mBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            // The paint is created once and then reused, with only its shader being replaced.
            if (mBitmapPaint == null) {
                mBitmapPaint = Paint()
                mBitmapPaint!!.isAntiAlias = true
            }

            mBitmapPaint!!.shader = mBitmapShader
            // A layout pass is requested because onMeasure derives its size from the bitmap
            // dimensions.
            requestLayout()
            invalidate()
        }
    }

    /**
     * The view size the shader matrix was last computed for; onDraw compares the current size
     * against it.
     */
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    var mBorderWidth = DEFAULT_BORDER_WIDTH
        set(borderWidth) {
            if (field == borderWidth) return
            // The stored value is the result of LayoutUtil.getUnitSize, while the equality check
            // above uses the incoming raw value.
            field = LayoutUtil.getUnitSize(borderWidth)
            invalidate()
        }

    var mCornerRadius = DEFAULT_RADIUS
        set(radius) {
            if (field == radius) return
            field = LayoutUtil.getUnitSize(radius)
            invalidate()
        }

    var mIsCircle = DEFAULT_IS_CIRCLE
        set(isCircle) {
            if (field == isCircle) return
            field = isCircle
            // A layout pass is needed because onMeasure squares the view in circle mode.
            requestLayout()
            invalidate()
        }

    var mBorderColor = DEFAULT_BORDER_COLOR
        set(borderColor) {
            if (field == borderColor) return
            field = borderColor;
            invalidate()
        }

    /**
     * Stroke style only; the color and width are set again on every draw from the current
     * properties.
     */
    private val mBorderPaint: Paint by lazy {

        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
    }
    private var mBitmap: Bitmap? = null
    private var mBitmapPaint: Paint? = null
    private var mBitmapShader: BitmapShader? = null

    private var mNeedResetShader = false

    private fun updateBitmapShader() {
        mMatrix.reset()
        mNeedResetShader = false
        if (mBitmapShader != null && mBitmap != null) {


            val dx: Float
            val dy: Float
            val scale: Float

            //以短边缩放
            val bitWidth = mBitmap!!.width.toFloat()
            val bitHeight = mBitmap!!.height.toFloat()

            // The larger ratio makes the bitmap cover the whole view: a 100x100 view with a
            // 200x100 bitmap gives scale 1, dx of -100 and dy of 0, so the translation is (-50, 0)
            // and the bitmap is centered.
            scale = max(mWidth / bitWidth, mHeight / bitHeight)
            mMatrix.setScale(scale, scale)
            //移到中间
            dx = -(bitWidth * scale - mWidth)
            dy = -(bitHeight * scale - mHeight)
            mMatrix.postTranslate(dx / 2, dy / 2)

            mBitmapShader!!.setLocalMatrix(mMatrix)
            mBitmapPaint!!.shader = mBitmapShader

        }

    }

    private val mRectF = RectF()
    /**
     * One matrix is reused across calls; updateBitmapShader resets it before each use.
     */
    private val mMatrix by lazy { Matrix() }

    init {

        // This runs after the property initializers declared above it, and the assignment goes
        // through the overridden setScaleType.
        this.scaleType = ScaleType.CENTER_CROP

        initAttrs()
    }

    /**
     * 图形绘制
     */
    private fun drawBitmap(canvas: Canvas, borderWidth: Float) {//TODO:有些场景不必设置成圆角,也是可以优化绘制

        // The shape is inset by half the border width so the fill lines up with the middle of the
        // centered stroke.
        val radius = 1.0f * borderWidth / 2

        if (mIsCircle) {
            // Both center coordinates use width / 2, which relies on onMeasure making the view
            // square; with integer division, a width of 101 gives a center of 50.
            val length = width / 2
            val fLength = length.toFloat()

            canvas.drawCircle(fLength, fLength, fLength - radius, this.mBitmapPaint!!)
        } else {
            configRectF(borderWidth)
            canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, this.mBitmapPaint!!)
        }
    }

    private fun configRectF(borderWidth: Float) {
        // The rectangle is inset by half the border on every side, so a stroke of the full width
        // stays inside the view.
        val radius = borderWidth / 2f
        mRectF.left = radius
        mRectF.top = radius
        mRectF.right = width - radius
        mRectF.bottom = height - radius
    }

    /**
     * 边框绘制
     */
    private fun drawBorder(canvas: Canvas, borderWidth: Float) {
        // A border width of zero or less draws nothing.
        if (borderWidth <= 0) return

        val radius = 1.0f * borderWidth / 2

        this.mBorderPaint.color = mBorderColor
        this.mBorderPaint.strokeWidth = borderWidth

        if (mIsCircle) {
            val length = width / 2
            canvas.drawCircle(
                length.toFloat(),
                length.toFloat(),
                length - radius,
                this.mBorderPaint
            )
        } else {
            configRectF(borderWidth)
            canvas.drawRoundRect(
                mRectF,
                mCornerRadius,
                mCornerRadius,
                this.mBorderPaint
            )
        }
    }

    /**
     * super.onDraw is not called, so the shader-filled shape replaces ImageView's normal drawing.
     */
    override fun onDraw(canvas: Canvas) {
        val width = this.width
        val height = this.height
        var borderWidth = this.mBorderWidth

        if (width <= 0 || height <= 0) {
            return
        }

        // With no bitmap only the border is drawn, which leaves an outline around empty space.
        if (this.mBitmap == null || this.mBitmapShader == null) {
            drawBorder(canvas, borderWidth)
            return
        }

        // The matrix is recomputed only after a size change or a new bitmap, not on every frame.
        if (mWidth != width || mHeight != height || mNeedResetShader) {
            mWidth = width
            mHeight = height
            updateBitmapShader()
        }

        // The image is drawn first so the border stroke lies on top of its edge.
        drawBitmap(canvas, borderWidth)
        drawBorder(canvas, borderWidth)
    }
}
