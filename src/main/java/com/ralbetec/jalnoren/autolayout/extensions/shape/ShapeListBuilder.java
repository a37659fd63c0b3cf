/*
 * Builds a StateListDrawable from drawables keyed by view-state sets, appends a fallback drawable,
 * then returns it or sets it as a view background. Callers chain create, addShape calls, then
 * build; each method first asks PatchProxy and, if its result is supported, returns that instead
 * of running its own body.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShapeListBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StateListDrawable drawable;
    private Drawable mDefaltDrawable;

    private ShapeListBuilder(Drawable mDefaltDrawable) {
        this.drawable = new StateListDrawable();
        this.mDefaltDrawable = mDefaltDrawable;
    }

    public static ShapeListBuilder create(Drawable mDefaltDrawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mDefaltDrawable}, null, changeQuickRedirect, true, "create(Drawable)", new Class[]{Drawable.class}, ShapeListBuilder.class);
        if (result.isSupported) {
            return (ShapeListBuilder) result.result;
        }
        return new ShapeListBuilder(mDefaltDrawable);
    }

    public ShapeListBuilder addShape(Drawable mDrawable, int... state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mDrawable, state}, this, changeQuickRedirect, false, "addShape(Drawable,int[])", new Class[]{Drawable.class, int[].class}, ShapeListBuilder.class);
        if (result.isSupported) {
            return (ShapeListBuilder) result.result;
        }
        // StateListDrawable uses the first entry whose states all match, so earlier addShape calls
        // take priority.
        this.drawable.addState(state, mDrawable);
        return this;
    }

    public void build(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "build(View)", new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // With no states the varargs array is empty, which matches any state, so the default goes
        // last as the fallback; each build call appends it again.
        addShape(this.mDefaltDrawable);
        view.setBackground(this.drawable);
    }

    public StateListDrawable build() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "build()", new Class[0], StateListDrawable.class);
        if (result.isSupported) {
            return (StateListDrawable) result.result;
        }
        // Same fallback step as build(View), but returns the drawable instead of attaching it.
        addShape(this.mDefaltDrawable);
        return this.drawable;
    }
}
