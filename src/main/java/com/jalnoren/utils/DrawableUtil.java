/*
 * Builds GradientDrawable backgrounds with a solid fill and rounded corners, and turns a resource
 * id into an android.resource URI string. Each public method first passes its arguments to
 * Robust's PatchProxy together with the shared static changeQuickRedirect field. When the result
 * reports isSupported, that result is cast and returned and the method's own body is skipped. The
 * getRoundCornerBg overloads differ only in how they fill GradientDrawable's eight-entry radii
 * array, which runs top-left, top-right, bottom-right, bottom-left, with an x radius then a y
 * radius for each corner.
 */
package com.jalnoren.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import com.jalnoren.app.App;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Describe: Drawable工具
 */
public class DrawableUtil {
    /**
     * Read by every method's PatchProxy.proxy call and never written in this class; whatever is
     * assigned here decides whether calls are redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect; // patch redirect

    /**
     * 获取 Drawable
     *
     * @param color  颜色值
     * @param radius 圆角半径
     */
    public static Drawable getDefaultIconBg(int color, float radius) {
        // The descriptor string and Class array must match this method's signature exactly so
        // PatchProxy can tell which method is being redirected; primitive arguments are boxed into
        // the Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color), new Float(radius)}, null, changeQuickRedirect, true, "getDefaultIconBg(int,float)", new Class[]{int.class, float.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Each call creates a new drawable, so a caller can change the returned one without
        // affecting backgrounds already handed out.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // One radius is applied to all four corners; for example, radius 8f rounds every corner by
        // 8 pixels.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 根据背景颜色生成对应的圆角背景
     *
     * @param bgColor   背景颜色
     * @param tlRadius1 左上角横向半径
     * @param tlRadius2 左上角纵向半径
     * @param trRadius1 右上角横向半径
     * @param trRadius2 右上角纵向半径
     * @param brRadius1 右下角横向半径
     * @param brRadius2 右下角纵向半径
     * @param blRadius1 左下角横向半径
     * @param blRadius2 左下角纵向半径
     */
    public static Drawable getRoundCornerBg(int bgColor, float tlRadius1, float tlRadius2, float trRadius1, float trRadius2, float brRadius1, float brRadius2, float blRadius1, float blRadius2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bgColor), new Float(tlRadius1), new Float(tlRadius2), new Float(trRadius1), new Float(trRadius2), new Float(brRadius1), new Float(brRadius2), new Float(blRadius1), new Float(blRadius2)}, null, changeQuickRedirect, true, "getRoundCornerBg(int,float,float,float,float,float,float,float,float)", new Class[]{int.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        // Each corner takes its x radius then its y radius; tlRadius1 = 20 with tlRadius2 = 10
        // gives an elliptical top-left corner 20 wide and 10 tall.
        drawable.setCornerRadii(new float[]{tlRadius1, tlRadius2, trRadius1, trRadius2, brRadius1, brRadius2, blRadius1, blRadius2});
        return drawable;
    }

    /**
     * 获取 Uri 路径
     */
    public static String imageTranslateUri(int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, null, changeQuickRedirect, true, "imageTranslateUri(int)", new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // App.get() must already return the running application; for an id that does not exist,
        // the three name lookups throw Resources.NotFoundException, which this method does not
        // catch.
        Resources resources = App.get().getResources();
        Uri uri = Uri.parse("android.resource://" +
                resources.getResourcePackageName(resourceId) + "/" +
                resources.getResourceTypeName(resourceId) + "/" +
                resources.getResourceEntryName(resourceId));
        return uri.toString();
    }

    /**
     * 根据背景颜色生成对应的圆角背景
     *
     * @param bgColor  背景颜色
     * @param tlRadius 左上角半径
     * @param trRadius 右上角半径
     * @param brRadius 右下角半径
     * @param blRadius 左下角半径
     */
    public static Drawable getRoundCornerBg(int bgColor, float tlRadius, float trRadius, float brRadius, float blRadius) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bgColor), new Float(tlRadius), new Float(trRadius), new Float(brRadius), new Float(blRadius)}, null, changeQuickRedirect, true, "getRoundCornerBg(int,float,float,float,float)", new Class[]{int.class, float.class, float.class, float.class, float.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        // Each corner's single value is copied into both its x and y slots, giving circular
        // corners; tlRadius 12 with the other three at 0 rounds only the top-left corner.
        drawable.setCornerRadii(new float[]{tlRadius, tlRadius, trRadius, trRadius, brRadius, brRadius, blRadius, blRadius});
        return drawable;
    }

    /**
     * 根据背景颜色生成对应的圆角背景
     *
     * @param bgColor     背景颜色
     * @param tlRadius    左上角半径
     * @param trRadius    右上角半径
     * @param brRadius    右下角半径
     * @param blRadius    左下角半径
     * @param strokeWidth 边框宽度
     * @param strokeColor 边框颜色
     */
    public static Drawable getRoundCornerBg(int bgColor, float tlRadius, float trRadius, float brRadius, float blRadius, int strokeWidth, int strokeColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bgColor), new Float(tlRadius), new Float(trRadius), new Float(brRadius), new Float(blRadius), new Integer(strokeWidth), new Integer(strokeColor)}, null, changeQuickRedirect, true, "getRoundCornerBg(int,float,float,float,float,int,int)", new Class[]{int.class, float.class, float.class, float.class, float.class, int.class, int.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadii(new float[]{tlRadius, tlRadius, trRadius, trRadius, brRadius, brRadius, blRadius, blRadius});
        // Width 2 with color 0xFF000000 multiplies to -33554432, which is nonzero, so a 2-pixel
        // opaque black border is drawn.
        if (strokeWidth * strokeColor != 0) {
            // 边框宽度或颜色为 0 时不设置边框
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * 根据背景颜色生成对应圆角背景
     *
     * @param bgColor 背景颜色
     * @param radius  圆角半径
     */
    public static Drawable getRoundCornerBg(int bgColor, float radius) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bgColor), new Float(radius)}, null, changeQuickRedirect, true, "getRoundCornerBg(int,float)", new Class[]{int.class, float.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        // Every corner gets the same radius, which looks like getDefaultIconBg, but the radius is
        // stored as an explicit eight-entry radii array instead of through setCornerRadius.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return drawable;
    }
}
