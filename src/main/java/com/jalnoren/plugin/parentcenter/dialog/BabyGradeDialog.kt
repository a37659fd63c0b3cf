/*
 * Asks for the child's grade with six buttons and turns the choice into a birthday stored on the
 * account's baby info. initView first scales sizes, margins and text with LayoutUtil. It then
 * redraws the title background as a bitmap with rounded top corners, using drawableToBitmap and
 * then toRoundBitmap. It wires each button to saveGradeBirthday with its number, and shows the
 * optional title. Picking a grade saves and dismisses, and tapping outside does not close the
 * dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import java.util.Calendar

/**
 * 选择孩子 弹框
 */
class BabyGradeDialog(context: Context, var title: String? = null
) : BaseNewDialog<BaseView, BasePresenter<BaseView>>(context), BaseView {

    override fun showResultFail(msg: String) {
    }

    override fun showLoding() {
    }

    /**
     * No presenter is used; the dialog talks to JalnorenAccountManager directly.
     */
    override fun createPresenter(): BasePresenter<BaseView>? {
        return null

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_baby_grade
    }

    override fun initView() {
        LayoutUtil.initRelWH(findViewById<LinearLayout>(R.id.lay_baby_grade), 964.0f, 0.0f)
        LayoutUtil.initLinWH(findViewById<TextView>(R.id.tv_baby_title), 0.0f, 138.0f)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_title), 50)
        LayoutUtil.initPadding(findViewById<LinearLayout>(R.id.lin_baby_grade), 0.0f, 76.0f, 0.0f, 76.0f)
        LayoutUtil.initLinWH(findViewById<TextView>(R.id.tv_baby_grade1), 234.0f, 130.0f)
        LayoutUtil.initLinView(
            findViewById<TextView>(R.id.tv_baby_grade2), 234.0f, 130.0f, 58f, 0f, 0f, 0f
        )
        LayoutUtil.initLinView(
            findViewById<TextView>(R.id.tv_baby_grade3), 234.0f, 130.0f, 58f, 0f, 0f, 0f
        )
        LayoutUtil.initLinWH(findViewById<TextView>(R.id.tv_baby_grade4), 234.0f, 130.0f)
        LayoutUtil.initLinView(
            findViewById<TextView>(R.id.tv_baby_grade5), 234.0f, 130.0f, 58f, 0f, 0f, 0f
        )
        LayoutUtil.initLinView(
            findViewById<TextView>(R.id.tv_baby_grade6), 234.0f, 130.0f, 58f, 0f, 0f, 0f
        )

        // The 64-unit top margin separates the second row of three grade buttons from the first.
        LayoutUtil.initLinMargins(findViewById<LinearLayout>(R.id.lin_baby_grade2), 0.0f, 64.0f, 0.0f, 0.0f)

        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_grade1), 46)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_grade2), 46)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_grade3), 46)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_grade4), 46)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_grade5), 46)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_grade6), 46)


        // The title must have a background with a positive intrinsic size: the !! throws on null,
        // and Bitmap.createBitmap rejects a zero or negative width or height.
        var bd: Drawable? = findViewById<TextView>(R.id.tv_baby_title).background
        var bi = drawableToBitmap(bd!!)
        findViewById<TextView>(R.id.tv_baby_title).setBackgroundDrawable(
            BitmapDrawable(context.resources, toRoundBitmap(bi)))

        // The number passed is the child's age in years. Grade 1 sets a birthday one year back,
        // and grade 6 sets one six years back.
        findViewById<TextView>(R.id.tv_baby_grade1).setOnClickListener { saveGradeBirthday(1) }
        findViewById<TextView>(R.id.tv_baby_grade2).setOnClickListener { saveGradeBirthday(2) }
        findViewById<TextView>(R.id.tv_baby_grade3).setOnClickListener { saveGradeBirthday(3) }
        findViewById<TextView>(R.id.tv_baby_grade4).setOnClickListener { saveGradeBirthday(4) }
        findViewById<TextView>(R.id.tv_baby_grade5).setOnClickListener { saveGradeBirthday(5) }
        findViewById<TextView>(R.id.tv_baby_grade6).setOnClickListener { saveGradeBirthday(6) }

        // A null or empty title keeps the text from the layout.
        if (!TextUtils.isEmpty(title)){
            findViewById<TextView>(R.id.tv_baby_title).text = title
        }

        // Outside taps are blocked so the dialog is not dismissed without a grade being chosen.
        setCanceledOnTouchOutside(false)


    }


    fun saveGradeBirthday(index: Int) {

        val calendar1 = Calendar.getInstance()
        // The calendar starts at the current time, and this moves it back by index whole years,
        // keeping month, day and time.
        calendar1.add(Calendar.YEAR, -index)
        var baby = JalnorenAccountManager.get().babyInfo
        // When no baby info exists yet, a new bean is created so the birthday can still be saved.
        if (baby == null) {
            baby = BabyInfoBean()
        }
        // The stored birthday is in seconds, not milliseconds: the millisecond time is divided by
        // 1000 and the remainder dropped.
        baby.birthday = calendar1.timeInMillis / 1000
        JalnorenAccountManager.get().updateBabyInfo(baby)
        dismiss()

    }

    /**
     * Renders the drawable at its intrinsic size. It uses ARGB_8888 when the drawable is not
     * opaque, so transparency is kept, and the smaller RGB_565 when it is opaque.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap
            .createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                if (drawable.getOpacity() != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
            )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Builds a mask and keeps the source pixels only inside it. The result has the same size as
     * the input, with top corners rounded by a 10 dp radius and square bottom corners.
     */
    fun toRoundBitmap(bitmap: Bitmap): Bitmap {
        var roundPx = UIUtil.dip2Px(10).toFloat()
        val output: Bitmap = Bitmap.createBitmap(
            bitmap.getWidth(),
            bitmap.getHeight(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        val paint = Paint()
        val rect: Rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF: RectF = RectF(rect)
        paint.isAntiAlias = true
        // The output starts fully transparent, so pixels outside the mask stay see-through.
        canvas.drawARGB(0, 0, 0, 0)
        // The colour only supplies opaque alpha for the mask; none of it shows in the result.
        paint.color = Color.RED
        // fill below the corner radius so only the top corners come out rounded
        var d: Rect = Rect(0, roundPx.toInt(), bitmap.width, bitmap.height)
        canvas.drawRect(d, paint)
        // With roundPx of 30 on a 200 by 100 bitmap, the plain rectangle covers rows 30 to 100.
        // The rounded rectangle adds the top band, so only the top corners are cut.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        // SRC_IN keeps each source pixel only where the mask already has alpha, which clips the
        // bitmap to the mask shape.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }
}
