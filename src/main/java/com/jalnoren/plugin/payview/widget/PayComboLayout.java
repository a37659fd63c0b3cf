/*
 * Draws a selectable option card entirely on the canvas: a rounded, bordered background, an
 * optional tag flag in the top-left corner and, when checked, a badge with a check icon in the
 * bottom-right corner. Every size is a design value multiplied by the layout unit through
 * scaleToUnit. Height is fixed at construction at 230 units, while width is read from the view on
 * each draw, so draw must set viewWidth before the background and badge use it. setChecked and
 * setTag only change state that the next draw reads.
 */
package com.jalnoren.plugin.payview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoren.plugin.payview.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.superdo.magina.autolayout.AutoLayout;

public class PayComboLayout extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The default text is never drawn on its own, because hasLabel starts false and only setTag
     * turns it on.
     */
    private String label = "双11专享";
    private float viewWidth = 0;
    private float viewHeight = 0;
    private boolean hasLabel = false;
    private boolean checked = false;

    public PayComboLayout(Context context) {
        super(context);
        initHeight();
    }

    private void initHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is a fixed design height, independent of the height the view is laid out with; the
        // bottoms of the background and the badge are placed at this value.
        viewHeight = scaleToUnit(230);
    }


    public PayComboLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeight();
    }

    public PayComboLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeight();
    }

    private void drawLabel(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "for(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasLabel) {
            return;
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(scaleToUnit(36));
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        float textHeight = fontMetricsInt.bottom - fontMetricsInt.top;
        Rect bounds = new Rect();
        textPaint.getTextBounds(this.label, 0, this.label.length(), bounds);
        float textWidth = bounds.right - bounds.left;
        float textLeft = scaleToUnit(30);
        // The baseline centres the text's full font height inside the 52-unit flag. Because the
        // font metrics top is negative, subtracting it moves the baseline down from the top of the
        // centred box. For example, with unit 1 and a font height of 40, the box starts at 6 and
        // the baseline sits the ascent below that.
        float textTop = (scaleToUnit(52) - textHeight) / 2 - fontMetricsInt.top;
        //Draw flag
        float labelLeft = scaleToUnit(3);
        // The flag body is the text width plus 35 units. The path below reaches a further half
        // flag height past it, so its right edge lies textWidth + 35 + 26 units from labelLeft.
        float labelWidth = textWidth + scaleToUnit(35);
        float labelHeight = scaleToUnit(52);
        float labelRadius = labelHeight / 2;
        float corner = scaleToUnit(5);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FF6A6D"));

        Path path = new Path();

        // The outline starts at the bottom-left and rises to a curved top-left corner of radius
        // labelRadius. It then runs along the top edge, turns a 5-unit corner and slopes back
        // inward to a curved bottom point, and close() returns along the bottom edge.
        path.moveTo(labelLeft, labelHeight);
        path.lineTo(labelLeft, labelRadius);
        path.quadTo(labelLeft, 0, labelLeft + labelRadius, 0);
        path.lineTo(labelLeft + labelWidth - corner + labelRadius, 0);
        path.quadTo(labelLeft + labelWidth + labelRadius, 0, labelLeft + labelWidth + labelRadius, corner);
        path.lineTo(labelLeft + labelWidth + labelRadius / 4 * 3, labelHeight / 3 * 2);
        path.quadTo(labelLeft + labelWidth + labelRadius / 2, labelHeight, labelLeft + labelWidth, labelHeight);
        path.close();
        canvas.drawPath(path, paint);
        // The text is drawn after the flag so it appears on top of it.
        canvas.drawText(this.label, textLeft, textTop, textPaint);
    }

    private void drawCheckedBadge(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "if(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!checked) {
            return;
        }
        float width = scaleToUnit(61);
        float height = scaleToUnit(51);
        // The badge hugs the bottom-right: 3 units in from the right edge, with its bottom on the
        // fixed design height. With width 300 and unit 1 it spans x 236 to 297 and y 179 to 230.
        float left = viewWidth - width - scaleToUnit(3);
        float top = viewHeight - height;
        Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(Color.parseColor("#FFAB1B"));

        Path badgePath = new Path();
        // The radii array lists corners as top-left, top-right, bottom-right, bottom-left. Only
        // the top-left corner (half width by half height) and the bottom-right corner are rounded.
        badgePath.addRoundRect(new RectF(left, top, left + width, top + height), new float[]{
                width / 2.0f, height / 2.0f,
                0, 0,
                height / 5 * 3, height / 6f * 5,
                0, 0}, Path.Direction.CCW);
        canvas.drawPath(badgePath, badgePaint);

        //icon
        int iconMarginLeft = (int) (left + scaleToUnit(15));
        int iconMarginTop = (int) (top + scaleToUnit(15));
        int iconWidth = (int) scaleToUnit(31);
        int iconHeight = (int) scaleToUnit(23);

        // The bitmap's full size is scaled into a 31 by 23 unit box placed 15 units in from the
        // badge's top-left corner.
        Bitmap iconImage = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_pay_combo_ok);
        Rect rect = new Rect(iconMarginLeft, iconMarginTop, iconMarginLeft + iconWidth, +iconMarginTop + iconHeight);
        Rect src = new Rect(0, 0, iconImage.getWidth(), iconImage.getHeight());
        canvas.drawBitmap(iconImage, src, rect, badgePaint);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "draw(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The custom shapes are painted after super.draw, so they cover whatever the view itself
        // drew. Within them, later calls paint over earlier ones, which puts the flag and badge on
        // top of the card.
        super.draw(canvas);
        viewWidth = getWidth();
        drawBackground(canvas);
        drawLabel(canvas);
        drawCheckedBadge(canvas);
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
    }

    public void setTag(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, "setTag(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.label = tag;
        // A null or empty tag hides the flag; a non-empty one also replaces the label text.
        this.hasLabel = !TextUtils.isEmpty(tag);
    }

    private float scaleToUnit(float baseSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(baseSize)}, this, changeQuickRedirect, false, "do(float)", new Class[]{Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // This converts a design size to pixels by the layout unit; with a unit of 0.5, 230
        // becomes 115.
        return AutoLayout.getUnitSize() * baseSize;
    }

    private void drawBackground(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "do(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int borderColor;
        int bgColor;
        if (checked) {
            borderColor = Color.parseColor("#FFB31D");
            bgColor = Color.parseColor("#FFF8E4");
        } else {
            borderColor = Color.parseColor("#EFF2F5");
            bgColor = Color.parseColor("#FFFFFF");
        }
        float radius = scaleToUnit(40);
        float pad = scaleToUnit(6);
        // The card is inset 6 units left and right and starts 21 units from the top, so the flag,
        // drawn from y 0, sticks out above the card's top edge. Its bottom lies on the design
        // height with no inset. With width 300 and unit 1, the rect is (6, 21, 294, 230).
        float t = scaleToUnit(15) + pad;
        float w = viewWidth - pad * 2;
        float h = viewHeight - t;
        float l = pad;
        RectF rect = new RectF(l, t, l + w, t + h);

        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);

        // border
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke is centred on the rect outline, so half of its 6-unit width falls outside the
        // filled area.
        border.setStrokeWidth(scaleToUnit(6));
        border.setStyle(Paint.Style.STROKE);
        border.setColor(borderColor);
        Path roundRectPath = new Path();
        roundRectPath.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        canvas.drawPath(roundRectPath, border);
    }
}
