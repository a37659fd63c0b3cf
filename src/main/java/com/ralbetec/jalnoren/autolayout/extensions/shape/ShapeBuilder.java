/*
 * Builds one GradientDrawable in place through chained setters. Corner radii and an argb fill are
 * applied at once, while resource colours and the stroke are only stored and applied when build
 * runs against a Context. Every build returns the same drawable object, so two views built from
 * one builder share one background instance.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ralbetec.jalnoren.autolayout.extensions.BBUI;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Builds a rounded-rectangle background. Radii and stroke sizes are design units (LayoutUtil);
 * colours given as resources are read from the view's context at build(View), or from BBUI's
 * application context at build().
 */
public class ShapeBuilder {
    private final GradientDrawable drawable = new GradientDrawable();
    private int solidRes;
    private int strokeRes;
    private float strokeWidth;
    private float dashWidth;
    private float dashGap;

    private ShapeBuilder() {
        drawable.setShape(GradientDrawable.RECTANGLE);
    }

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    /**
     * Only stores the resource id. With 0 no resource colour is applied at build, so an earlier
     * solidArgb colour is kept.
     */
    public ShapeBuilder solid(int colorRes) {
        solidRes = colorRes;
        return this;
    }

    public ShapeBuilder solidArgb(int color) {
        // Clearing solidRes stops a resource colour set earlier from overwriting this colour at
        // build.
        solidRes = 0;
        drawable.setColor(color);
        return this;
    }

    public ShapeBuilder radius(float radius) {
        drawable.setCornerRadius(LayoutUtil.getUnitSize(radius));
        return this;
    }

    /** Corners in GradientDrawable's order: top-left, top-right, bottom-right, bottom-left. */
    public ShapeBuilder radius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float tl = LayoutUtil.getUnitSize(topLeft), tr = LayoutUtil.getUnitSize(topRight);
        float br = LayoutUtil.getUnitSize(bottomRight), bl = LayoutUtil.getUnitSize(bottomLeft);
        // GradientDrawable takes an x and a y radius per corner, so each converted value is
        // written twice: radius(8, 8, 0, 0) yields eight values, the last four of them zero.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return this;
    }

    public ShapeBuilder stroke(float width, int colorRes) {
        return stroke(width, colorRes, 0f, 0f);
    }

    public ShapeBuilder stroke(float width, int colorRes, float dashWidth, float dashGap) {
        this.strokeWidth = width;
        this.strokeRes = colorRes;
        this.dashWidth = dashWidth;
        this.dashGap = dashGap;
        return this;
    }

    public void build(View view) {
        view.setBackground(build(view.getContext()));
    }

    public GradientDrawable build() {
        return build(BBUI.INSTANCE.getContext());
    }

    private GradientDrawable build(Context context) {
        if (solidRes != 0) {
            drawable.setColor(context.getResources().getColor(solidRes));
        }
        // A stroke colour id of 0 skips the stroke whatever width was given; the width goes
        // through unit2Px and the dash sizes through getUnitSize.
        if (strokeRes != 0) {
            drawable.setStroke(LayoutUtil.unit2Px(strokeWidth), context.getResources().getColor(strokeRes),
                    LayoutUtil.getUnitSize(dashWidth), LayoutUtil.getUnitSize(dashGap));
        }
        return drawable;
    }
}
