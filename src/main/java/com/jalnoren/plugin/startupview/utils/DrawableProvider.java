/*
 * Static helpers for drawables and bitmaps. They build a checked/unchecked StateListDrawable,
 * resize drawables by setting their bounds, and produce scaled or rotated bitmaps. The width-based
 * and compound-drawable methods compute a factor and delegate to scaleDrawable, so all drawable
 * resizing ends in one bounds calculation. getExifRotation returns an angle that can be passed to
 * rotateBitmap. Both bitmap methods recycle their input whenever they return a different bitmap,
 * so callers must switch to the returned one.
 */
package com.jalnoren.plugin.startupview.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.widget.TextView;

import java.io.IOException;

/**
 * 提供拉伸、RadioButton图片等功能。
 *
 * @描述 提供图片拉伸工具。
 */
public class DrawableProvider {

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private DrawableProvider() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * 用来配置RadioButton点击前和点击后各自的图片。
     *
     * @param normalDrawable  未点击时的图片。
     * @param checkedDrawable 点击后的图片。
     * @return 带选中状态的图片。
     */
    public static Drawable createStateDrawable(Drawable normalDrawable, Drawable checkedDrawable) {
        StateListDrawable mSelectableItemBackground = new StateListDrawable();
        // The checked entry must be added before the empty state set. StateListDrawable uses the
        // first entry that matches, and an empty set matches every state, so reversing the order
        // would always show the normal image.
        mSelectableItemBackground.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        mSelectableItemBackground.addState(new int[]{}, normalDrawable);

        return mSelectableItemBackground;
    }

    /**
     * 将文本复合控件的图片拉伸到指定宽度。
     *
     * @param width    指定宽度。
     * @param textView 文本复合控件。
     * @return 拉伸后的图片
     */
    public static Drawable scaleCompoundDrawableToWidth(float width, TextView textView) {
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        Drawable drawable = null;
        // Keeps the last non-null drawable in left, top, right, bottom order; if both left and
        // right are set, the right one is scaled. With no compound drawables, null is passed on.
        for (Drawable cd : compoundDrawables) {
            if (cd != null) {
                drawable = cd;
            }
        }

        return scaleDrawableToWidth(width, drawable);
    }

    /**
     * 将文本复合控件的图片按照比例拉伸。
     *
     * @param scale    放大比例。
     * @param textView 文本复合控件。
     * @return 拉伸后的图片
     */
    public static Drawable scaleCompoundDrawable(float scale, TextView textView) {
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        Drawable drawable = null;
        // Picks the drawable the same way as scaleCompoundDrawableToWidth.
        for (Drawable cd : compoundDrawables) {
            if (cd != null) {
                drawable = cd;
            }
        }

        return scaleDrawable(scale, drawable);
    }

    /**
     * 将图片拉伸到指定宽度。
     *
     * @param width    指定宽度。
     * @param drawable 拉伸前的图片。
     * @return 拉伸后的图片。
     */
    public static Drawable scaleDrawableToWidth(float width, Drawable drawable) {
        // The factor is target width over intrinsic width; for example, width 60 with an intrinsic
        // width of 40 gives 1.5.
        float scale = width * 1.0f / drawable.getIntrinsicWidth();
        return scaleDrawable(scale, drawable);
    }

    /**
     * 将图片按照比例拉伸。
     *
     * @param scale    放大比例。
     * @param drawable 拉伸前的图片。
     * @return 拉伸后的图片。
     */
    public static Drawable scaleDrawable(float scale, Drawable drawable) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, an intrinsic
        // width of 25 at 1.5 gives 37.5 and becomes 38. Only the bounds of the same drawable
        // change.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale + 0.5f),
                (int) (drawable.getIntrinsicHeight() * scale + 0.5f));
        return drawable;
    }

    /**
     * 设置TextView的左边图片,位于文字左边。
     * @param textView TextView对象。
     * @param drawable 要设置的图片对象。
     */
    public static void setLeftDrawable(TextView textView, Drawable drawable) {
        // setCompoundDrawables draws with the drawable's current bounds, so size it first with the
        // scale methods. The top, right and bottom drawables are cleared.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 对图片进行缩放。
     *
     * @param bitmap 原图
     * @param dstW   目标宽度
     * @param dstH   目标高度
     * @return 缩放后的图片，失败时返回原图
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float dstW, float dstH) {
        Bitmap result = null;
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Width and height get separate factors, so aspect ratio is not kept; for example, 200x100
        // scaled to 100x100 uses 0.5 and 1.0.
        matrix.postScale(dstW / srcW, dstH / srcH);
        try {
            // Both exceptions and OutOfMemoryError are caught, and on failure the original bitmap
            // is returned.
            result = Bitmap.createBitmap(bitmap, 0, 0, srcW,
                    srcH, matrix, true);

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = bitmap;
        }
        // The identity check stops the source from being recycled when it is itself the result.
        if (bitmap != result) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * 根据文件路径获取旋转角度
     *
     * @param filePath 文件路径
     * @return 旋转角度
     */
    public static int getExifRotation(String filePath) {
        int result = 0;
        try {
            ExifInterface ef = new ExifInterface(filePath);
            // A missing tag counts as ORIENTATION_NORMAL. Mirrored orientations and IOException
            // also give 0.
            int rotation = ef.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 对图片进行旋转。
     *
     * @param bitmap 原图
     * @param degree 旋转角度
     * @return 旋转后的图片，失败时返回原图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Bitmap result = null;
        Matrix m = new Matrix();
        m.postRotate(degree);
        try {
            // Only OutOfMemoryError is caught here, so other exceptions from createBitmap
            // propagate, unlike in scaleBitmap.
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = bitmap;
        }
        // Recycles the source only when a new bitmap was produced.
        if (bitmap != result) {
            bitmap.recycle();
        }
        return result;
    }
}
