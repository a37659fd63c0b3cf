/*
 * Provides a close control with two modes: in CLICK mode it shows an image and a tap on the view
 * calls clickAction, and in COUNTDOWN mode it shows a number that a CountTimeHelp ticks down
 * before calling countdownOverAction. Construction inflates the child views, reads XML attributes
 * into fields, then assigns closeType, whose observer sets up and shows the image or the text
 * child, and finally paints the rounded, filled background onto parentFl. Callers drive the timer
 * through startCountTime, pauseCountTime, resumeCountTime and stopCountTime, with
 * tempCountdownTime carrying the remaining seconds from a pause to a resume. Detaching from the
 * window stops and drops the timer.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.autolayout.extensions.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.extensions.utils.CountTimeHelp
import com.ralbetec.jalnoren.autolayout.extensions.utils.collectRadius
import com.ralbetec.jalnoren.autolayout.extensions.utils.initAutoWidthAndHeight
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import kotlin.properties.Delegates

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so both code and XML
 * inflation can create this view.
 */
class BBUISuperCloseView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0)
    : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr)
{

    /**
     * These defaults are the fallbacks used when the matching XML attribute is absent.
     */
    companion object
    {
        private const val DEFAULT_COLOSE_IMAGE_WIDTH = 20f
        private const val DEFAULT_COLOSE_IMAGE_HEIGHT = 20f

        private const val DEFAULT_SOLID = Color.WHITE

        private const val DEFAULT_COUNT_DOWN_TEXTSIZE = 48f
        private const val DEFAULT_COUNT_DOWN_TEXTCOLOR = Color.BLACK
        private const val DEFAULT_COUTN_DOWN_TIME = 5
    }

    /**
     * Source-retained marker; the closeType observer reacts only to these two values, and any
     * other value leaves child visibility unchanged.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CloseType
    {
        companion object
        {
            /**
             * 倒计时关闭
             */
            const val COUNTDOWN = 1
            /**
             * 点击关闭
             */
            const val CLICK = 16
        }
    }

    private var parentFl: AutoLinearLayout? = null

    private var iv: ImageView? = null
    private var tv: AutoTextView? = null

    var clickAction: (() -> Unit)? = null

    /**
     * On FloatArray, != compares references, so assigning a new array with equal contents still
     * invalidates, while editing the current array in place does not; the background itself is
     * built from these values in initView.
     */
    var radiusArray: FloatArray by Delegates.observable(floatArrayOf(0f, 0f, 0f, 0f))
    {
        _, oldValue, newValue ->
        if (oldValue != newValue)
        {
            this@BBUISuperCloseView.invalidate()
        }
    }

    var solid: Int by Delegates.observable(DEFAULT_SOLID)
    {
        _, oldValue, newValue ->
        if (oldValue != newValue)
        {
            this@BBUISuperCloseView.invalidate()
        }
    }

    /**
     * Delegates.observable runs this callback on every assignment, even of the same value, so
     * assigning CLICK in initAttrs still runs initImageView, and each assignment stops any running
     * countdown.
     */
    @CloseType
    var closeType: Int by Delegates.observable(CloseType.CLICK)
    {
        _, _, newValue ->

        when(newValue)
        {
            CloseType.CLICK -> {
                initImageView()
                tv?.visibility = View.GONE
                iv?.visibility = View.VISIBLE
            }

            CloseType.COUNTDOWN -> {
                initTextView()
                tv?.visibility = View.VISIBLE
                iv?.visibility = View.GONE
            }
        }

        stopCountTime()
    }

    private var coloseImageWidth: Float = DEFAULT_COLOSE_IMAGE_WIDTH
    private var coloseImageheight: Float = DEFAULT_COLOSE_IMAGE_HEIGHT
    private var coloseImageDrawable: Drawable? = null

    private var countdownTextSize = DEFAULT_COUNT_DOWN_TEXTSIZE
    private var countdownTextColor = DEFAULT_COUNT_DOWN_TEXTCOLOR
    var countdownTime = DEFAULT_COUTN_DOWN_TIME

    /**
     * Remaining seconds as last reported by a tick; resumeCountTime restarts from this value.
     */
    var tempCountdownTime = 0

    var countdownOverAction: (() -> Unit)? = null

    private var countTimeHelp: CountTimeHelp? = null

    /**
     * This block comes after every property initializer, and Kotlin runs them in textual order, so
     * moving it higher would let the defaults overwrite the values read from attributes; inflate
     * with this as root returns this, and the non-null casts throw if an id is missing.
     */
    init
    {
        val view = inflate(mContext, R.layout.bbui_super_close_view, this)

        parentFl = view.findViewById(R.id.parentFl) as AutoLinearLayout

        iv = view.findViewById(R.id.iv) as ImageView
        tv = view.findViewById(R.id.tv) as AutoTextView

        init()
    }

    private fun init()
    {
        initAttrs()

        initView()
    }

    private fun initAttrs()
    {
        val typedArray = mContext.obtainStyledAttributes(mAttrs, R.styleable.BBUISuperCloseView)
        typedArray?.let()
        {
            parentFl?.initAutoWidthAndHeight(mAttrs)
            
            this@BBUISuperCloseView.radiusArray = collectRadius(mAttrs)

            this@BBUISuperCloseView.solid = it.getColor(R.styleable.BBUISuperCloseView_bbui_solid, DEFAULT_SOLID)

            this@BBUISuperCloseView.coloseImageWidth = it.getFloat(R.styleable.BBUISuperCloseView_bbui_colose_image_width, DEFAULT_COLOSE_IMAGE_WIDTH)
            this@BBUISuperCloseView.coloseImageheight = it.getFloat(R.styleable.BBUISuperCloseView_bbui_colose_image_height, DEFAULT_COLOSE_IMAGE_HEIGHT)
            this@BBUISuperCloseView.coloseImageDrawable = it.getDrawable(R.styleable.BBUISuperCloseView_bbui_colose_image_drawable)

            this@BBUISuperCloseView.countdownTextSize = it.getFloat(R.styleable.BBUISuperCloseView_bbui_countdown_text_size, DEFAULT_COUNT_DOWN_TEXTSIZE)
            this@BBUISuperCloseView.countdownTextColor = it.getColor(R.styleable.BBUISuperCloseView_bbui_countdown_text_color, DEFAULT_COUNT_DOWN_TEXTCOLOR)
            this@BBUISuperCloseView.countdownTime = it.getInt(R.styleable.BBUISuperCloseView_bbui_countdown_time, DEFAULT_COUTN_DOWN_TIME)
            // Seeded here so that a resume before any start begins from the full time.
            this@BBUISuperCloseView.tempCountdownTime = this@BBUISuperCloseView.countdownTime

            // Assigned last so that the observer's image and text setup sees the size, drawable,
            // color and time values read above.
            this@BBUISuperCloseView.closeType = it.getInt(R.styleable.BBUISuperCloseView_bbui_close_type, BBUISuperCloseView.CloseType.CLICK)

            it.recycle()
        }
    }

    private fun initView()
    {
        ShapeBuilder.create()
            .radius(radiusArray[0], radiusArray[1], radiusArray[2], radiusArray[3])
            .solidArgb(solid)
            .build(parentFl)

        // The listener covers the whole view, but taps do nothing in COUNTDOWN mode.
        setOnClickListener()
        {
            if (closeType == CloseType.CLICK)
            {
                clickAction?.invoke()
            }
        }
    }

    /**
     * 开始计时
     */
    fun startCountTime()
    {
        // Always restarts from the full countdownTime, whatever earlier progress was made.
        initCountTime(countdownTime)
        countTimeHelp?.start()
    }

    /**
     * 暂停计时
     */
    fun pauseCountTime()
    {
        stopCountTime()
    }

    /**
     * 继续计时
     */
    fun resumeCountTime()
    {
        // Example: countdownTime 5, paused after a tick reported 3; resume builds a new helper
        // starting at 3.
        initCountTime(tempCountdownTime)
        countTimeHelp?.start()
    }

    /**
     * 停止计时
     */
    fun stopCountTime()
    {
        countTimeHelp?.stop()
    }

    private fun initCountTime(startTime: Int)
    {
        // A zero or negative start creates no timer and shows "0" before firing
        // countdownOverAction at once, so resuming after reaching 0 fires the action again.
        if (startTime <= 0)
        {
            tv?.text = "0"
            tempCountdownTime = 0

            countTimeHelp?.stop()
            countTimeHelp = null

            countdownOverAction?.invoke()
            return
        }

        // The old helper is stopped before it is replaced, so two timers never write into the same
        // text.
        countTimeHelp?.stop()

        // If newCountDownHelp returns null, countTimeHelp stays null and the following start call
        // does nothing.
        countTimeHelp = CountTimeHelp.newCountDownHelp(startTime)?.apply()
        {
            setOnCountListener(object:  CountTimeHelp.OnCountListener
            {
                override fun onCount(time: Int, hour: Int, minute: Int, second: Int)
                {
                    // post queues the update on the view's UI thread; only the seconds component
                    // is shown and stored.
                    this@BBUISuperCloseView.post(Runnable()
                    {
                        tv?.text = second.toString()

                        tempCountdownTime = second
                    })
                }

                override fun onFinish()
                {
                    countdownOverAction?.invoke()
                }
            })
        }
    }

    private fun initTextView()
    {
        tv?.run()
        {
            setUnitTextSize(countdownTextSize)
            setTextColor(countdownTextColor)
            text = countdownTime.toString()
        }
    }

    private fun initImageView()
    {
        iv?.run()
        {
            // Skipped when the image has no layout params yet; the sizes are converted through
            // LayoutUtil.getUnitSize.
            layoutParams?.run()
            {
                this.width = LayoutUtil.getUnitSize(coloseImageWidth).toInt()
                this.height = LayoutUtil.getUnitSize(coloseImageheight).toInt()
            }

            // Without a drawable attribute, the image set in the layout file stays.
            coloseImageDrawable?.run()
            {
                iv?.setImageDrawable(this)
            }
        }
    }

    override fun onDetachedFromWindow()
    {
        // The helper is stopped and released so that no ticks or finish callbacks reach a detached
        // view; tempCountdownTime is kept.
        countTimeHelp?.stop()
        countTimeHelp = null

        super.onDetachedFromWindow()
    }
}
