/*
 * Draws a horizontal row of filled circles across the view's width, centred vertically. Every
 * constructor runs init, which sizes the dots from the layout unit and builds one paint that
 * onDraw reuses on each pass.
 */
package com.jalnoren.plugin.payview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.superdo.magina.autolayout.AutoLayout;

public class DashLineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint = null;
    private float dashInterval = 0;//分隔点间的间隔
    private float dotRadius = 0f;  //点的半径


    public DashLineView(Context context) {
        super(context);
        init(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DashLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DashLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Each method here first asks the patch proxy whether a redirect handles the call; when
        // one does, the method returns without running its own body.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, "do(Context,AttributeSet)", new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        dotRadius = 3.0f * AutoLayout.getUnitSize();
        // Dot spacing is four radii, or two diameters. With a unit size of 1, dots have radius 3
        // and centres 12 apart, which leaves a 6-pixel gap between dots.
        dashInterval = dotRadius * 4;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#e5e5e5"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "onDraw(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        float yCoordinate = getHeight() / 2;
        float xCoordinate = getWidth();
        // The first centre sits one radius in, so the first dot touches the left edge. For a width
        // of 100 and unit size 1, centres fall at 3, 15, …, 99, which is nine dots; the loop stops
        // at the first centre that is not below the width.
        for (float i = dotRadius; i < xCoordinate; i = i + dashInterval) {
            canvas.drawCircle(i, yCoordinate, dotRadius, paint);
        }
    }
}
