/*
 * A LinearLayout that paints a dark solid background and overlays faint diagonal stripes in two
 * crossing directions. One repeating LinearGradient with a rotatable matrix is built once; onDraw
 * rotates it to 135 and then 45 degrees, filling the whole view each time.
 */
package com.ralbetec.jalnoren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.superdo.magina.autolayout.AutoLayout;

public class RatioLinearLayout extends LinearLayout {

    private LinearGradient shineGradient;
    private Matrix shineMatrix;
    private Paint shinePaint;
    /**
     * Multiplied by AutoLayout's unit size, the gradient runs from -11 to +11 units, a 22-unit
     * period: half translucent white, half transparent, with a hard edge at 0.5.
     */
    private static final int shineRange = -11;

    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initShine();
    }

    private void initShine() {
        /**
         * 取代背景
         */
        setWillNotDraw(false);
        // setWillNotDraw(false) above lets this ViewGroup's onDraw run; the solid colour sits
        // under the stripes.
        setBackgroundColor(0xff232323);
        shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shinePaint.setStyle(Paint.Style.FILL);
        shineGradient = new LinearGradient(shineRange * AutoLayout.getUnitSize(), 0, shineRange * -1
                * AutoLayout.getUnitSize(), 0, new int[]{0x10ffffff, 0x10ffffff, 0, 0}, new float[]{0, 0.5F, 0.5F, 1}, Shader.TileMode.REPEAT);
        shineMatrix = new Matrix();
        shineMatrix.setRotate(135);
        shineGradient.setLocalMatrix(shineMatrix);
        shinePaint.setShader(shineGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent draws first so the stripes land on top of the background.
        super.onDraw(canvas);

        if (shinePaint != null) {
            // The shared matrix is reset before each pass; the 135 and 45 degree rotations are
            // perpendicular, so the two passes cross into a grid, and where stripes overlap both
            // alphas add up.
            shineMatrix.setRotate(135);
            shineGradient.setLocalMatrix(shineMatrix);
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), shinePaint);
            shineMatrix.setRotate(45);
            shineGradient.setLocalMatrix(shineMatrix);
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), shinePaint);
        }
    }
}
