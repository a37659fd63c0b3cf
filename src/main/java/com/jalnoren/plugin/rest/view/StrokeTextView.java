/*
 * Draws outlined text by keeping a second, hidden AutoTextView in step with this one and painting
 * it first with a thick fill-and-stroke pen in a dark colour, so this view's normal text lands on
 * top of it. Measure, layout, layout params and text size are passed on to that inner view. Text
 * is copied into it during measuring, and its stroke style is reapplied on every draw.
 */
package com.jalnoren.plugin.rest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.jalnoren.plugin.rest.R;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 描边效果的TextView类
 */
public class StrokeTextView extends AutoTextView {
    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Built with the same attributes and style as this view but never added to a parent. It is
     * only measured, laid out and drawn by hand from this view's overrides.
     */
    private AutoTextView fillTextView = null;

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fillTextView = new AutoTextView(context, attrs, defStyle);
    }



    /**
     * An 8 px FILL_AND_STROKE pen widens each glyph on all sides, so the copy shows as a border
     * around this view's text. Bold and gravity are copied so the two renderings line up.
     */
    public void applyStrokeStyle() {
        TextPaint tp = fillTextView.getPaint();
        tp.setStrokeWidth(8);
        tp.setFakeBoldText(this.getPaint().isFakeBoldText());
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        fillTextView.setTextColor(getResources().getColor(R.color.black50));
        fillTextView.setGravity(this.getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The fill copy is drawn before super.onDraw; reversing the order would cover this view's
        // text with the dark outline.
        applyStrokeStyle();
        fillTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                         int bottom) {
        fillTextView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置最新的文字，并刷新
        CharSequence txt = fillTextView.getText();
        // Measuring is where the inner view picks up text changes. The redraw request makes the
        // updated outline show even when the size stays the same.
        if (txt == null || !txt.equals(getText())) {
            fillTextView.setText(getText());
            postInvalidate();
        }
        fillTextView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        fillTextView.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    // 按适配单位设置字体大小
    public void setTextUnit(int textUnit) {
        // Both views get the same pixel size, or the outline would not match the glyphs. For
        // example, a unit size of 2.0 and textUnit 14 give 28 px.
        float textSize = AutoLayout.getUnitSize() * textUnit;
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        fillTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
