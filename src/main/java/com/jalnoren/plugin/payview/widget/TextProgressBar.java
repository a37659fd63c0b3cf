/*
 * Horizontal ProgressBar with a range of 0 to 100 that draws a caller-set string, centred over the
 * bar, in a caller-set colour. setTextAndColor stores both and invalidates; onDraw paints the bar
 * first, then the text on top.
 */
package com.jalnoren.plugin.payview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * Horizontal download bar of a recommended app with its state text ("下载", "升级", a percentage
 * ...) drawn centred on it.
 */
public class TextProgressBar extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute makes both constructors produce a bar rather than
        // a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AutoLayout.getUnitSize() * 36);
    }

    public void setTextAndColor(String text, int color) {
        // Null becomes "", so onDraw never gets a null string.
        this.text = text == null ? "" : text;
        textPaint.setColor(color);
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline y centres the glyphs vertically. With height 60, ascent -28 and descent 8,
        // y is 30 + 10 = 40.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
