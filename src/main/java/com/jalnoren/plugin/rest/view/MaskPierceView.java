/*
 * Draws a full-view rounded frame with a rounded hole cut through it, rebuilding all bitmaps on
 * every onDraw. A light grey rounded rectangle with a white rounded rectangle inset on top forms
 * the mask, and a smaller dark rounded rectangle marks the hole. Both are composited in an
 * offscreen layer with SRC_OUT, so the mask shows only outside the hole. All sizes and radii are
 * fixed multiples of the AutoLayout unit size, taken once in the constructor.
 */
package com.jalnoren.plugin.rest.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.superdo.magina.autolayout.AutoLayout;

public class MaskPierceView extends View {
    private static final String TAG = "MaskPierceView";
    private Bitmap maskBitmap, holeBitmap;
    private int inset;
    private int innerRadius;
    private int middleRadius;
    private int outerRadius;


    public MaskPierceView(Context context) {
        this(context, null);
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 is MATCH_PARENT on both axes, so the view fills its parent unless the parent replaces
        // these params.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // The white layer sits at inset/2 and the hole at inset. With a unit size of 1 that puts
        // the white layer at 20 px and the hole at 40 px from the top-left corner.
        inset = (int) (40f * AutoLayout.getUnitSize());
        innerRadius = (int) (50 * AutoLayout.getUnitSize());
        outerRadius = (int) (90 * AutoLayout.getUnitSize());
        middleRadius = (int) (70 * AutoLayout.getUnitSize());
    }


    /**
     * The bitmap is always view-sized; w and h only bound the rounded rectangle drawn at its
     * top-left corner, and the rest stays transparent.
     */
    public Bitmap createRoundRectBitmap(int w, int h, int color, float mRound) {
        //创建位图
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, w, h);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        //设置背景颜色
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        //设置圆角
        canvas.drawRoundRect(rectF, mRound, mRound, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return bitmap;
    }


    /**
     * Returns null for a null source; otherwise it returns a copy of the source with the second
     * bitmap drawn on top at (inset/2, inset/2).
     */
    private Bitmap mergeBitmaps(Bitmap sourceBitmap, Bitmap bitmap) {
        if (sourceBitmap == null) {
            return null;
        }
        int height = sourceBitmap.getHeight();
        int width = sourceBitmap.getWidth();
        Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawBitmap(bitmap, inset / 2, inset / 2, null);
        canvas.save();
        canvas.restore();
        return bitmap2;
    }


    @Override
    public void onDraw(Canvas canvas) {

        // Example with a 1080x1920 view and unit size 1: a grey 1080x1920 radius-90 shape, a white
        // 1040x1880 radius-70 shape at (20,20), and a 1000x1840 radius-50 hole drawn later at
        // (40,40).
        maskBitmap = mergeBitmaps(createRoundRectBitmap(getWidth(), getHeight(), 0xffe7e7e7, outerRadius), createRoundRectBitmap(getWidth() - inset, getHeight() - inset, 0xffffffff, middleRadius));
        holeBitmap = createRoundRectBitmap(getWidth() - inset * 2, getHeight() - inset * 2, 0xff424242, innerRadius);

        // Draw the mask with SRC_OUT over the inner rect so the inner area is cut out
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // The offscreen layer makes SRC_OUT combine the mask only with the hole drawn in this
        // layer, not with pixels already on the view's canvas.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(holeBitmap, inset, inset, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // SRC_OUT keeps mask pixels only where the hole left the layer transparent, so the hole's
        // area ends up empty and its own colour disappears.
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        // Restoring the layer composites the pierced mask onto the real canvas.
        canvas.restore();
    }


}
